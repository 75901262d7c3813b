/*
 * Persists the shared list from Auction.getAuctions() to a YAML file and rebuilds auctions from it
 * on startup. The constructor loads the file and saves it, reads every stored entry into new
 * Auction objects, then writes the current list back. It also schedules that write to repeat on
 * the server thread. Config paths and the file name come from a static string table built in the
 * static initializer, and all disk writes go through savecgf.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class AuctionFileManager {
	// Lookup table of indexes into the decoded string table
	private static int[] indexes;
	// Decoded config paths and file names
	private static String[] strings;
	public FileConfiguration cfg;
	/**
	 * Built from the static strings table, which the class's static initializer has already filled
	 * before any instance field runs.
	 */
	public File file = new File(strings[indexes[0]] + Main.getPlugin().getName(), strings[indexes[1]]);

	public AuctionFileManager() {
		// Loading must come first, because loadAuctionsFromFile reads only this in-memory config,
		// not the file.
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
		this.savecgf();
		this.loadAuctionsFromFile();
		this.saveAuction2File();
		// Both the delay and the period are 6000 ticks, about five minutes at the nominal 20 ticks
		// per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
			@Override
			public void run() {
				AuctionFileManager.this.saveAuction2File();
			}
		}, 6000L, 6000L);
	}

	public void loadAuctionsFromFile() {
		// Clearing first means a repeated load replaces the list rather than appending duplicates.
		Auction.getAuctions().clear();
		// Entries are read only when the section exists, is non-null and has at least one key.
		// Otherwise the config is left untouched.
		if (this.cfg.contains(strings[indexes[19]])
				&& isNotNull(this.cfg.getConfigurationSection(strings[indexes[20]]))
				&& !isNonPositive(this.cfg.getConfigurationSection(strings[indexes[21]])
						.getKeys(indexes[0] != 0).size())) {
			for (String key : this.cfg.getConfigurationSection(strings[indexes[22]]).getKeys(indexes[0] != 0)) {
				// Each field of one entry lives under this per-key path plus a field suffix.
				String path = strings[indexes[23]] + key + strings[indexes[24]];
				// The reads supply, in order: string, item stack, long, string, three longs and a
				// boolean. They must stay aligned with the Auction constructor's parameters.
				new Auction(this.cfg.getString(path + strings[indexes[25]]),
						this.cfg.getItemStack(path + strings[indexes[26]]),
						this.cfg.getLong(path + strings[indexes[27]]),
						this.cfg.getString(path + strings[indexes[28]]),
						this.cfg.getLong(path + strings[indexes[29]]),
						this.cfg.getLong(path + strings[indexes[30]]),
						this.cfg.getLong(path + strings[indexes[31]]),
						this.cfg.getBoolean(path + strings[indexes[32]]));
			}

			// After loading, the stored section is removed and saved. The file then holds no
			// auctions until saveAuction2File writes them again, which the constructor does right
			// after.
			this.cfg.set(strings[indexes[33]], null);
			this.savecgf();
		}
	}

	public void saveAuction2File() {
		// The old section is wiped and saved before rewriting, so auctions no longer in the list
		// do not linger in the file.
		this.cfg.set(strings[indexes[2]], null);
		this.savecgf();

		// Entries are written and saved a second time only when the list size exceeds indexes[0].
		if (Auction.getAuctions().size() > indexes[0]) {
			Iterator<Auction> iterator = Auction.getAuctions().iterator();

			while (iterator.hasNext()) {
				Auction a = iterator.next();
				// Only auctions for which isFinished() returns true are stored. Two auctions with
				// the same ID write to the same paths, so the later one wins.
				if (a.isFinished()) {
					this.cfg.set(strings[indexes[3]] + a.getID() + strings[indexes[4]], a.getSellerUUID());
					this.cfg.set(strings[indexes[5]] + a.getID() + strings[indexes[6]], a.getBidUUID());
					this.cfg.set(strings[indexes[7]] + a.getID() + strings[indexes[8]], a.getRawItem());
					this.cfg.set(strings[indexes[9]] + a.getID() + strings[indexes[10]], a.getCreated());
					this.cfg.set(strings[indexes[11]] + a.getID() + strings[indexes[12]], a.getEnd());
					this.cfg.set(strings[indexes[13]] + a.getID() + strings[indexes[14]], a.getPrice());
					this.cfg.set(strings[indexes[15]] + a.getID() + strings[indexes[16]], a.getCurrentbid());
					this.cfg.set(strings[indexes[17]] + a.getID() + strings[indexes[18]], a.isSold());
				}
			}

			this.savecgf();
		}

	}

	/**
	 * Saves the whole config. An IOException is printed, not rethrown, so callers carry on as if
	 * the save succeeded.
	 */
	public void savecgf() {
		try {
			this.cfg.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the index table used throughout the class. Its last slot gives the size of the strings
	 * array, so it must run before initStrings.
	 */
	private static void initIndexes() {
		indexes = new int[35];
		indexes[0] = (165 + 98 - 134 + 68 ^ 129 + 7 - 114 + 110) & (0xfd ^ 0xad ^ (0x25 ^ 0x34) ^ -" ".length());
		indexes[1] = " ".length();
		indexes[2] = "  ".length();
		indexes[3] = "   ".length();
		indexes[4] = 0x7a ^ 0x7e;
		indexes[5] = 0x23 ^ 0x26;
		indexes[6] = 100 + 81 - 121 + 68 ^ 133 + 103 - 106 + 4;
		indexes[7] = 0x78 ^ 0x7f;
		indexes[8] = 57 + 125 - 83 + 30 ^ 80 + 8 - 32 + 81;
		indexes[9] = 0x87 ^ 0x8e;
		indexes[10] = 0xc7 ^ 0xad ^ (0x54 ^ 0x34);
		indexes[11] = 0x94 ^ 0x9f;
		indexes[12] = 0x4f ^ 0x43;
		indexes[13] = 0x85 ^ 0x88;
		indexes[14] = 0x4e ^ 0x40;
		indexes[15] = 0x63 ^ 0x6c;
		indexes[16] = 0xa0 ^ 0x86 ^ (0x86 ^ 0xb0);
		indexes[17] = 4 ^ 0x15;
		indexes[18] = 0x62 ^ 0x59 ^ (0xa6 ^ 0x8f);
		indexes[19] = 0x17 ^ 4;
		indexes[20] = 96 + 33 - 54 + 112 ^ 128 + 96 - 57 + 8;
		indexes[21] = 0xc3 ^ 0x9e ^ (0xcd ^ 0x85);
		indexes[22] = 0x62 ^ 0x18 ^ (0x51 ^ 0x3d);
		indexes[23] = 139 + 3 - 113 + 132 ^ 118 + 98 - 177 + 143;
		indexes[24] = 0xf7 ^ 0xaf ^ (4 ^ 0x44);
		indexes[25] = 0x95 ^ 0x8c;
		indexes[26] = 0x65 ^ 0x7a ^ (0x2c ^ 0x29);
		indexes[27] = 4 ^ 0x1f;
		indexes[28] = 0x6b ^ 0x50 ^ (0x58 ^ 0x7f);
		indexes[29] = 0xa6 ^ 0xbb;
		indexes[30] = 1 ^ 0x1f;
		indexes[31] = 0x5d ^ 0xf ^ (0x3f ^ 0x72);
		indexes[32] = 0x2d ^ 0xd;
		indexes[33] = 0x3f ^ 0x1e;
		indexes[34] = 0x25 ^ 7;
	}

	/**
	 * Each slot is filled by one of three decoders. A decoder that fails leaves null in its slot.
	 */
	private static void initStrings() {
		strings = new String[indexes[34]];
		strings[indexes[0]] = decryptDes("", "");
		strings[indexes[1]] = decryptDesAlt("", "");
		strings[indexes[2]] = decryptDes("", "");
		strings[indexes[3]] = xorDecode("", "");
		strings[indexes[4]] = decryptDesAlt("", "");
		strings[indexes[5]] = decryptDesAlt("", "");
		strings[indexes[6]] = xorDecode("", "");
		strings[indexes[7]] = decryptDesAlt("", "");
		strings[indexes[8]] = decryptDesAlt("", "");
		strings[indexes[9]] = decryptDesAlt("", "");
		strings[indexes[10]] = xorDecode("", "");
		strings[indexes[11]] = xorDecode("", "");
		strings[indexes[12]] = decryptDes("", "");
		strings[indexes[13]] = xorDecode("", "");
		strings[indexes[14]] = decryptDesAlt("", "");
		strings[indexes[15]] = decryptDesAlt("", "");
		strings[indexes[16]] = decryptDesAlt("", "");
		strings[indexes[17]] = decryptDesAlt("", "");
		strings[indexes[18]] = xorDecode("", "");
		strings[indexes[19]] = xorDecode("", "");
		strings[indexes[20]] = decryptDes("", "");
		strings[indexes[21]] = decryptDesAlt("", "");
		strings[indexes[22]] = decryptDesAlt("", "");
		strings[indexes[23]] = xorDecode("", "");
		strings[indexes[24]] = decryptDesAlt("", "");
		strings[indexes[25]] = xorDecode("", "");
		strings[indexes[26]] = xorDecode("", "");
		strings[indexes[27]] = decryptDes("", "");
		strings[indexes[28]] = decryptDes("", "");
		strings[indexes[29]] = xorDecode("", "");
		strings[indexes[30]] = decryptDesAlt("", "");
		strings[indexes[31]] = xorDecode("", "");
		strings[indexes[32]] = xorDecode("", "");
		strings[indexes[33]] = decryptDes("", "");
	}

	/**
	 * The key is a message digest of the key text, cut to indexes[8] bytes. The input is
	 * Base64-decoded and then run through the cipher in mode indexes[2]. Any exception is printed
	 * and yields null.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), indexes[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(indexes[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Like decryptDes, but the full digest becomes the key, and the algorithm is whatever the
	 * arguments name.
	 */
	private static String decryptDesAlt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(indexes[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encoded, String key) {
		try {
			// If the charset is rejected, encoded keeps its raw, undecoded value.
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = indexes[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;

		// The key position advances once per character and wraps by modulo. For a three-character
		// key, keyIndex values 3, 4 and 5 pick key positions 0, 1 and 2.
		for (int i = indexes[0]; isLessThan(i, length); ++i) {
			char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return result.toString();
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	static {
		// The order matters: initStrings sizes and fills its array through indexes.
		initIndexes();
		initStrings();
	}
}
