// Stand-in for Sponge API 7's TextColor, with the formatting code a colour has in chat.
package org.spongepowered.api.text.format;

public final class TextColor {

    private final String id;
    private final char code;

    TextColor(String id, char code) {
        this.id = id;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return id.toLowerCase();
    }

    public char getCode() {
        return code;
    }
}
