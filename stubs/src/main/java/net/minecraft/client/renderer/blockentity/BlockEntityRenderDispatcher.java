// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: finds each block entity's renderer from the registered providers and renders it; records what it rendered.
package net.minecraft.client.renderer.blockentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderDispatcher {
    private final BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> madeWith = new HashMap<>();
    /** Every block entity rendered, in order. */
    public final List<BlockEntity> rendered = new ArrayList<>();

    /** The block entity's renderer, made from the provider registered for its type; null if none is registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<? super T> getRenderer(T blockEntity) {
        BlockEntityType<?> type = blockEntity.m_58903_();
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.getProvider(type);
        if (provider == null) return null;
        if (this.madeWith.get(type) != provider) {
            this.renderers.put(type, provider.create(this.context));
            this.madeWith.put(type, provider);
        }
        return (BlockEntityRenderer<? super T>) this.renderers.get(type);
    }

    /** Renders the block entity at its position relative to the camera. */
    public <T extends BlockEntity> void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                                               Vec3 cameraPos, int packedLight) {
        BlockEntityRenderer<? super T> renderer = getRenderer(blockEntity);
        if (renderer == null) return;
        BlockPos pos = blockEntity.m_58899_();
        poseStack.m_85836_();
        poseStack.m_85837_(pos.m_123341_() - cameraPos.f_82479_, pos.m_123342_() - cameraPos.f_82480_, pos.m_123343_() - cameraPos.f_82481_);
        renderer.render(blockEntity, partialTick, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        this.rendered.add(blockEntity);
    }
}
