// Stand-in for Sponge API 7's TextColors: the sixteen chat colours.
package org.spongepowered.api.text.format;

/**
 * Lacks Sponge's NONE and RESET colours, so a text without a colour holds null in this stub.
 */
public final class TextColors {

    public static final TextColor BLACK = new TextColor("BLACK", '0');
    public static final TextColor DARK_BLUE = new TextColor("DARK_BLUE", '1');
    public static final TextColor DARK_GREEN = new TextColor("DARK_GREEN", '2');
    public static final TextColor DARK_AQUA = new TextColor("DARK_AQUA", '3');
    public static final TextColor DARK_RED = new TextColor("DARK_RED", '4');
    public static final TextColor DARK_PURPLE = new TextColor("DARK_PURPLE", '5');
    public static final TextColor GOLD = new TextColor("GOLD", '6');
    public static final TextColor GRAY = new TextColor("GRAY", '7');
    public static final TextColor DARK_GRAY = new TextColor("DARK_GRAY", '8');
    public static final TextColor BLUE = new TextColor("BLUE", '9');
    public static final TextColor GREEN = new TextColor("GREEN", 'a');
    public static final TextColor AQUA = new TextColor("AQUA", 'b');
    public static final TextColor RED = new TextColor("RED", 'c');
    public static final TextColor LIGHT_PURPLE = new TextColor("LIGHT_PURPLE", 'd');
    public static final TextColor YELLOW = new TextColor("YELLOW", 'e');
    public static final TextColor WHITE = new TextColor("WHITE", 'f');

    static final TextColor[] ALL = {BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
            DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE};

    private TextColors() {
    }

    /** The colour with this formatting code, or null. */
    public static TextColor ofCode(char code) {
        for (TextColor color : ALL) {
            if (color.getCode() == Character.toLowerCase(code)) {
                return color;
            }
        }
        return null;
    }
}
