// Stand-in for Minecraft 1.20.1's ItemProperties: item model property functions are registered; no item model reads them here, so nothing keeps them.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
    }
}
