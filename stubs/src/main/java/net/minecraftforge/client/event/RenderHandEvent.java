// Stand-in for Forge's RenderHandEvent: fired before a first-person hand and its item are drawn; cancelling skips the hand.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final PoseStack poseStack;
    private final ItemStack stack;

    public RenderHandEvent(PoseStack poseStack, ItemStack stack) {
        this.poseStack = poseStack;
        this.stack = stack;
    }

    /** The pose stack the hand's item is then drawn with. */
    public PoseStack getPoseStack() {
        return this.poseStack;
    }

    public ItemStack getItemStack() {
        return this.stack;
    }
}
