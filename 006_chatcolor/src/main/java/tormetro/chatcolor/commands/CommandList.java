/*
 * Defines the spec for the chat color command and registers it with Sponge's command manager. The
 * spec requires the "chatcolor.base" permission, hands execution to ChatColorCommand, and accepts
 * two optional arguments: one of sixteen color names or "clear" under the key "color/clear", then
 * a boolean under "global". The executor reads both keys by these exact names, so renaming either
 * here breaks it.
 */
package tormetro.chatcolor.commands;

import com.google.common.collect.ImmutableMap;

import tormetro.chatcolor.ChatColor;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class CommandList {
    /**
     * Each choice maps to itself, so the executor receives the same string the player typed and
     * uses it both for the "chatcolor.color." permission and as the key into ChatColor.colors.
     * With no arguments the executor shows the clickable color menu instead.
     */
    public static CommandSpec ChatColorBase = CommandSpec.builder()
            .permission("chatcolor.base")
            .executor(new ChatColorCommand())
            .arguments(
                    GenericArguments.optional(GenericArguments.choices(Text.of("color/clear"), ImmutableMap.<String, String>builder()
                            .put(TextColors.BLACK.getName(), TextColors.BLACK.getName())
                            .put(TextColors.DARK_BLUE.getName(), TextColors.DARK_BLUE.getName())
                            .put(TextColors.DARK_GREEN.getName(), TextColors.DARK_GREEN.getName())
                            .put(TextColors.DARK_AQUA.getName(), TextColors.DARK_AQUA.getName())
                            .put(TextColors.DARK_RED.getName(), TextColors.DARK_RED.getName())
                            .put(TextColors.DARK_PURPLE.getName(), TextColors.DARK_PURPLE.getName())
                            .put(TextColors.GOLD.getName(), TextColors.GOLD.getName())
                            .put(TextColors.GRAY.getName(), TextColors.GRAY.getName())
                            .put(TextColors.DARK_GRAY.getName(), TextColors.DARK_GRAY.getName())
                            .put(TextColors.BLUE.getName(), TextColors.BLUE.getName())
                            .put(TextColors.GREEN.getName(), TextColors.GREEN.getName())
                            .put(TextColors.AQUA.getName(), TextColors.AQUA.getName())
                            .put(TextColors.RED.getName(), TextColors.RED.getName())
                            .put(TextColors.LIGHT_PURPLE.getName(), TextColors.LIGHT_PURPLE.getName())
                            .put(TextColors.YELLOW.getName(), TextColors.YELLOW.getName())
                            .put(TextColors.WHITE.getName(), TextColors.WHITE.getName())
                            .put("clear", "clear")
                            .build())),
                    GenericArguments.optional(GenericArguments.bool(Text.of("global")))
            )
            .build();
    public static void RegisterCommands() {
        // Gets the plugin instance
        ChatColor pl = ChatColor.instance;
        // The menu buttons run "/chatcolor ...", so this alias must stay registered; "cc" is a
        // shorter extra alias.
        Sponge.getCommandManager().register(pl, ChatColorBase, "chatcolor", "cc");
    }
}
