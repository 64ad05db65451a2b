// Stand-in for Forge's RenderHighlightEvent: fired before the outline of the looked-at block is drawn; cancelling hides it.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderHighlightEvent extends Event {
    private final Camera camera;

    protected RenderHighlightEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public static class Block extends RenderHighlightEvent {
        private final BlockHitResult target;

        public Block(Camera camera, BlockHitResult target) {
            super(camera);
            this.target = target;
        }

        public BlockHitResult getTarget() {
            return this.target;
        }
    }
}
