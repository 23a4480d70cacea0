// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Items): the vanilla items a player would swing or
// draw, with their vanilla classes, stack sizes, main-hand attack damage bonus and tags, registered as the game
// registers them.
package net.minecraft.world.item;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Items {
    public static final Item f_41852_ = register("air", new Item(64, 0, tags()));
    /**
     * The bow and crossbow are plain ProjectileWeaponItem here, whereas Minecraft uses BowItem and
     * CrossbowItem.
     */
    public static final Item f_42411_ = register("bow", new ProjectileWeaponItem(1, 0, tags("forge:tools/bows", "forge:tools")));
    public static final Item f_42713_ = register("trident", new TridentItem(1, 8, tags("forge:tools/tridents", "forge:tools")));

    static {
        register("crossbow", new ProjectileWeaponItem(1, 0, tags("forge:tools/crossbows", "forge:tools")));
        register("shield", new ShieldItem(1, 0, tags("forge:tools/shields", "forge:tools")));
        register("stick", new Item(64, 0, tags("forge:rods/wooden", "forge:rods")));
        register("bone", new Item(64, 0, tags("forge:bones")));
        register("torch", new Item(64, 0, tags()));
        register("bamboo", new Item(64, 0, tags()));
        String[] materials = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] tierBonus = {0, 1, 2, 0, 3, 4};
        double[] axeDamage = {6, 7, 6, 6, 5, 5};
        for (int i = 0; i < materials.length; i++) {
            String m = materials[i];
            int bonus = tierBonus[i];
            register(m + "_sword", new SwordItem(1, 3 + bonus, tags("minecraft:swords", "minecraft:tools", "forge:tools/swords", "forge:tools")));
            // Axes, pickaxes, shovels and hoes are plain DiggerItem here, whereas Minecraft uses
            // AxeItem, PickaxeItem, ShovelItem and HoeItem, which extend it.
            register(m + "_axe", new DiggerItem(1, axeDamage[i] + bonus, tags("minecraft:axes", "minecraft:tools", "forge:tools/axes", "forge:tools")));
            register(m + "_pickaxe", new DiggerItem(1, 1 + bonus, tags("minecraft:pickaxes", "minecraft:tools", "forge:tools/pickaxes", "forge:tools")));
            register(m + "_shovel", new DiggerItem(1, 1.5 + bonus, tags("minecraft:shovels", "minecraft:tools", "forge:tools/shovels", "forge:tools")));
            register(m + "_hoe", new DiggerItem(1, 0, tags("minecraft:hoes", "minecraft:tools", "forge:tools/hoes", "forge:tools")));
        }
    }

    public static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }

    public static Set<TagKey<Item>> tags(String... ids) {
        Set<TagKey<Item>> tags = new LinkedHashSet<>();
        for (String id : ids) tags.add(new TagKey<>(new ResourceLocation(id)));
        return tags;
    }
}
