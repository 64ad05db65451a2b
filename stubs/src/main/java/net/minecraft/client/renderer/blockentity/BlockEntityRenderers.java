// Stand-in for Minecraft 1.20.1's BlockEntityRenderers: the block entity renderer providers, per block entity type (a later registration wins).
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The provider registered for the type, or null. */
    @Nullable
    public static BlockEntityRendererProvider<?> getProvider(BlockEntityType<?> type) {
        return PROVIDERS.get(type);
    }
}
