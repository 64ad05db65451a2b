// Stand-in for Minecraft 1.20.1's Items: the vanilla items the mod names (air, the empty item, registered as minecraft:air).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "air"), f_41852_);
    }
}
