/*
 * Keeps one persisted flag saying whether the box holds a lemon, and carries a GeckoLib animatable
 * cache so the block can be rendered through that library. setHasLemon is the only writer outside
 * loading. It stores the flag and calls m_6596_. When a level is attached and its f_46443_ flag is
 * false, it also calls m_7260_, and on an empty-to-full change it plays a sound. The flag travels
 * under the HasLemon key through m_183515_, m_142466_, m_5995_ and the packet read in
 * onDataPacket.
 */
package com.example.poppa.block.entity;

import com.example.poppa.ModSounds;
import com.example.poppa.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LemonBoxBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Created once per entity from this instance and handed out unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean hasLemon = false;

    public LemonBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LEMON_BOX_BE.get(), pos, state);
    }

    public boolean hasLemon() { return hasLemon; }

    public void setHasLemon(boolean hasLemon) {
        // Captured before the assignment so the sound fires only on a false-to-true change;
        // calling with true twice in a row plays it once.
        boolean wasEmpty = !this.hasLemon;
        this.hasLemon = hasLemon;
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
            if (this.hasLemon && wasEmpty) {
                this.f_58857_.m_5594_(null, this.f_58858_, ModSounds.WRONG_SIDE_OUT.get(), SoundSource.RECORDS, 1.0F, 1.0F);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("HasLemon", hasLemon);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.hasLemon = tag.m_128471_("HasLemon");
    }

    @Override
    public CompoundTag m_5995_() { return this.m_187482_(); }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        super.onDataPacket(net, pkt);
        // A packet without a tag leaves the current flag as it was.
        if (pkt.m_131708_() != null) {
            this.hasLemon = pkt.m_131708_().m_128471_("HasLemon");
        }
    }

    // This block has no animations.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
