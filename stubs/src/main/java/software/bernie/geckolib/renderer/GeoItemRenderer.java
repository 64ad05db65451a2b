// Stand-in for GeckoLib 4's GeoItemRenderer: renders a GeckoLib item stack, running its animation controllers with the stack as data.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * The render entry point keeps the item and stack being drawn in fields, and the instance id and
 * the animation state read them from there, so one renderer serves one stack at a time.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected ItemStack currentItemStack;
    protected T animatable;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    /** The stack being drawn (null before the first render). */
    public ItemStack getCurrentItemStack() {
        return this.currentItemStack;
    }

    /** The stack's instance id from its GeckoLibID tag; a stack without one shares Long.MAX_VALUE. */
    @Override
    public long getInstanceId(T animatable) {
        CompoundTag tag = this.currentItemStack == null ? null : this.currentItemStack.m_41783_();
        return tag != null && tag.m_128441_(GeoItem.ID_NBT_KEY) ? tag.m_128454_(GeoItem.ID_NBT_KEY) : Long.MAX_VALUE;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return this.renderLayers;
    }

    public GeoItemRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return GeoRenderer.super.getTextureLocation(animatable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource,
                          int packedLight, int packedOverlay) {
        // The display context is ignored and the buffer carries no enchantment glint, where
        // GeckoLib draws GUI items with their own lighting and draws glinting stacks with foil.
        this.animatable = (T) stack.m_41720_();
        this.currentItemStack = stack;
        float partialTick = Minecraft.m_91087_().m_91296_();
        RenderType renderType = getRenderType(this.animatable, getTextureLocation(this.animatable), bufferSource, partialTick);
        defaultRender(poseStack, this.animatable, bufferSource, renderType, bufferSource.m_6299_(renderType), 0.0F, partialTick, packedLight);
    }

    /** The model stands in the middle of the item's block space. */
    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_252880_(0.5F, 0.51F, 0.5F);
    }

    /** Runs the stack's animation (the state carries the stack as DataTickets.ITEMSTACK), then draws the model. */
    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                               VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        if (!isReRender) {
            AnimationState<T> animationState = new AnimationState<>();
            // Only the stack is set; GeckoLib also gives the state the tick and the display
            // context.
            animationState.setData(DataTickets.ITEMSTACK, this.currentItemStack);
            this.model.handleAnimations(animatable, getInstanceId(animatable), animationState);
        }
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
                                  VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                  float red, float green, float blue, float alpha) {
        GeoRenderer.super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
