// Stand-in for the game's enchantments, by id.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final String f_44965_ = "protection";
    public static final String f_44962_ = "mending";
    public static final String f_44952_ = "infinity";
    public static final String f_44988_ = "power";
}
