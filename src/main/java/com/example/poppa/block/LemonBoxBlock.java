/*
 * A box that may hold a lemon, with the lemon tracked by LemonBoxBlockEntity. Using it on the
 * server while it holds one empties the box, drops a LEMON item and plays a draining sound;
 * replacing or breaking it also drops the lemon. Both paths send a stop-sound packet for
 * WRONG_SIDE_OUT on the records channel to each server player within 50 blocks, ending the lemon's
 * playback.
 */
package com.example.poppa.block;

import com.example.poppa.ModBlocks;
import com.example.poppa.ModSounds;
import com.example.poppa.block.entity.LemonBoxBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class LemonBoxBlock extends BaseEntityBlock {
    public LemonBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            // The pattern match also covers a missing or different block entity; an empty box
            // falls through to the sided result below.
            if (be instanceof LemonBoxBlockEntity box && box.hasLemon()) {
                box.setHasLemon(false);

                // Largage du citron
                m_49840_(level, pos, new ItemStack(ModBlocks.LEMON.get()));

                // 👻 On arrête le son du citron pour les joueurs proches
                ResourceLocation soundLoc = ModSounds.WRONG_SIDE_OUT.get().m_11660_();
                for (Player p : level.m_6907_()) {
                    // Squared distance is measured to the block's corner: 50 * 50 = 2500, so a
                    // player 40 blocks away (1600) is reached and one 60 blocks away (3600) is
                    // not.
                    if (p instanceof ServerPlayer sp && p.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 50 * 50) {
                        sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(soundLoc, SoundSource.RECORDS));
                    }
                }

                // Son de vidange
                level.m_5594_(null, pos, SoundEvents.f_12016_, SoundSource.BLOCKS, 1.0F, 1.0F);

                // The server returns SUCCESS directly, marking the interaction handled.
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // 💡 Si la boîte est cassée alors qu'elle contient un citron,
    // on fait aussi tomber le citron au moment de la cassure !
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block drops the lemon and stops the sound.
        if (!state.m_60713_(newState.m_60734_())) {
            // The block entity is read before the parent call, because that call removes it.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof LemonBoxBlockEntity box && box.hasLemon()) {
                m_49840_(level, pos, new ItemStack(ModBlocks.LEMON.get()));
            }

            // 👻 On arrête le son quoi qu'il arrive (casse ou explosion)
            if (!level.f_46443_) {
                // Stopping runs even when the box is empty, so any playback still going near this
                // position ends.
                ResourceLocation soundLoc = ModSounds.WRONG_SIDE_OUT.get().m_11660_();
                for (Player p : level.m_6907_()) {
                    if (p instanceof ServerPlayer sp && p.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 50 * 50) {
                        sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(soundLoc, SoundSource.RECORDS));
                    }
                }
            }

            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LemonBoxBlockEntity(pos, state);
    }
}
