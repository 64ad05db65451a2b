package com.example.poppa.client.renderer;

import com.example.poppa.block.GrapplePointBlock;
import com.example.poppa.block.entity.GrapplePointBlockEntity;
import com.example.poppa.client.model.GrapplePointModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class GrapplePointRenderer extends GeoBlockRenderer<GrapplePointBlockEntity> {

    public GrapplePointRenderer() {
        super(new GrapplePointModel());
    }

    @Override
    public void preRender(PoseStack poseStack, GrapplePointBlockEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Get the direction from the block state
        // GrapplePointBlockEntity is a BlockEntity, so we can get BlockState
        BlockState blockState = animatable.m_58900_(); // getBlockState()
        Direction direction = Direction.UP; // Default
        
        if (blockState != null && blockState.m_61138_(GrapplePointBlock.FACING)) {
            direction = blockState.m_61143_(GrapplePointBlock.FACING);
        }
        
        // Apply rotation based on direction
        // Move to center, rotate, move back
        poseStack.m_85837_(0, 0.5, 0); // Move up to block center
        
        // UP needs no rotation; DOWN is flipped
        // For horizontal directions, apply rotation
        if (direction != Direction.UP && direction != Direction.DOWN) {
            // Rotate around Y axis to align with direction
            switch (direction) {
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
                case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
                default -> {
                }
            }
        } else if (direction == Direction.DOWN) {
            // Flip upside down for DOWN direction
            poseStack.m_252781_(Axis.f_252529_.m_252977_(180));
        }
        
        poseStack.m_85837_(0, -0.5, 0); // Move back
        
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
