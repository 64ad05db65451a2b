// Stand-in for Minecraft 1.20.1's Item: an item kind, its stack size and durability, and the hooks an item overrides.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    /** The item of each block that has one (filled by {@link BlockItem}). */
    private static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final int maxDamage;

    /**
     * Keeps only the stack size and durability from its properties; the game's Item also takes
     * rarity, food, fire resistance and a crafting remainder from them.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    /** The item a block places from, or air. */
    public static Item m_41439_(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.f_41852_);
    }

    static void registerBlock(Block block, Item item) {
        BY_BLOCK.put(block, item);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int m_41459_() {
        return this.maxStackSize;
    }

    public int m_41462_() {
        return this.maxDamage;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    // ---- hooks an item overrides ----

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        return Optional.empty();
    }

    /** This stack (on the cursor) is clicked onto a slot: true when the item handled it. */
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) {
        return false;
    }

    /** Another stack (on the cursor) is clicked onto this stack's slot: true when the item handled it. */
    public boolean m_142305_(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        return false;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    // ---- Forge's item extensions ----

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Re-equips only on a slot change or a different item, so a change of count or tag alone
        // gives no animation, while Forge's default re-equips whenever the two stacks are not the
        // same object.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }

    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return false;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        // Gives the whole namespace:path key, or the class name when unregistered, where the
        // game's Item gives only the path.
        var key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? this.getClass().getSimpleName() : key.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int maxStackSize) {
            if (this.maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41499_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
