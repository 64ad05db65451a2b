/*
 * A block item that is also a GeckoLib animatable item. It keeps one instance cache for itself and
 * registers no animation controllers. On the client it supplies a LemonItemRenderer as its custom
 * item renderer, so the item is drawn through that renderer.
 */
package com.example.poppa;

import com.example.poppa.client.renderer.LemonItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LemonItem extends BlockItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public LemonItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * No controllers are registered, so the cache never holds any animation for this item.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is not built when the extension is made; it is built on the first
        // getCustomRenderer call. Every later call on that extension returns the same instance.
        consumer.accept(new IClientItemExtensions() { private LemonItemRenderer renderer; @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { if (renderer == null) renderer = new LemonItemRenderer(); return renderer; } });
    }
}
