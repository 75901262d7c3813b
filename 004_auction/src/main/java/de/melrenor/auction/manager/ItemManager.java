/*
 * Builds shared item stacks from decoded strings and plugin config values: two items made with
 * ItemBuilder and six head items made with HeadBuilder. Loading the class runs the static block,
 * which fills the int table and then the string table. Every material name, display name and
 * config key is read from that string table by index. Each constructor call rebuilds all eight
 * items and overwrites the public static fields, so other code sees the set built last.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.HeadBuilder;
import de.melrenor.auction.ItemBuilder;
import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemManager {
	
	/**
	 * Null until an ItemManager is constructed, then replaced on each constructor call.
	 */
	public static ItemStack glass;
	public static ItemStack back;
	
	/**
	 * Three minus/plus pairs that differ only in which string and config entries feed their
	 * arguments.
	 */
	public static ItemStack minus1;
	public static ItemStack plus1;
	public static ItemStack minus2;
	public static ItemStack plus2;
	public static ItemStack minus3;
	public static ItemStack plus3;

	
	/**
	 * Filled once at class load; strings is addressed only through entries of ints.
	 */
	private static String[] strings;
	private static int[] ints;
	// Decodes the encoded strings used for materials, names and config keys
	private static void initStringTable() {
	// The table length and every slot index come from ints, so initIntTable must run first; a slot
	// is null if its decryptCipher or decryptDes call failed.
	strings = new String[ints[30]];
	strings[ints[0]] = decryptCipher("", "");
	strings[ints[1]] = decodeXor("", "");
	strings[ints[2]] = decryptDes("", "");
	strings[ints[3]] = decryptCipher("", "");
	strings[ints[4]] = decryptCipher("", "");
	strings[ints[5]] = decryptCipher("", "");
	strings[ints[6]] = decryptCipher("", "");
	strings[ints[7]] = decryptCipher("", "");
	strings[ints[8]] = decryptDes("", "");
	strings[ints[9]] = decodeXor("", "");
	strings[ints[10]] = decryptCipher("", "");
	strings[ints[11]] = decodeXor("", "");
	strings[ints[12]] = decodeXor("", "");
	strings[ints[13]] = decodeXor("", "");
	strings[ints[14]] = decodeXor("", "");
	strings[ints[15]] = decodeXor("", "");
	strings[ints[16]] = decryptCipher("", "");
	strings[ints[17]] = decodeXor("", "");
	strings[ints[18]] = decryptDes("", "");
	strings[ints[19]] = decodeXor("", "");
	strings[ints[20]] = decryptDes("", "");
	strings[ints[21]] = decryptDes("", "");
	strings[ints[22]] = decryptCipher("", "");
	strings[ints[23]] = decryptDes("", "");
	strings[ints[24]] = decodeXor("", "");
	strings[ints[25]] = decodeXor("", "");
	strings[ints[26]] = decodeXor("", "");
	strings[ints[27]] = decryptCipher("", "");
	strings[ints[28]] = decodeXor("", "");
	strings[ints[29]] = decodeXor("", "");

}



	public ItemManager() {
		
		// Only the second branch passes extra int and short arguments, both taken from ints, to
		// ItemBuilder.
		if(Main.newerVersion) {
			glass = new ItemBuilder(Material.getMaterial(strings[ints[0]])).setName(strings[ints[1]]).create();
			// The label comes from the config, with each occurrence of one decoded substring
			// replaced by another.
			back = new ItemBuilder(Material.getMaterial(strings[ints[2]])).setName(Main.getPlugin().getConfig().getString(strings[ints[3]]).replace(strings[ints[4]], strings[ints[5]])).create();
		}else {
			glass = new ItemBuilder(Material.getMaterial(strings[ints[6]]), ints[1], (short)ints[7]).setName(strings[ints[7]]).create();
			back = new ItemBuilder(Material.getMaterial(strings[ints[8]])).setName(Main.getPlugin().getConfig().getString(strings[ints[9]]).replace(strings[ints[10]], strings[ints[11]])).create();
		}
		
		
		// Each label is a decoded prefix followed by a config long in decimal, so prefix P and
		// value 50 give P50; Bukkit's getLong yields 0 for an absent key, so the label then ends
		// in 0.
		minus1 = HeadBuilder.createSkull(strings[ints[12]], strings[ints[13]] + Main.getPlugin().getConfig().getLong(strings[ints[14]]), null, ints[1]);
		plus1 = HeadBuilder.createSkull(strings[ints[15]], strings[ints[16]] + Main.getPlugin().getConfig().getLong(strings[ints[17]]), null, ints[1]);
		minus2 = HeadBuilder.createSkull(strings[ints[18]], strings[ints[19]] + Main.getPlugin().getConfig().getLong(strings[ints[20]]), null, ints[1]);
		plus2 = HeadBuilder.createSkull(strings[ints[21]], strings[ints[22]] + Main.getPlugin().getConfig().getLong(strings[ints[23]]), null, ints[1]);
		minus3 = HeadBuilder.createSkull(strings[ints[24]], strings[ints[25]] + Main.getPlugin().getConfig().getLong(strings[ints[26]]), null, ints[1]);
		plus3 = HeadBuilder.createSkull(strings[ints[27]], strings[ints[28]] + Main.getPlugin().getConfig().getLong(strings[ints[29]]), null, ints[1]);
		
		
	
	}
	
	
	/**
	 * Base64-decodes, then decrypts with a key built from a digest of the key text; any failure is
	 * printed and yields null.
	 */
	private static String decryptCipher(String string, String key) {
	
	String decrypted = null;

	try {

	SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
	Cipher cipher = Cipher.getInstance("");
	cipher.init(ints[2], keySpec);
	decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");
	} catch (Exception e) {
	
	
	e.printStackTrace();
	}
	return decrypted;
	}
	
	private static String decryptDes(String string, String key) {
	
	String decrypted = null;

	try {

	// Arrays.copyOf cuts the digest down, or pads it with zero bytes, to ints[8] bytes for the DES
	// key.
	SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), ints[8]), "DES");
	Cipher cipher = Cipher.getInstance("DES");
	cipher.init(ints[2], keySpec);
	decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");
	} catch (Exception e) {
	
	e.printStackTrace();
	}
	return decrypted;
	}
	
	/**
	 * On an encoding failure the trace is printed and the undecoded input is XORed instead.
	 */
	private static String decodeXor(String string, String key) {
		  
		  try {
		  string = new String(Base64.getDecoder().decode(
		  string.getBytes("")), "");
		  } catch (UnsupportedEncodingException e) {
		  
		  e.printStackTrace();
		  }
		  StringBuilder decoded = new StringBuilder();
		  char[] keys = key.toCharArray();
		  int loop = ints[0];
		  for (char c : string.toCharArray()) {
		  // The counter wraps by modulo, so with a three-character key, counter values 3, 4 and 5
		  // use keys[0], keys[1] and keys[2].
		  decoded.append((char) (c ^ keys[loop++ % keys.length]));

		  }
		  return decoded.toString();
		 
		  }
	/**
	 * Each entry is a constant expression, so the table is the same on every load.
	 */
	private static void initIntTable() {
		ints = new int[31];
		ints[0] = (0x62 ^ 0x7B) & ~(0x2F ^ 0x36);
		ints[1] = " ".length();
		ints[2] = "  ".length();
		ints[3] = "   ".length();
		ints[4] = 0x35 ^ 0x31;
		ints[5] = 0xA3 ^ 0xA6;
		ints[6] = 0x58 ^ 0x5E;
		ints[7] = 0x16 ^ 0x11;
		ints[8] = 0x97 ^ 0x9F;
		ints[9] = 0xAA ^ 0xA3;
		ints[10] = 0x3C ^ 0x7C ^ (0xF5 ^ 0xBF);
		ints[11] = 0x5F ^ 0x13 ^ (0xE ^ 0x49);
		ints[12] = 0x3A ^ 0x40 ^ (0xE7 ^ 0x91);
		ints[13] = 0x14 ^ 0x19;
		ints[14] = 0x90 ^ 0x9E;
		ints[15] = 0xEE ^ 0xAD ^ (0x73 ^ 0x3F);
		ints[16] = 0x1B ^ 0x63 ^ (0xD4 ^ 0xBC);
		// Java binds + and - tighter than ^, so this is the XOR of two sums.
		ints[17] = 100 + 176 - 132 + 46 ^ 121 + 23 - -31 + 0;
		ints[18] = 0x67 ^ 0x75;
		ints[19] = 0x5F ^ 0x4C;
		ints[20] = 0x1F ^ 0x47 ^ (0xF2 ^ 0xBE);
		ints[21] = 0xA5 ^ 0xB0;
		ints[22] = 0x3F ^ 0x5E ^ (0xC5 ^ 0xB2);
		ints[23] = 0x26 ^ 0x37 ^ (0xE ^ 0x8);
		ints[24] = 0x64 ^ 0x7C;
		ints[25] = 0x7D ^ 0x64;
		ints[26] = 125 + 130 - 128 + 41 ^ 82 + 58 - 108 + 146;
		ints[27] = 0xD3 ^ 0xBD ^ (0x6 ^ 0x73);
		ints[28] = 0x31 ^ 0x6F ^ (0x4B ^ 0x9);
		ints[29] = 0xC7 ^ 0x8E ^ (0x69 ^ 0x3D);
		ints[30] = (0x6D ^ 0x4B) & ~(0x6 ^ 0x20) ^ (0x3E ^ 0x20);
	}
	static {
		// initStringTable and the helpers it calls read ints, so this order is required.
		initIntTable();
		initStringTable();
	}
}
