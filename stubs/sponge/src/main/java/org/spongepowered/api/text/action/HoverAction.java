// Stand-in for Sponge API 7's HoverAction: here only showing a text.
package org.spongepowered.api.text.action;

import org.spongepowered.api.text.Text;

public final class HoverAction {

    private final Text text;

    HoverAction(Text text) {
        this.text = text;
    }

    public Text getResult() {
        return text;
    }
}
