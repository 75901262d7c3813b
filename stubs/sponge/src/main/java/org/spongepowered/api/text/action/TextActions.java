// Stand-in for Sponge API 7's TextActions.
package org.spongepowered.api.text.action;

import org.spongepowered.api.text.Text;

public final class TextActions {

    private TextActions() {
    }

    /**
     * Returns the base type; Sponge returns ClickAction.RunCommand.
     */
    public static ClickAction runCommand(String command) {
        return new ClickAction(command);
    }

    public static HoverAction showText(Text text) {
        return new HoverAction(text);
    }
}
