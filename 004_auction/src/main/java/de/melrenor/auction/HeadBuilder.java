/*
 * Builds skull ItemStacks from either a Base64 texture or a player name. A static initializer
 * first fills intConstants with small indices, then fills stringConstants by decrypting stored
 * text, so both tables exist before either builder runs. Each builder picks the item form from
 * Main.newerVersion, applies the display name, an optional two-line lore and the amount, then
 * writes the meta back to the stack.
 */
package de.melrenor.auction;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class HeadBuilder {

	   /**
	    * Hashes the key with MessageDigest to form the secret key, Base64-decodes data, decrypts
	    * it and builds a String from the bytes; any exception prints its stack trace and returns
	    * null, and that null is what lands in the table.
	    */
	   private static String decryptWithCipher(String data, String key) {
	        try {
	            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
	            final Cipher cipher = Cipher.getInstance("");
	            cipher.init(Cipher.DECRYPT_MODE, secretKey);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
	        } catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }
	    
	    
	    /**
	     * Base64-decodes st, then XORs each char with the key's chars in turn, wrapping the index
	     * modulo the key length, so a 3-char key is used at positions 0,1,2,0,1,... If the charset
	     * lookup throws, st keeps its undecoded text and is XORed as it is.
	     */
	    private static String decryptXor(String st, String key) {
	        try {
	            st = new String(Base64.getDecoder().decode(st.getBytes("")), "");
	        } catch (UnsupportedEncodingException e1) {
	            e1.printStackTrace();
	        }
	        StringBuilder decrypted = new StringBuilder();
	        char[] keyrray = key.toCharArray();
	        int index = 0;
	        for (char c : st.toCharArray()) {
	            decrypted.append( (char) (c ^ keyrray[index++%keyrray.length]));
	        }
	        return decrypted.toString();
	    }
	
	/**
	 * Index table: after initIntConstants, entry i holds i, except entries 2 and 3, which hold 3
	 * and 2.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

    /***
     * 
     * @param texture Textur des Skulls, muss in Base64 sein
     * @param name Name des Skulls
     * @param lore Beschreibung des Skulls
     * @param amount Anzahl des Skulls
     * @return ItemStack
     */
	
	
	public static ItemStack createSkull(String texture, String name, String lore, int amount){
    	ItemStack head;
		
		// Older servers use the three-argument builder with amount intConstants[1] = 1 and damage
		// intConstants[2] = 3.
		if(Main.newerVersion) {
			head = new ItemBuilder(Material.getMaterial(stringConstants[intConstants[0]])).create();
		}else {
			head = new ItemBuilder(Material.getMaterial(stringConstants[intConstants[1]]), intConstants[1], (short) intConstants[2]).create();
		}

		
		// An empty texture returns the plain head at once, so name, lore and amount are not
		// applied in that case.
		if(texture.isEmpty()) return head;
		
		SkullMeta headMeta = (SkullMeta) head.getItemMeta();
    	// A fresh random UUID is used for every call, and the texture is added under the profile's
    	// properties.
    	GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		profile.getProperties().put(stringConstants[intConstants[3]], new Property(stringConstants[intConstants[2]], texture));
		Field profileField = null;
		try {
			// Puts the profile into a declared field of the meta's runtime class by reflection.
			// setAccessible gets 1 != 0, which is true. Any failure only prints a message, and
			// name and lore are still applied below.
			profileField = headMeta.getClass().getDeclaredField(stringConstants[intConstants[4]]);
		    profileField.setAccessible(intConstants[1] != 0);
		    profileField.set(headMeta, profile);
		} catch (Exception exception) {
			System.out.println(stringConstants[intConstants[5]]);
		}
		headMeta.setDisplayName(name);
		// With a lore, the list holds two lines: a fixed first line from the table, then the given
		// text.
		if(lore != null){
			List<String> lores = new ArrayList<>();
			lores.add(stringConstants[intConstants[6]]);
			lores.add(lore);
			headMeta.setLore(lores);
		}
		head.setAmount(amount);
		// The meta changes reach the stack only through this write-back, which comes after
		// setAmount.
		head.setItemMeta(headMeta);
		return head;
	}
	
	public static ItemStack createPlayerSkull(String playername, String name, String lore, int amount){
    	ItemStack head;
		if(Main.newerVersion) {
			head = new ItemBuilder(Material.getMaterial(stringConstants[intConstants[7]])).create();
		}else {
			head = new ItemBuilder(Material.getMaterial(stringConstants[intConstants[8]]), intConstants[1], (short) intConstants[2]).create();
		}
		SkullMeta headMeta = (SkullMeta) head.getItemMeta();
		
		
		// The owner is set only on older versions; on newer ones playername is not used.
		if(!Main.newerVersion) {
			headMeta.setOwner(playername);
		}
		headMeta.setDisplayName(name);
		if(lore != null){
			List<String> lores = new ArrayList<>();
			lores.add(stringConstants[intConstants[9]]);
			lores.add(lore);
			headMeta.setLore(lores);
		}
		head.setAmount(amount);
		head.setItemMeta(headMeta);
		return head;
	}
    

    static {
       // The order matters because initStringConstants sizes its array and picks its slots from
       // intConstants.
       initIntConstants();
       initStringConstants();
    }

  
    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0;
        intConstants[1] = " ".length();
        intConstants[2] = "   ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = 0xC ^ 0x8;
        intConstants[5] = 0x15 ^ 0x10;
        intConstants[6] = 0x6E ^ 0x68;
        intConstants[7] = 0x21 ^ 0x26;
        intConstants[8] = 0x52 ^ 0x5A;
        intConstants[9] = 0x1A ^ 0x13;
        intConstants[10] = 0x77 ^ 0x7D;
    }

    private static void initStringConstants() {
        // The length is intConstants[10] = 10, and the calls below fill slots 0 to 9, each once.
        stringConstants = new String[intConstants[10]];
        stringConstants[intConstants[0]] = decryptWithCipher("", "" );
        stringConstants[intConstants[1]] = decryptXor("", "" );
        stringConstants[intConstants[3]] = decryptXor("", "" );
        stringConstants[intConstants[2]] = decryptXor("", "" );
        stringConstants[intConstants[4]] = decryptXor("", "" );
        stringConstants[intConstants[5]] = decryptWithCipher("", "" );
        stringConstants[intConstants[6]] = decryptWithCipher("", "" );
        stringConstants[intConstants[7]] = decryptWithCipher("", "" );
        stringConstants[intConstants[8]] = decryptWithCipher("", "" );
        stringConstants[intConstants[9]] = decryptWithCipher("", "" );
    }
}
