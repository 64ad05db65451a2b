// Stand-in for Forge's RenderHandEvent: fired before a first-person hand and its item are drawn; cancelling skips the hand.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final InteractionHand hand;
    private final PoseStack poseStack;
    private final float partialTick;
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand hand, PoseStack poseStack, float partialTick, ItemStack stack) {
        this.hand = hand;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
        this.stack = stack;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    /** The pose stack the hand's item is then drawn with. */
    public PoseStack getPoseStack() {
        return this.poseStack;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public ItemStack getItemStack() {
        return this.stack;
    }
}
