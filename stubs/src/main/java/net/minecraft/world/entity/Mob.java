// Stand-in for Minecraft 1.20.1's Mob: a living entity of the world (it falls and is pushed, with no AI here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
