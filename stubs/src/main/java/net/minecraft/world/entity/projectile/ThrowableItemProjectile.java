// Stand-in for Minecraft 1.20.1's ThrowableItemProjectile: a throwable projectile that carries (and shows) an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.m_135353_(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** Carries one of the stack's item (with its tag). */
    public void m_37446_(ItemStack stack) {
        // Stores every stack it is given, unlike the game, which skips a plain stack of the
        // default item and leaves the synced value empty. Either way, the getter below returns a
        // default stack.
        ItemStack one = stack.m_41777_();
        if (!one.m_41619_()) one.m_41764_(1);
        this.m_20088_().m_135381_(DATA_ITEM_STACK, one);
    }

    protected abstract Item m_7881_();

    /** The carried stack, or one of the default item if none was set. */
    public ItemStack m_7846_() {
        ItemStack stack = this.m_20088_().m_135370_(DATA_ITEM_STACK);
        return stack.m_41619_() ? new ItemStack(this.m_7881_()) : stack;
    }

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ItemStack stack = this.m_20088_().m_135370_(DATA_ITEM_STACK);
        if (!stack.m_41619_()) tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_37446_(ItemStack.m_41712_(tag.m_128469_("Item")));
    }
}
