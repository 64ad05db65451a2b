// Stand-in for Forge's RenderHighlightEvent: fired before the outline of the looked-at block is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderHighlightEvent extends Event {
    public static class Block extends RenderHighlightEvent {
        private final BlockHitResult target;

        public Block(BlockHitResult target) {
            this.target = target;
        }

        public BlockHitResult getTarget() {
            return this.target;
        }
    }
}
