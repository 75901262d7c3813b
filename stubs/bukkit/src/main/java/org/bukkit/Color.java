// Stand-in for the Bukkit API's Color.
package org.bukkit;

public final class Color {

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * There is no range check here, unlike Bukkit, which throws when a component is outside 0 to
     * 255.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color((red << 16) | (green << 8) | blue);
    }

    public int asRGB() {
        return rgb;
    }
}
