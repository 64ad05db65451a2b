// Stand-in for Forge's IClientItemExtensions: an item's custom renderer and arm pose, looked up per item.
package net.minecraftforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IClientItemExtensions {
    /** What an item that hands out nothing gets. */
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions of the stack's item. */
    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    /**
     * The extensions of the item: on the first look-up the item's {@code initializeClient} is called (as Forge does
     * when the item is made) and the last extensions it hands out are kept; an item that hands out none gets DEFAULT.
     */
    static IClientItemExtensions of(Item item) {
        return Lookup.BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(extensions -> found[0] = extensions);
            return found[0];
        });
    }

    /** The item's own renderer, or null when the item is drawn from its model. */
    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** The arm pose of a humanoid holding the stack, or null for the vanilla pose. */
    @Nullable
    default HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        return null;
    }

    /** The extensions found per item. */
    final class Lookup {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

        private Lookup() {
        }
    }
}
