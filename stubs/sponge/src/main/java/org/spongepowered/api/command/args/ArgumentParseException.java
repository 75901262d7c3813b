// Stand-in for Sponge API 7's ArgumentParseException: an argument that could not be read.
package org.spongepowered.api.command.args;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

public class ArgumentParseException extends CommandException {

    public ArgumentParseException(String message) {
        super(Text.of(TextColors.RED, message));
    }
}
