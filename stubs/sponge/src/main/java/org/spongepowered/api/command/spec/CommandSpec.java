// Stand-in for Sponge API 7's CommandSpec: permission, arguments and executor of a command.
package org.spongepowered.api.command.spec;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.ArgumentParseException;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.CommandElement;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public final class CommandSpec {

    private final String permission;
    private final CommandExecutor executor;
    private final List<CommandElement> elements;

    private CommandSpec(Builder builder) {
        this.permission = builder.permission;
        this.executor = builder.executor;
        this.elements = builder.elements;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Checks the permission, reads the arguments and runs the executor. */
    public CommandResult process(CommandSource source, String arguments) throws CommandException {
        if (permission != null && !source.hasPermission(permission)) {
            throw new CommandException(Text.of(TextColors.RED, "You do not have permission to use this command!"));
        }
        Deque<String> args = new ArrayDeque<>();
        // Splits on spaces only; Sponge's default tokenizer also keeps a quoted phrase as one
        // argument.
        for (String arg : arguments.trim().split(" +")) {
            if (!arg.isEmpty()) {
                args.add(arg);
            }
        }
        CommandContext context = new CommandContext();
        for (CommandElement element : elements) {
            element.parse(args, context);
        }
        if (!args.isEmpty()) {
            throw new ArgumentParseException("Too many arguments!");
        }
        return executor.execute(source, context);
    }

    public static final class Builder {
        private String permission;
        private CommandExecutor executor;
        private List<CommandElement> elements = List.of();

        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder executor(CommandExecutor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Drops the description, which Sponge's builder keeps for help text.
         */
        public Builder description(Text description) {
            return this;
        }

        public Builder arguments(CommandElement... elements) {
            this.elements = Arrays.asList(elements);
            return this;
        }

        /**
         * Does not require an executor, unlike Sponge, which throws when none is set.
         */
        public CommandSpec build() {
            return new CommandSpec(this);
        }
    }
}
