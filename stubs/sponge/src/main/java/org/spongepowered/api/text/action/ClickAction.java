// Stand-in for Sponge API 7's ClickAction: here only running a command.
package org.spongepowered.api.text.action;

public final class ClickAction {

    private final String command;

    ClickAction(String command) {
        this.command = command;
    }

    public String getResult() {
        return command;
    }
}
