/*
 * Handles a player command that opens the auction GUI. The static initializer builds intConstants
 * first, then decrypts three strings into stringConstants: the command name, a permission suffix
 * and a message key. The constructor registers this executor under that command name, and
 * onCommand checks the sender type and the permission before calling the GUI manager.
 */
package de.melrenor.auction.command;

import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Auction implements CommandExecutor {
	
	private static String[] stringConstants;
    private static int[] intConstants;


    static {
       initIntConstants();
       initStringConstants();
    }

    /**
     * The length is intConstants[3] = 3, and slots 0, 1 and 2 are each filled by a different
     * decrypt helper.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "" );
        stringConstants[intConstants[1]] = decryptXor("", "" );
        stringConstants[intConstants[2]] = decryptDes("", "" );
    }
	
	/**
	 * Main.getPlugin() must already be available, because this binds the instance as executor of
	 * the command named in slot 0.
	 */
	public Auction() {
		Main.getPlugin().getCommand(stringConstants[intConstants[0]]).setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-players get false (0 != 0), which tells Bukkit that the command was not handled.
		if(!(sender instanceof Player)) {
			return intConstants[0] != 0;
		}
		Player p = (Player)sender;
		// The permission node is Main.pluginprefix followed by slot 1. Without it, the player is
		// sent the message keyed by slot 2, and true is returned.
		if(!p.hasPermission(Main.pluginprefix + stringConstants[intConstants[1]])) {
			p.sendMessage(Main.getPlugin().getMessage(stringConstants[intConstants[2]]));
			return intConstants[1] != 0;
		}

		// Opens the GUI with argument intConstants[1] = 1 and reports the command as handled.
		Main.getPlugin().getAuctionGuiManager().openGUI(p, intConstants[1]);
		return intConstants[1] != 0;
	}
	


    /**
     * Holds 0, 1, 2 and 3 from string lengths, and 8 from 0x5E ^ 0x56.
     */
    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x5E ^ 0x56;
    }
    
    /**
     * The key digest is cut to its first intConstants[4] = 8 bytes, the key size DES takes. Init
     * mode intConstants[2] = 2 is Cipher.DECRYPT_MODE. Any failure prints the stack trace and
     * returns null.
     */
    private static String decryptDes(String theString, String key) {
        try {
           SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf( MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), intConstants[4] ), "DES");
           final Cipher cipher = Cipher.getInstance("DES");
           cipher.init(intConstants[2], secretKey);
           return new String(cipher.doFinal(Base64.getDecoder().decode(theString.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
     }
    
    /**
     * Same flow as decryptDes, but the whole digest serves as the Blowfish key.
     */
    private static String decryptBlowfish(String theString, String key) {
        try {
           SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
           final Cipher cipher = Cipher.getInstance("Blowfish");
           cipher.init(intConstants[2], secretKey);
           return new String(cipher.doFinal(Base64.getDecoder().decode(theString.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
     }
    
    /**
     * Base64-decodes st, then XORs it with the key repeated cyclically, starting at index
     * intConstants[0] = 0.
     */
    private static String decryptXor(String st, String key) {
        try {
           st = new String(Base64.getDecoder().decode(st.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }
        StringBuilder decrypted = new StringBuilder();
        char[] keyrray = key.toCharArray();
        int index = intConstants[0];
        for (char c : st.toCharArray()) {
           decrypted.append( (char) (c ^ keyrray[index++%keyrray.length]));
        }
        return decrypted.toString();
     }
}
