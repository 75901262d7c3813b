// Stand-in for the Bukkit API's Material: the materials the plug-ins name.
package org.bukkit;

public enum Material {
    AIR(0), ARROW(262), BARRIER(166), BREAD(297), COAL_ORE(16), COOKED_CHICKEN(366), DIAMOND(264), DIAMOND_ORE(56),
    STONE_PICKAXE(274), STONE_SWORD(272);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material of that legacy numeric id, or null. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
