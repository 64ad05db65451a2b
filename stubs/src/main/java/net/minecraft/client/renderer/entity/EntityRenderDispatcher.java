// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: finds each entity's renderer from the registered providers and renders it; records what it rendered.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> madeWith = new HashMap<>();
    private final PlayerRenderer playerRenderer;
    /** Every entity rendered, in order. */
    public final List<Entity> rendered = new ArrayList<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer) {
        this.context = new EntityRendererProvider.Context(itemRenderer);
        this.playerRenderer = new PlayerRenderer(this.context);
    }

    /**
     * The entity's renderer, made from the provider registered for its type (made again if a later registration
     * replaced it); players without one get the player renderer; null if nothing renders the entity.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> provider = EntityRenderers.getProvider(type);
        if (provider == null) {
            return entity instanceof Player ? (EntityRenderer<? super T>) (EntityRenderer<?>) this.playerRenderer : null;
        }
        if (this.madeWith.get(type) != provider) {
            this.renderers.put(type, provider.create(this.context));
            this.madeWith.put(type, provider);
        }
        return (EntityRenderer<? super T>) this.renderers.get(type);
    }

    public PlayerRenderer getPlayerRenderer() {
        return this.playerRenderer;
    }

    public <T extends Entity> boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        return renderer != null && renderer.m_5523_(entity, frustum, camX, camY, camZ);
    }

    /** Renders the entity at (x, y, z) relative to the camera. */
    public <T extends Entity> void render(T entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack,
                                          MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yRot, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
        this.rendered.add(entity);
    }
}
