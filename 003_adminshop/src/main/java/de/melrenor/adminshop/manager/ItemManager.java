/*
 * Builds one shared glass ItemStack whose material, name and form depend on Main.newerVersion. A
 * static initializer fills an int table and then a string table decoded by DES and Blowfish
 * helpers, and the constructor reads both tables to build the item through ItemBuilder.
 */
package de.melrenor.adminshop.manager;

import de.melrenor.adminshop.ItemBuilder;
import de.melrenor.adminshop.Main;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemManager {
  /**
   * Static, so each new ItemManager overwrites the one item all callers share.
   */
  public static ItemStack glass;
  private static String[] strings;
  private static int[] ints;
  /**
   * Hashes KEY, cuts the digest to ints[6] bytes for the DES key, Base64-decodes input, runs the
   * cipher in mode ints[2] and reads the result as UTF-8; any exception is printed and null
   * returned.
   */
  private static String decryptDes(String input, final String KEY) {
    try
    {
      SecretKeySpec secretKey = new SecretKeySpec(Arrays
              .copyOf(MessageDigest.getInstance("").digest(KEY.getBytes("UTF-8")), 
              ints[6]), "DES");
      Cipher cipher = Cipher
              .getInstance("DES");
      cipher.init(ints[2], secretKey);
      String des = new String(cipher.doFinal(Base64.getDecoder()
              .decode(input.getBytes("UTF-8"))), "UTF-8");
      return des;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static void initInts()
  {
    ints = new int[7];
    ints[0] = (0x18 ^ 0x78) & ~(0xCA ^ 0xAA);
    ints[1] = " ".length();
    ints[2] = "  ".length();
    ints[3] = (0x4C ^ 0x4B);
    ints[4] = "   ".length();
    ints[5] = (0x8F ^ 0x8B);
    ints[6] = (0x7B ^ 0x64 ^ 0xBB ^ 0xAC);
  }
  
  private static void initStrings()
  {
    // Slot ints[3] stays unset; ints[3] is only used as the short argument when building the older
    // item.
    strings = new String[ints[5]];
    
    strings[ints[0]] = decryptDes("","");
    
    strings[ints[1]] = decryptBlowfish("","");
    
    strings[ints[2]] = decryptDes("","");
    strings[ints[4]] = decryptDes("","");
  }
  
  static {
    // Must come first: initStrings and both cipher helpers index into ints.
    initInts();
    initStrings();
  }
  
  public ItemManager()
  {
    if (Main.newerVersion)
    {
      glass = new ItemBuilder(Material.getMaterial(strings[ints[0]])).setName(strings[ints[1]]).create();
    }
    else
    {
      // Older servers get the three-argument builder: amount ints[1] plus a short value.
      glass = new ItemBuilder(Material.getMaterial(strings[ints[2]]), ints[1], (short)ints[3]).setName(strings[ints[4]]).create();
    }
  }
  
  private static String decryptBlowfish(String input, final String KEY) {
    try
    {
      // Unlike decryptDes, the whole digest becomes the key, untruncated.
      SecretKeySpec secretKey = new SecretKeySpec(
              MessageDigest.getInstance("").digest(KEY.getBytes("UTF-8")), 
              "Blowfish");
      Cipher cipher = Cipher
              .getInstance("Blowfish");
      cipher.init(ints[2], secretKey);
      String des = new String(cipher.doFinal(Base64.getDecoder()
              .decode(input.getBytes("UTF-8"))), "UTF-8");
      return des;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
