// Stand-in for Sponge API 7's GenericArguments: the argument kinds the plug-ins use.
package org.spongepowered.api.command.args;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.spongepowered.api.text.Text;

public final class GenericArguments {

    private GenericArguments() {
    }

    /** Skipped when no argument is left; when it can't read one, the others get it, unless it was the last. */
    public static CommandElement optional(CommandElement element) {
        return new CommandElement(element.getKey()) {
            @Override
            public void parse(Deque<String> args, CommandContext context) throws ArgumentParseException {
                if (args.isEmpty()) {
                    return;
                }
                Deque<String> before = new ArrayDeque<>(args);
                try {
                    element.parse(args, context);
                } catch (ArgumentParseException e) {
                    if (args.isEmpty()) {
                        throw e;
                    }
                    args.clear();
                    args.addAll(before);
                }
            }
        };
    }

    public static CommandElement string(Text key) {
        return new CommandElement(key) {
            @Override
            public void parse(Deque<String> args, CommandContext context) throws ArgumentParseException {
                context.putArg(key.toPlain(), next(args));
            }
        };
    }

    public static CommandElement choices(Text key, Map<String, ?> choices) {
        return new CommandElement(key) {
            @Override
            public void parse(Deque<String> args, CommandContext context) throws ArgumentParseException {
                String arg = next(args);
                if (!choices.containsKey(arg)) {
                    throw new ArgumentParseException("'" + arg + "' is not a valid choice. Valid choices: " + choices.keySet());
                }
                context.putArg(key.toPlain(), choices.get(arg));
            }
        };
    }

    public static CommandElement bool(Text key) {
        return new CommandElement(key) {
            @Override
            public void parse(Deque<String> args, CommandContext context) throws ArgumentParseException {
                // Accepts only true or false, ignoring case; Sponge's bool also takes words such
                // as yes, no, t and f.
                String arg = next(args).toLowerCase();
                if (!arg.equals("true") && !arg.equals("false")) {
                    throw new ArgumentParseException("'" + arg + "' is not a valid boolean (true or false)");
                }
                context.putArg(key.toPlain(), Boolean.valueOf(arg));
            }
        };
    }

    static String next(Deque<String> args) throws ArgumentParseException {
        if (args.isEmpty()) {
            throw new ArgumentParseException("Not enough arguments!");
        }
        return args.poll();
    }
}
