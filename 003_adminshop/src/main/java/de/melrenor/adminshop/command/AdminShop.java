/*
 * Handles a player command by opening the shop GUI through the plugin's manager. The constructor
 * binds this executor to the command whose name is the first decoded string. The static
 * initializer fills ints before strings, so the table exists before the constructor reads it.
 */
package de.melrenor.adminshop.command;

import de.melrenor.adminshop.Main;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminShop implements CommandExecutor {

    private static String[] strings;

    public AdminShop() {
        // Looks the command up by its decoded name; this needs the plugin instance and the command
        // to exist already.
        Main.getPlugin().getCommand(strings[0]).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // ints[0] is 0, so a non-player sender gets false and no GUI.
            return ints[0] != 0;
        }
        Player player = (Player) sender;

        Main.getPlugin().getManager().openGUIRaw(player);

        // ints[1] is 1, so a player always gets true after the GUI is opened.
        return ints[1] != 0;
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeXor(String str, String key) {
        try {
            str = new String(Base64.getDecoder().decode(str.getBytes("UTF-8")), "UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] char_key = key.toCharArray();
        int key_pos = 0;
        char[] chars = str.toCharArray();
        int max = chars.length;
        for(int i = 0; i < max; i++) {
            char c = chars[i];
            stringBuilder.append((char) ((int) c ^ char_key[key_pos % char_key.length]));
            key_pos++;
        }
        return stringBuilder.toString();
    }

    private static void initStrings() {
        // ints[1] is 1, which sizes the table for the single command name.
        strings = new String[ints[1]];
        strings[0] = decodeXor("", "");
    }

    static {
        initInts();
        initStrings();
    }

    private static int[] ints;

    private static void initInts() {
        ints = new int[2];
        ints[0] = 0;
        ints[1] = 1;
    }
}
