// Stand-in for Sponge API 7's TextStyles.
package org.spongepowered.api.text.format;

public final class TextStyles {

    public static final TextStyle BOLD = new TextStyle('l');

    private TextStyles() {
    }
}
