/*
 * Holds three per-block settings for the platform and persists them: a jump height, an auto-mode
 * switch and an optional target position. Each setter stores its value without any check and calls
 * m_6596_. m_183515_ writes the keys, m_142466_ reads them back with defaults, and m_5995_ sends
 * the same keys in the update tag.
 */
package com.example.poppa.block.entity;

import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PurplePlatformBlockEntity extends BlockEntity {

    private float jumpHeight = 1.5f;
    private boolean autoMode = false;
    /**
     * null means no target; in that case TargetPos is left out of the saved tag.
     */
    private BlockPos targetPos = null;

    public PurplePlatformBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.PURPLE_PLATFORM_BE.get(), pos, state); }

    public float getJumpHeight() { return this.jumpHeight; }
    public boolean isAutoMode() { return this.autoMode; }
    public BlockPos getTargetPos() { return this.targetPos; }

    public void setJumpHeight(float height) { this.jumpHeight = height; this.m_6596_(); }
    public void setAutoMode(boolean autoMode) { this.autoMode = autoMode; this.m_6596_(); }
    public void setTargetPos(BlockPos targetPos) { this.targetPos = targetPos; this.m_6596_(); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128350_("JumpHeight", this.jumpHeight);
        tag.m_128379_("AutoMode", this.autoMode);
        if (this.targetPos != null) {
            tag.m_128365_("TargetPos", NbtUtils.m_129224_(this.targetPos));
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Each missing key falls back to the field's initial value, 1.5 and false, so a tag that
        // never held these settings still loads to the defaults.
        this.jumpHeight = tag.m_128441_("JumpHeight") ? tag.m_128457_("JumpHeight") : 1.5f;
        this.autoMode = tag.m_128441_("AutoMode") ? tag.m_128471_("AutoMode") : false;

        if (tag.m_128441_("TargetPos")) {
            this.targetPos = NbtUtils.m_129239_(tag.m_128469_("TargetPos"));
        } else {
            // Reset explicitly so that loading a tag without TargetPos drops any target held from
            // before.
            this.targetPos = null;
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
