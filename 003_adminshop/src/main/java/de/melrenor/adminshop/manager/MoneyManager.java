/*
 * Reads and formats player balances through the plugin's econ object, and changes balances by
 * running config-defined console commands. A static initializer fills an int table, then a string
 * table of patterns, config keys and placeholders decoded by DES or a Base64-plus-XOR helper. The
 * Player and OfflinePlayer overloads do the same work but read separate string slots.
 */
package de.melrenor.adminshop.manager;

import de.melrenor.adminshop.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class MoneyManager {
  private static String[] strings;
  private static int[] ints;
  
  private static void initInts()
  {
    ints = new int[15];
    
    ints[0] = (0x19 ^ 0x15) & ~(0xA4 ^ 0xA8);
    ints[1] = " ".length();
    ints[2] = "  ".length();
    ints[3] = "   ".length();
    ints[4] = (69 + 2 - 52 + 165 ^ 159 + 28 - 140 + 141);
    ints[5] = (0x7B ^ 0x32 ^ 0x3E ^ 0x72);
    ints[6] = (0xC4 ^ 0x8D ^ 0xC7 ^ 0x88);
    ints[7] = (0x79 ^ 0x7E);
    ints[8] = (0xE ^ 0x6);
    ints[9] = (0x9A ^ 0x93);
    ints[10] = (91 + 123 - 192 + 110 ^ 73 + 0 - 18 + 87);
    ints[11] = (125 + 64 - 161 + 99 ^ (5 ^ 0x71));
    ints[12] = (0x8E ^ 0xA1 ^ 0x59 ^ 0x7A);
    ints[13] = (0xCF ^ 0xC2);
    ints[14] = (0xB3 ^ 0xA2 ^ 0x95 ^ 0x8A);
  }
  
  private static void initStrings()
  {
    // Every slot from ints[0] to ints[13] is filled below, each by one of the two decoders.
    strings = new String[ints[14]];
    
    strings[ints[0]] = decryptDes("","");
    
    strings[ints[1]] = decryptDes("","");
    
    strings[ints[2]] = decryptDes("","");
    
    strings[ints[3]] = xorDecode("","");
    
    strings[ints[4]] = xorDecode("","");
    
    strings[ints[5]] = xorDecode("","");
    
    strings[ints[6]] = decryptDes("","");
    
    strings[ints[7]] = xorDecode("","");
    
    strings[ints[8]] = decryptDes("","");
    
    strings[ints[9]] = xorDecode("","");
    
    strings[ints[10]] = decryptDes("","");
    
    strings[ints[11]] = xorDecode("","");
    
    strings[ints[12]] = xorDecode("","");
    
    strings[ints[13]] = decryptDes("","");
  }
  
  /**
   * Same scheme as ItemManager's DES helper: hashed key truncated to ints[8] bytes, Base64 input,
   * mode ints[2]; on any exception it prints and returns null.
   */
  private static String decryptDes(String input, final String KEY) {
    try
    {
      SecretKeySpec secretKey = new SecretKeySpec(Arrays
              .copyOf(MessageDigest.getInstance("").digest(KEY.getBytes("")), 
              ints[8]), "DES");
      Cipher cipher = Cipher
              .getInstance("DES");
      cipher.init(ints[2], secretKey);
      String des = new String(cipher.doFinal(Base64.getDecoder()
              .decode(input.getBytes(""))), "");
      return des;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  static {
    // initInts must run before initStrings, since the decoders and slot indexes read ints.
    initInts();
    initStrings();
  }
  
  private static String xorDecode(final String input, final String KEY) {
    // falls back to the raw input when decoding fails
    String inputDecoded = input;
    try {
      // Only UnsupportedEncodingException is caught here; a malformed Base64 input throws out of
      // the method.
      inputDecoded = new String(Base64.getDecoder().decode(input.getBytes("")), "");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    StringBuilder decrypted = new StringBuilder();
    char[] keyarr = KEY.toCharArray();
    int b = ints[0];
    
    char[] chars = inputDecoded.toCharArray();
    int j = chars.length;
    // i and b start at the same value and rise together, so the key position cycles: with a
    // three-char key, every third input char reuses the same key char.
    for (int i = ints[0]; isLessThan(i, j); i++)
    {
      char ch = chars[i];
      // XOR is its own inverse, so the same key that encoded a char restores it.
      decrypted.append((char)(ch ^ keyarr[(b++ % keyarr.length)]));
    }
    return decrypted.toString();
  }
  
  /**
   * Plain strict comparison used as the loop bound.
   */
  private static boolean isLessThan(int n, int n2) {
    return n < n2;
  }
  
  public String getStringMoney(OfflinePlayer offlinePlayer)
  {
    double money = Main.getPlugin().econ.getBalance(offlinePlayer);
    // The pattern comes from slot ints[7], a different slot from the Player overload's ints[0].
    DecimalFormat formatter = new DecimalFormat(strings[ints[7]]);
    
    return formatter.format(money);
  }
  
  public MoneyManager(Player player, double amount)
  {
    // Sign picks the action: -25.0 becomes removeMoney(player, 25.0), while 0.0 and positives go
    // to addMoney unchanged.
    if (amount < 0.0D)
    {
      removeMoney(player, amount * -1.0D);
    }
    else {
      addMoney(player, amount);
    }
  }
  
  public String getStringMoney(Player player)
  {
    double money = Main.getPlugin().econ.getBalance(player);
    DecimalFormat formatter = new DecimalFormat(strings[ints[0]]);
    
    return formatter.format(money);
  }
  
  public MoneyManager() {}
  
  public MoneyManager(OfflinePlayer player, double amount)
  {
    if (amount < 0.0D) {
      removeMoney(player, amount * -1.0D);
    } else {
      addMoney(player, amount);
    }
  }
  
  private void addMoney(Player player, double amount)
  {
    // Reads a command template from the plugin config, swaps in the player's name and the amount
    // (amount + "" gives text like "25.0"), and runs it as the console. If the config key is
    // absent, getString yields null and replace throws.
    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
      Main.getPlugin().getConfig().getString(strings[ints[1]])
      .replace(strings[ints[2]], player.getName())
      .replace(strings[ints[3]], amount + ""));
  }
  
  private void addMoney(OfflinePlayer player, double amount)
  {
    // Same template step as the Player overload, using slots ints[8] to ints[10].
    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
      Main.getPlugin().getConfig().getString(strings[ints[8]])
      .replace(strings[ints[9]], player.getName())
      .replace(strings[ints[10]], amount + ""));
  }
  
  private void removeMoney(Player player, double amount)
  {
    // The amount arrives already positive; the template itself decides how the balance drops.
    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
      Main.getPlugin().getConfig().getString(strings[ints[4]])
      .replace(strings[ints[5]], player.getName())
      .replace(strings[ints[6]], amount + ""));
  }
  
  public double getMoney(OfflinePlayer op)
  {
    // Raw balance from econ, unformatted; getStringMoney gives the formatted text.
    return Main.getPlugin().econ.getBalance(op);
  }
  
  private void removeMoney(OfflinePlayer player, double amount)
  {
    // Same template step, using slots ints[11] to ints[13].
    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
      Main.getPlugin().getConfig().getString(strings[ints[11]])
      .replace(strings[ints[12]], player.getName())
      .replace(strings[ints[13]], amount + ""));
  }
  
  public double getMoney(Player player)
  {
    return Main.getPlugin().econ.getBalance(player);
  }
}
