/*
 * A block that opens a HandCrafterMenu for the player who uses it, with the menu bound to this
 * block's level and position through ContainerLevelAccess.
 */
package com.example.poppa.block;

import com.example.poppa.inventory.HandCrafterMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class HandCrafterBlock extends Block {

    public HandCrafterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Only the server opens the menu; the state looks up the provider, which comes from this
        // block's m_7246_ below.
        if (!level.f_46443_) {
            // Ouvre le menu du crafteur à la main
            player.m_5893_(state.m_60750_(level, pos));
        }
        // Gives the sided result: success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The factory builds a fresh menu each time the block is opened, titled by this
        // translation key.
        return new SimpleMenuProvider(
                (id, inventory, playerEntity) -> new HandCrafterMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.poppa.hand_crafter")
        );
    }
}
