// Stand-in for Sponge API 7's CommandResult.
package org.spongepowered.api.command;

public final class CommandResult {

    private static final CommandResult SUCCESS = new CommandResult();

    private CommandResult() {
    }

    public static CommandResult success() {
        return SUCCESS;
    }
}
