/*
 * Runs a chest-style shop menu: openGUIRaw builds a 54-slot menu of category icons over glass
 * filler, openCategorie marks one category with a hidden enchantment glow and lays out its goods,
 * and onClick reads that glow back to find the open category before buying on shift-click or
 * selling otherwise. Prices and message texts come from the plugin config under keys assembled
 * from the strings table, and balance changes are handed to MoneyManager. The static tables must
 * be filled constants first, since every index, cipher mode and key length is read from it.
 */
package de.melrenor.adminshop.manager;

import de.melrenor.adminshop.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Manager {
	
	/**
	 * Small ints used as indices, as 0/1 booleans and as sizes; initConstants gives their values.
	 */
	private static int[] constants;
	
	/**
	 * Decoded texts indexed through constants, filled once by initStrings and read as config keys,
	 * placeholders and message keys.
	 */
	private static String[] strings;
	
	/**
	 * Totals the amounts of all inventory slots matching the shop item by type (and data value on
	 * older servers), ignoring stack sizes, and returns true when the total reaches the shop
	 * amount. Example: shop stack of 16 with matching slots of 10 and 8 gives 18, so true.
	 */
	private boolean canSell(Player p, ItemStack item) {
		
		int amount = item.getAmount();
		
		int am = constants[1];
		
		
		for (int i = constants[1]; !isAtLeast(i, p.getInventory().getSize()); i++) {
			if(isNotNull(p.getInventory().getItem(i)) && isNotSame(p.getInventory().getItem(i).getType(), Material.AIR)) {
				if(isSimillarType(item, p.getInventory().getItem(i), constants[2] != 0)) {
					am += p.getInventory().getItem(i).getAmount();
				}
			}
		}
		
		if(isAtLeast(am, amount)) { return constants[2] != 0; }
		
		return constants[1] != 0;
		
	}
	
	/**
	 * Removes exactly the shop item's amount across matching slots in slot order, relying on
	 * canSell having confirmed enough exist. Example: amount 16 over slots of 10 and 8: the first
	 * drains to 0 and becomes air with 10 counted, the second drops from 8 to 2.
	 */
	private void sell(Player p, ItemStack item) {
		
		int amount = item.getAmount();
		
		int addAmount = constants[1];
		
		for (int i = constants[1]; !isAtLeast(i, p.getInventory().getSize()); i++) {
			if(isNotNull(p.getInventory().getItem(i)) && isNotSame(p.getInventory().getItem(i).getType(), Material.AIR)) {
				if(isSimillarType(item, p.getInventory().getItem(i), constants[2] != 0)) {
					int then = p.getInventory().getItem(i).getAmount();
					// Moves one unit at a time from the slot to the running count until the target
					// is met or the slot is empty; slots reached after the target is met are
					// rewritten with their amount unchanged.
					for (; isLess(addAmount, amount) && !isNotPositive(then); then--, addAmount++) { }
					if(isNotPositive(then)) {
						p.getInventory().setItem(i, new ItemStack(Material.AIR));
					} else {
						ItemStack final_ = p.getInventory().getItem(i).clone();
						final_.setAmount(then);
						p.getInventory().setItem(i, final_);
					}
				}
			}
		}
		
	}
	
	/**
	 * Decides whether two stacks count as the same good. With amount true stack sizes are ignored;
	 * with false they must be equal. When Main.newerVersion is false the legacy data value must
	 * match too, keeping apart variants that share a material.
	 */
	private boolean isSimillarType(ItemStack first, ItemStack second, boolean amount) {
		if(isTrue(Main.newerVersion ? constants[2] : constants[1])) {
			if(isSame(first.getType(), second.getType()) && (!isZero(amount ? constants[2] : constants[1]) || isEqual(first.getAmount(), second.getAmount()) && isZero(amount ? constants[2] : constants[1])))  {
				return constants[2] != 0;
			}
		} else {
			if(isSame(first.getType(), second.getType()) && isEqual(first.getData().getData(), second.getData().getData()) && (!isZero(amount ? constants[2] : constants[1]) || isEqual(first.getAmount(), second.getAmount()) && isZero(amount ? constants[2] : constants[1])))  {
				return constants[2] != 0;
			}
		}
		return constants[1] != 0;
	}
	
	public void openGUIRaw(Player p) {
		// onClick recognises this menu by comparing the open title against a config text.
		Inventory ci = Bukkit.createInventory(null, constants[0], Main.getPlugin().getConfig().getString(strings[constants[1]]).replace(strings[constants[2]], strings[constants[3]]));
		// Glass goes in first so the category icons placed after it overwrite those slots.
		for (int i = constants[1]; !isAtLeast(i, ci.getSize()); i++) {
			ci.setItem(i, ItemManager.glass);
		}
		for(Categorie cat : Categorie.getCategories()) {
			ci.setItem(cat.getSlot(), cat.getItem());
		}
		p.openInventory(ci);
	}
	
	/**
	 * Rebuilds the base menu, then gives the chosen category's icon a level-1 enchantment hidden
	 * by HIDE_ENCHANTS; this glow is the only state onClick uses to tell which category is open.
	 */
	public void openCategorie(Player p, Categorie cat) {
		openGUIRaw(p);
		ItemStack item = cat.getItem().clone();
		item.addUnsafeEnchantment(Enchantment.DURABILITY, constants[2]);
		ItemMeta im = item.getItemMeta();
		im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(im);
		Inventory in = p.getOpenInventory().getTopInventory();
		in.setItem(cat.getSlot(), item);
		// Keys are slot numbers; placing clones leaves the category's stored stacks untouched.
		for(Integer i : cat.getItems().keySet()) {
			in.setItem(i, cat.getItems().get(i).clone());
		}
		p.updateInventory();
	}
	
	/**
	 * Ignores clicks outside this menu or outside the open category's item slots; a shift-click
	 * buys the clicked item, any other click sells it.
	 */
	public void onClick(Player p, int slot, boolean shift) {
		Inventory in = p.getOpenInventory().getTopInventory();
		if(isNull(in)) return;
		if(!isTrue(p.getOpenInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[constants[4]]).replace(strings[constants[5]], strings[constants[6]])) ? constants[2] : constants[1])) return;
		Categorie cat = null;
		// The first category whose icon carries enchantments is taken as the open one.
		for(Categorie c : Categorie.getCategories()) {
			if(isTrue(in.getItem(c.getSlot()).hasItemMeta() ? constants[2] : constants[1]) && isTrue(in.getItem(c.getSlot()).getItemMeta().hasEnchants() ? constants[2] : constants[1])) {
				cat = c;
				break;
			}
		}
		if(isNull(cat)) return;
		boolean items = constants[1] != 0;
		for(Integer i : cat.getItems().keySet()) {
			if(isEqual(i, slot)) items = constants[2] != 0;
		}
		if(isZero(items ? constants[2] : constants[1])) return;
		if(isTrue(shift ? constants[2] : constants[1])) {
			// A negative configured buy price marks the item as not buyable.
			if(isNegative(Main.getPlugin().getConfig().getInt(strings[constants[7]] + cat.getCatConfig() + strings[constants[8]] + slot + strings[constants[9]]))) {
				p.sendMessage(Main.getPlugin().getMessage(strings[constants[10]]));
			} else {
				// The comparison yields 1, 0 or -1 for more, equal or less money than the price,
				// so buying goes ahead whenever balance is at least the price. Example: balance
				// 100 and price 100 give 0, allowed; balance 99 gives -1, refused.
				if(isNotNegative((double) Main.getPlugin().getMoneyManager().getMoney(p) > (double) Main.getPlugin().getConfig().getInt(strings[constants[11]] + cat.getCatConfig() + strings[constants[12]] + slot + strings[constants[13]]) ? constants[2] : (double) Main.getPlugin().getMoneyManager().getMoney(p) == (double) Main.getPlugin().getConfig().getInt(strings[constants[11]] + cat.getCatConfig() + strings[constants[12]] + slot + strings[constants[13]]) ? constants[1] : -1)) {
					p.sendMessage(Main.getPlugin().getMessage(strings[constants[14]]).replace(strings[constants[15]], Main.getPlugin().getConfig().getInt(strings[constants[16]] + cat.getCatConfig() + strings[constants[17]] + slot + strings[constants[18]]) + ""));
					new MoneyManager(p, -Main.getPlugin().getConfig().getInt(strings[constants[19]] + cat.getCatConfig() + strings[constants[20]] + slot + strings[constants[21]]));
					// addItem returns the stacks that did not fit; they are dropped at the
					// player's location instead of being lost.
					for(ItemStack left : p.getInventory().addItem(in.getItem(slot).clone()).values()) {
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
				} else {
					p.sendMessage(Main.getPlugin().getMessage(strings[constants[22]]).replace(strings[constants[23]], Main.getPlugin().getConfig().getInt(strings[constants[24]] + cat.getCatConfig() + strings[constants[25]] + slot + strings[constants[26]]) + ""));
				}
			}
		} else {
			// Selling uses the same negative-price rule, read from its own config key.
			if(isNegative(Main.getPlugin().getConfig().getInt(strings[constants[27]] + cat.getCatConfig() + strings[constants[28]] + slot + strings[constants[29]]))) {
				p.sendMessage(Main.getPlugin().getMessage(strings[constants[30]]));
			} else {
				// Checked before paying so the balance is only credited when the items can be
				// taken.
				if(isZero(canSell(p, in.getItem(slot).clone()) ? constants[2] : constants[1])) {
					p.sendMessage(Main.getPlugin().getMessage(strings[constants[31]]));
					return;
				}
				p.sendMessage(Main.getPlugin().getMessage(strings[constants[35]]).replace(strings[constants[36]], Main.getPlugin().getConfig().getInt(strings[constants[37]] + cat.getCatConfig() + strings[constants[38]] + slot + strings[constants[39]]) + ""));
				// Credit comes before removal; the canSell check above is what keeps this order
				// sound.
				new MoneyManager(p, Main.getPlugin().getConfig().getInt(strings[constants[40]] + cat.getCatConfig() + strings[constants[41]] + slot + strings[constants[42]]));
				sell(p, in.getItem(slot).clone());
			}
		}
	}
	
	/**
	 * Fills slots 0 to 46 of a 47-slot array (constants[48] is 47), each through one of three
	 * decoders; a decoder failure leaves null in its slot.
	 */
	private static void initStrings() {
		strings = new String[constants[48]];
		strings[constants[1]] = xorBase64Decode("", "");
		strings[constants[2]] = xorBase64Decode("", "");
		strings[constants[3]] = xorBase64Decode("", "");
		strings[constants[4]] = xorBase64Decode("", "");
		strings[constants[5]] = xorBase64Decode("", "");
		strings[constants[6]] = decryptCipher("", "");
		strings[constants[7]] = xorBase64Decode("", "");
		strings[constants[8]] = decryptCipher("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[10]] = decryptCipher("", "");
		strings[constants[11]] = xorBase64Decode("", "");
		strings[constants[12]] = xorBase64Decode("", "");
		strings[constants[13]] = xorBase64Decode("", "");
		strings[constants[14]] = xorBase64Decode("", "");
		strings[constants[15]] = decryptDes("", "");
		strings[constants[16]] = decryptDes("", "");
		strings[constants[17]] = decryptCipher("", "");
		strings[constants[18]] = decryptCipher("", "");
		strings[constants[19]] = decryptDes("", "");
		strings[constants[20]] = xorBase64Decode("", "");
		strings[constants[21]] = decryptDes("", "");
		strings[constants[22]] = xorBase64Decode("", "");
		strings[constants[23]] = xorBase64Decode("", "");
		strings[constants[24]] = decryptDes("", "");
		strings[constants[25]] = decryptCipher("", "");
		strings[constants[26]] = xorBase64Decode("", "");
		strings[constants[27]] = decryptDes("", "");
		strings[constants[28]] = xorBase64Decode("", "");
		strings[constants[29]] = decryptCipher("", "");
		strings[constants[30]] = decryptDes("", "");
		strings[constants[31]] = decryptDes("", "");
		strings[constants[32]] = xorBase64Decode("", "");
		strings[constants[33]] = decryptCipher("", "");
		strings[constants[34]] = decryptCipher("", "");
		strings[constants[35]] = xorBase64Decode("", "");
		strings[constants[36]] = decryptCipher("", "");
		strings[constants[37]] = xorBase64Decode("", "");
		strings[constants[38]] = xorBase64Decode("", "");
		strings[constants[39]] = xorBase64Decode("", "");
		strings[constants[40]] = decryptCipher("", "");
		strings[constants[41]] = decryptDes("", "");
		strings[constants[42]] = xorBase64Decode("", "");
		strings[constants[43]] = xorBase64Decode("", "");
		strings[constants[44]] = decryptDes("", "");
		strings[constants[45]] = decryptCipher("", "");
		strings[constants[46]] = xorBase64Decode("", "");
		strings[constants[47]] = decryptCipher("", "");
	}
	
	static {
		// initStrings and every decoder read constants, so swapping these two calls would throw a
		// NullPointerException during class initialisation.
		initConstants();
		initStrings();
	}
	// DES-decrypts a Base64 string, keyed by the first 8 bytes of the seed's digest
	private static String decryptDes(String base64, String seed) {
        try {
           // constants[9] is 8, truncating the digest to a DES key length; constants[3] is 2, the
           // value of Cipher.DECRYPT_MODE.
           SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(seed.getBytes("")), constants[9]), "DES");
           Cipher cipher = Cipher.getInstance("DES");
           cipher.init(constants[3], key);
           return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(""))), "");
        } catch (Exception e) {
            // Any failure prints the trace and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
	// Decrypts a Base64 string, keyed by the full digest of the seed
	private static String decryptCipher(String base64, String seed) {
        try {
           // The whole digest becomes the key, so key length equals digest length.
           SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(seed.getBytes("")), "");
           Cipher cipher = Cipher.getInstance("");
           cipher.init(constants[3], key);
           return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	// Base64-decodes the input, then XORs it with the repeating seed characters
	private static String xorBase64Decode(String base64, String seed) {
    	try {
    		// If decoding throws, the raw input string is XORed instead.
    		base64 = new String(Base64.getDecoder().decode(base64.getBytes("")), "");
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	}
    	StringBuilder dec = new StringBuilder();
        int i = constants[1];
        char[] sc = seed.toCharArray();
        for (char ch : base64.toCharArray()) {
            // The seed index wraps by modulo: with a 3-character seed, the fifth character (i = 4)
            // uses sc[1].
            dec.append((char) (ch ^ sc[i++ % sc.length]));
        }
        return dec.toString();
    }
	/**
	 * Reference comparison; used on Material enum constants, where identity means equality.
	 */
	private static boolean isSame(Object a, Object b) {
		return a == b;
	}
	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}
	private static boolean isEqual(int a, int b) {
		return a == b;
	}
	private static boolean isNull(Object obj) {
		return obj == null;
	}
	private static boolean isNotNull(Object obj) {
		return obj != null;
	}
	private static boolean isZero(int obj) {
		return obj == 0;
	}
	private static boolean isNegative(int obj) {
		return obj < 0;
	}
	private static boolean isNotPositive(int obj) {
		return obj <= 0;
	}
	private static boolean isNotNegative(int obj) {
		return obj >= 0;
	}
	/**
	 * Turns the 0/1 ints produced by the many ternaries back into booleans; any nonzero value
	 * counts as true.
	 */
	private static boolean isTrue(int obj) {
		return obj != 0;
	}
	private static boolean isLess(int obj, int ob) {
		return obj < ob;
	}
	/**
	 * Used negated as a loop bound: !isAtLeast(i, size) means i < size.
	 */
	private static boolean isAtLeast(int obj, int ob) {
		return obj >= ob;
	}
	// Index 0 is the inventory size; every other index n holds n - 1
	private static void initConstants() {
		// 49 entries; index 48 supplies the strings array length of 47.
		constants = new int[49];
		constants[0] = 54;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
		constants[9] = 8;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 11;
		constants[13] = 12;
		constants[14] = 13;
		constants[15] = 14;
		constants[16] = 15;
		constants[17] = 16;
		constants[18] = 17;
		constants[19] = 18;
		constants[20] = 19;
		constants[21] = 20;
		constants[22] = 21;
		constants[23] = 22;
		constants[24] = 23;
		constants[25] = 24;
		constants[26] = 25;
		constants[27] = 26;
		constants[28] = 27;
		constants[29] = 28;
		constants[30] = 29;
		constants[31] = 30;
		constants[32] = 31;
		constants[33] = 32;
		constants[34] = 33;
		constants[35] = 34;
		constants[36] = 35;
		constants[37] = 36;
		constants[38] = 37;
		constants[39] = 38;
		constants[40] = 39;
		constants[41] = 40;
		constants[42] = 41;
		constants[43] = 42;
		constants[44] = 43;
		constants[45] = 44;
		constants[46] = 45;
		constants[47] = 46;
		constants[48] = 47;
	}

}
