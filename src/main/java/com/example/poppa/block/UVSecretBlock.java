/*
 * Defines a block that renders no model and creates a UVSecretBlockEntity for each placed
 * position. Its shape depends on who asks: for a player for whom m_7500_() is true, or whose
 * m_21205_() stack is a BlockItem for a UVSecretBlock, it returns Shapes.m_83144_(). Every other
 * entity, and any context that is not an entity context, gets Shapes.m_83040_().
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.UVSecretBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class UVSecretBlock extends Block implements EntityBlock {
    public UVSecretBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_) 
                .m_60955_()          
                .m_60910_()         
                .m_60966_()
                .m_278166_(PushReaction.DESTROY) 
                .m_60918_(SoundType.f_279557_) 
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // INVISIBLE means the block model itself is not drawn; any visuals for this block depend
        // on its block entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Pattern matching checks each layer before using it, so non-entity contexts and
        // non-player entities skip straight to the fallback shape.
        if (context instanceof EntityCollisionContext entityContext) {
            if (entityContext.m_193113_() instanceof Player player) {
                
                // Only the m_21205_() stack is inspected, and the item must be a BlockItem whose
                // block is a UVSecretBlock, including subclasses.
                boolean holdingBlock = player.m_21205_().m_41720_() instanceof BlockItem bi 
                        && bi.m_40614_() instanceof UVSecretBlock;

                if (player.m_7500_() || holdingBlock) {
                    return Shapes.m_83144_(); 
                }
            }
        }
        return Shapes.m_83040_(); 
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own block entity instance tied to this position and state.
        return new UVSecretBlockEntity(pos, state);
    }
}
