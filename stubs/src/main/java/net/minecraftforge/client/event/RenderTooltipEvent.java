// Stand-in for Forge's RenderTooltipEvent: fired before an item's tooltip is drawn; cancelling it draws none.
package net.minecraftforge.client.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public static class Pre extends RenderTooltipEvent {
        public Pre(ItemStack itemStack) {
            super(itemStack);
        }
    }
}
