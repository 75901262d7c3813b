// Stand-in for Sponge API 7's CommandException: its text is what the source is shown.
package org.spongepowered.api.command;

import org.spongepowered.api.text.Text;

public class CommandException extends Exception {

    private final Text text;

    public CommandException(Text text) {
        super(text.toPlain());
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
