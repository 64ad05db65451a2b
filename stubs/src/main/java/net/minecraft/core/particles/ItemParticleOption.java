// Stand-in for Minecraft 1.20.1's ItemParticleOption: an item particle's type (the stack it shows is not kept: nothing draws it).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_() {
        return this.type;
    }
}
