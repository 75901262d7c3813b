// Stand-in for Sponge API 7's CommandElement: reads its value from the remaining arguments into the context.
package org.spongepowered.api.command.args;

import java.util.Deque;

import org.spongepowered.api.text.Text;

public abstract class CommandElement {

    private final Text key;

    protected CommandElement(Text key) {
        this.key = key;
    }

    public Text getKey() {
        return key;
    }

    public abstract void parse(Deque<String> args, CommandContext context) throws ArgumentParseException;
}
