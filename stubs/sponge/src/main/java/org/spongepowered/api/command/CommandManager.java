// Stand-in for Sponge API 7's CommandManager: registers specs under their aliases and runs typed commands.
package org.spongepowered.api.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class CommandManager {

    private final Map<String, CommandSpec> commands = new LinkedHashMap<>();

    public void register(Object plugin, CommandSpec spec, List<String> aliases) {
        aliases.forEach(alias -> commands.putIfAbsent(alias.toLowerCase(), spec));
    }

    public void register(Object plugin, CommandSpec spec, String... aliases) {
        register(plugin, spec, Arrays.asList(aliases));
    }

    /** Runs "name args" for the source; what goes wrong is sent to the source, as a server does. */
    public CommandResult process(CommandSource source, String line) {
        String[] parts = line.trim().split(" ", 2);
        CommandSpec spec = commands.get(parts[0].toLowerCase());
        try {
            if (spec == null) {
                throw new CommandException(Text.of(TextColors.RED, "Unknown command: /" + parts[0]));
            }
            return spec.process(source, parts.length > 1 ? parts[1] : "");
        } catch (CommandException e) {
            source.sendMessage(e.getText());
            return CommandResult.success();
        }
    }
}
