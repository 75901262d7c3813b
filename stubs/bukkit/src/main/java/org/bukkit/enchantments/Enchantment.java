// Stand-in for the Bukkit API's Enchantment.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment DURABILITY = new Enchantment("durability");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
