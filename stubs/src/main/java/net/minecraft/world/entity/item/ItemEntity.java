// Stand-in for Minecraft 1.20.1's ItemEntity: an item stack lying in the world, falling and sliding to rest.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** An item entity at the position with a small random push, as the game drops things. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
        this.m_20334_(this.f_19796_.m_188500_() * 0.2 - 0.1, 0.2, this.f_19796_.m_188500_() * 0.2 - 0.1);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    public ItemStack m_32055_() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    public void m_32045_(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM, stack);
    }

    public void m_32010_(int ticks) {
        this.pickupDelay = ticks;
    }

    /** Falls by 0.04 a tick and slides, keeping 0.98 of its motion (0.588 horizontally on the ground); an empty stack leaves. */
    @Override
    public void m_8119_() {
        if (this.m_32055_().m_41619_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0) this.pickupDelay--;
        if (!this.m_20068_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Ground friction is fixed at 0.6 here, unlike the game, which uses the friction of the
        // block underneath; this stub also never ages, despawns or merges items.
        float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_ * friction, motion.f_82480_ * 0.98, motion.f_82481_ * friction);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (!this.m_32055_().m_41619_()) tag.m_128365_("Item", this.m_32055_().m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only the delay and the item are read back; unlike the game, age and health are not
        // restored, and an entity loaded with an empty stack is not removed.
        this.pickupDelay = tag.m_128451_("PickupDelay");
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
    }
}
