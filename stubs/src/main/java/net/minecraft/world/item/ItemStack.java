// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and an NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** Reads a stack written by {@link #m_41739_}; an unknown or missing item reads as EMPTY. */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = tag.m_128441_("id") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id"))) : null;
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128441_("Count") ? tag.m_128451_("Count") : 1);
        if (tag.m_128425_("tag", 10)) stack.tag = tag.m_128469_("tag").copy();
        return stack;
    }

    /** Writes id, Count and tag into the given tag and returns it. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this.m_41720_());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        // Count is written as an int tag here, while the game writes it as a byte, so counts above
        // 127 keep their value here but not in the game.
        out.m_128405_("Count", this.count);
        if (this.tag != null) out.m_128365_("tag", this.tag.copy());
        return out;
    }

    public boolean m_41619_() {
        return this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    public Item m_41720_() {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    public boolean m_150930_(Item item) {
        return this.m_41720_() == item;
    }

    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return this.m_41720_().m_41459_();
    }

    public boolean m_41753_() {
        return this.m_41741_() > 1 && !this.m_41763_();
    }

    public ItemStack m_41777_() {
        if (this.m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(this.item, this.count);
        if (this.tag != null) copy.tag = this.tag.copy();
        return copy;
    }

    /** A copy with another count. */
    public ItemStack m_255036_(int count) {
        if (this.m_41619_()) return f_41583_;
        ItemStack copy = this.m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** Splits off up to {@code amount} items into a new stack. */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, this.m_41613_());
        ItemStack part = this.m_255036_(taken);
        this.m_41774_(taken);
        return part;
    }

    // ---- tag ----

    public boolean m_41782_() {
        return !this.m_41619_() && this.tag != null && !this.tag.isEmpty();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return this.tag;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) this.tag = new CompoundTag();
        return this.tag;
    }

    // ---- damage (kept in the tag's "Damage", as the game does) ----

    public boolean m_41763_() {
        // Ignores the Unbreakable tag, which in the game makes a stack not damageable.
        return !this.m_41619_() && this.m_41720_().m_41462_() > 0;
    }

    public int m_41773_() {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return this.m_41720_().m_41462_();
    }

    // ---- comparisons ----

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    /** Same item and equal tags (what lets two stacks merge). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        // An empty tag counts as no tag here, so a stack with an empty tag merges with one that
        // has none; the game compares the tags as they are and also needs compatible capabilities.
        CompoundTag ta = a.tag == null || a.tag.isEmpty() ? null : a.tag;
        CompoundTag tb = b.tag == null || b.tag.isEmpty() ? null : b.tag;
        return ta == null ? tb == null : ta.equals(tb);
    }

    // ---- hooks passed to the item ----

    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!this.m_41619_()) this.m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + this.m_41720_();
    }
}
