// Stand-in for Minecraft 1.20.1's MobEffect: a kind of status effect, known by its name.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
