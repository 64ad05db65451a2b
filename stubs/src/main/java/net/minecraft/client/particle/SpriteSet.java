// Stand-in for Minecraft 1.20.1's SpriteSet: a particle type's sprites, named (no texture is loaded).
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The sprite for this point of a particle's life. */
    ResourceLocation m_5819_(int age, int lifetime);

    ResourceLocation m_213979_(RandomSource random);

    /** A set of these sprites, shown in order over a particle's life. */
    static SpriteSet of(List<ResourceLocation> sprites) {
        return new SpriteSet() {
            @Override
            public ResourceLocation m_5819_(int age, int lifetime) {
                return sprites.get(lifetime <= 0 ? 0 : Math.min(sprites.size() - 1, age * sprites.size() / lifetime));
            }

            @Override
            public ResourceLocation m_213979_(RandomSource random) {
                return sprites.get(random.m_188503_(sprites.size()));
            }
        };
    }
}
