/*
 * A hand projectile whose type is set to BLUE in each constructor, whichever way it is created.
 */
package com.example.poppa;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlueHandEntity extends HandProjectileEntity {
    public BlueHandEntity(EntityType<? extends BlueHandEntity> entityType, Level level) {
        super(entityType, level);
        this.setHandType(HandType.BLUE);
    }

    /**
     * Passes the shooter to the parent constructor along with the registered blue hand entity
     * type.
     */
    public BlueHandEntity(Level level, LivingEntity shooter) {
        super(ModEntities.BLUE_HAND_PROJECTILE.get(), shooter, level);
        this.setHandType(HandType.BLUE);
    }
}
