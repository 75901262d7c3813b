package tormetro.chatcolor;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;

import java.util.Map;

import tormetro.chatcolor.commands.CommandList;

import org.spongepowered.api.Game;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.text.format.TextColors;

/**
 * Entry class that Sponge loads. It sets the instance and registers /chatcolor at game initialization.
 */
@Plugin(id = "chatcolor", name = "ChatColor", description = "Sets a permanent chat color in LuckPerms")
public class ChatColor {

    public static ChatColor instance;

    public static String version = "1.0";

    /**
     * Maps each choice key of CommandList to what is stored in the chatcolor meta node and put after '&': the
     * color's formatting code, or "clear".
     */
    public static Map<String, String> colors = ImmutableMap.<String, String>builder()
            .put(TextColors.BLACK.getName(), "0")
            .put(TextColors.DARK_BLUE.getName(), "1")
            .put(TextColors.DARK_GREEN.getName(), "2")
            .put(TextColors.DARK_AQUA.getName(), "3")
            .put(TextColors.DARK_RED.getName(), "4")
            .put(TextColors.DARK_PURPLE.getName(), "5")
            .put(TextColors.GOLD.getName(), "6")
            .put(TextColors.GRAY.getName(), "7")
            .put(TextColors.DARK_GRAY.getName(), "8")
            .put(TextColors.BLUE.getName(), "9")
            .put(TextColors.GREEN.getName(), "a")
            .put(TextColors.AQUA.getName(), "b")
            .put(TextColors.RED.getName(), "c")
            .put(TextColors.LIGHT_PURPLE.getName(), "d")
            .put(TextColors.YELLOW.getName(), "e")
            .put(TextColors.WHITE.getName(), "f")
            .put("clear", "clear")
            .build();

    @Inject
    public Game game;

    @Listener
    public void onGameInit(GameInitializationEvent event) {
        instance = this;
        CommandList.RegisterCommands();
    }
}
