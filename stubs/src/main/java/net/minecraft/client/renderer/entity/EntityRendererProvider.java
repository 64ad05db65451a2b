// Stand-in for Minecraft 1.20.1's EntityRendererProvider: makes an entity renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is made with: the item renderer it draws held items through. */
    class Context {
        private final ItemRenderer itemRenderer;

        public Context() {
            this(new ItemRenderer());
        }

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        public ItemRenderer getItemRenderer() {
            return this.itemRenderer;
        }
    }
}
