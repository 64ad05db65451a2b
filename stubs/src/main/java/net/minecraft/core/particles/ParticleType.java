// Stand-in for Minecraft 1.20.1's ParticleType: a kind of particle, its identity all that matters.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    /** {@code overrideLimiter}: whether the client draws it past its particle limit; the stand-in has none. */
    public ParticleType(boolean overrideLimiter) {
    }
}
