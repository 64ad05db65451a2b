/*
 * A hand projectile whose two constructors both set HandType.PURPLE after the superclass
 * constructor: one takes an EntityType, the other uses ModEntities.PURPLE_HAND_PROJECTILE plus a
 * shooter.
 */
package com.example.poppa;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PurpleHandEntity extends HandProjectileEntity {

    public PurpleHandEntity(EntityType<? extends PurpleHandEntity> type, Level world) {
        super(type, world);
        this.setHandType(HandType.PURPLE);
    }

    public PurpleHandEntity(Level world, LivingEntity shooter) {
        super(ModEntities.PURPLE_HAND_PROJECTILE.get(), shooter, world);
        this.setHandType(HandType.PURPLE);
    }
}
