/*
 * Moves and reports player money. The two argument constructors add or remove funds at once by
 * running a console command built from a plugin config template, while getMoney and getStringMoney
 * read the balance from the plugin's econ field. Config keys, placeholders and the number pattern
 * are all produced at run time by the three private static decoders at the end of the class.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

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

public class MoneyManager
{

    public MoneyManager()
    {
    }

    /**
     * Reads the command template under a decoded config key, puts the player name and the amount
     * in place of two decoded placeholders, then runs it as the console.
     */
    private void addMoney(Player p, double money)
    {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.getPlugin().getConfig().getString(decodeText("", "")).replace(decodeText("", ""), p.getName()).replace(decodeText("", ""), money + ""));
    }

    private void removeMoney(Player p, double money)
    {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.getPlugin().getConfig().getString(decrypt("", "")).replace(decodeText("", ""), p.getName()).replace(decodeBase64("", ""), money + ""));
        
    }

    private void addMoney(OfflinePlayer p, double money)
    {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.getPlugin().getConfig().getString(decrypt("", "")).replace(decodeText("", ""), p.getName()).replace(decodeBase64("", ""), money + ""));
    }

    private void removeMoney(OfflinePlayer p, double money)
    {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.getPlugin().getConfig().getString(decodeBase64("", "")).replace(decrypt("", ""), p.getName()).replace(decrypt("", ""), money + ""));
    }

    /**
     * The transaction happens during construction, so each new instance moves money once; the
     * no-argument constructor moves nothing and serves only for balance queries.
     */
    public MoneyManager(Player p, double money)
    {
        // A negative amount is flipped before removal, so -25 becomes removeMoney(p, 25); zero
        // goes to addMoney.
        if (money < 0)
        {
            removeMoney(p, money * -1);
        }
        else
        {
            addMoney(p, money);
        }
    }

    public MoneyManager(OfflinePlayer p, double money)
    {
        if (money < 0)
        {
            removeMoney(p, money * -1);
        }
        else
        {
            addMoney(p, money);
        }
    }

    public double getMoney(Player p)
    {
        return Main.getPlugin().econ.getBalance(p);
    }

    public double getMoney(OfflinePlayer p)
    {
        return Main.getPlugin().econ.getBalance(p);
    }

    public String getStringMoney(Player p)
    {
        double money = Main.getPlugin().econ.getBalance(p);
        // The format pattern is decoded again on every call, and the result is the formatted
        // balance.
        DecimalFormat formatter = new DecimalFormat(decodeBase64("", ""));
        return formatter.format(money);
    }

    public String getStringMoney(OfflinePlayer p)
    {
        double money = Main.getPlugin().econ.getBalance(p);
        DecimalFormat formatter = new DecimalFormat(decodeText("", ""));
        return formatter.format(money);
    }

    // DES decryption with a key taken from the first 8 bytes of the secret's digest
    private static String decodeText(String encText, String secString) 
    {
        try 
        {
            MessageDigest sha = MessageDigest.getInstance("");
            // DES takes an 8-byte key, so only the first 8 digest bytes are kept.
            byte[] keyBytes = sha.digest(secString.getBytes(""));
            keyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cip = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cip.init(2, key);
            return new String(cip.doFinal(Base64.getDecoder().decode(encText.getBytes(""))), "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure prints the stack trace and returns null instead of throwing.
            return null;
        }
    }

    // Block cipher decryption with the full digest of the key as secret
    private static String decrypt(String content, String key) {
        try {
            // Unlike decodeText, this uses the whole digest as the key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 decoding followed by a repeating XOR with the salt characters
    private static String decodeBase64(String string, String salt) 
    {
        char tempdata[];
        try {
            // If the charset is unsupported, string keeps its undecoded value and is XORed as it
            // is.
            string = new String(Base64.getDecoder().decode(string.getBytes("")), "");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        StringBuilder result = new StringBuilder();
        char saltChars[] = salt.toCharArray();
        int indexOfSalt = 0;
        int lengthOfData = (tempdata = string.toCharArray()).length;
        for (int i = 0; i < lengthOfData; i++) {
            char temp = tempdata[i];
            // The salt index wraps around; with a 3-character salt, data positions 0 to 4 use salt
            // positions 0, 1, 2, 0 and 1.
            result.append((char)(temp ^ saltChars[indexOfSalt % saltChars.length]));
            indexOfSalt++;
        }
        return result.toString();
    }

}
