// Stand-in for Sponge API 7's TextStyle, with the formatting code a style has in chat.
package org.spongepowered.api.text.format;

public final class TextStyle {

    private final char code;

    TextStyle(char code) {
        this.code = code;
    }

    public char getCode() {
        return code;
    }
}
