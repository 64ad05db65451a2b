// Stand-in for Minecraft 1.20.1's Player: a living entity with an inventory, abilities, item cooldowns, menus and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    /** Forge's key in the persistent data for what a player keeps when it respawns as a new entity. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final String name;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    private int containerCounter;

    /** The menu open now (null: only the player's own inventory). */
    @Nullable
    public AbstractContainerMenu f_36096_;
    /** The title of the open menu, as its provider named it. */
    @Nullable
    public Component containerTitle;
    /** Every message shown to this player ({@link #m_5661_}), in order. */
    public final List<DisplayedMessage> displayedMessages = new ArrayList<>();

    /**
     * A player named {@code name} in the level. Give the inventory of another player to share it (the client's
     * player shares the server player's), or null for a new one of its own.
     */
    protected Player(Level level, String name, @Nullable Inventory inventory) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.inventory = inventory != null ? inventory : new Inventory(this);
    }

    public String m_6302_() {
        return this.name;
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    // ---- game mode ----

    public boolean m_7500_() {
        return this.creative;
    }

    /** No spectator mode here. */
    public boolean m_5833_() {
        return false;
    }

    /** Creative mode: instant building and invulnerability, as the game's creative abilities. */
    public void setCreative(boolean creative) {
        // Unlike the game's creative mode, this does not also allow flying.
        this.creative = creative;
        this.abilities.f_35937_ = creative;
        this.abilities.f_35934_ = creative;
    }

    /**
     * The game makes the creative check in hurt rather than here, and here also lets game rules
     * turn off drowning, fall, fire and freeze damage; this stub ignores those rules.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || this.abilities.f_35934_ && !source.bypassesInvulnerability();
    }

    // ---- hands (from the inventory) ----

    @Override
    public ItemStack m_21205_() {
        return this.inventory.m_36056_();
    }

    @Override
    public ItemStack m_21206_() {
        return this.inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) this.inventory.f_35974_.set(this.inventory.f_35977_, stack);
        else this.inventory.f_35976_.set(0, stack);
    }

    // ---- messages, sounds, menus ----

    /** Shows a message (in the chat, or above the hotbar when {@code actionBar}); recorded in {@link #displayedMessages}. */
    public void m_5661_(Component message, boolean actionBar) {
        this.displayedMessages.add(new DisplayedMessage(message, actionBar));
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    /** A sound the player makes: played at the player for the others near (the level records it with this player). */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.m_9236_().m_6263_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), volume, pitch);
    }

    /**
     * Opens the menu the provider makes (closing the one open), numbered 1 to 100 in turn: it becomes
     * {@link #f_36096_}, its title {@link #containerTitle}. Empty when there is no provider or no menu.
     */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (this.f_36096_ != null) this.m_6915_();
        this.containerCounter = this.containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(this.containerCounter, this.inventory, this);
        if (menu == null) return OptionalInt.empty();
        this.f_36096_ = menu;
        this.containerTitle = provider.m_5446_();
        return OptionalInt.of(this.containerCounter);
    }

    /** Closes the open menu: its {@code removed} hands back what it holds. */
    public void m_6915_() {
        if (this.f_36096_ != null) this.f_36096_.m_6877_(this);
        // The game sets the open menu back to the player's inventory menu, so it is never null
        // there; this stub uses null instead.
        this.f_36096_ = null;
        this.containerTitle = null;
    }

    /**
     * Throws the stack from the eyes along the look, as the game's Q: a new item entity, added to the level on the
     * server side, that cannot be picked up for 40 ticks. Null for an empty stack.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // includeThrowerName is ignored here, so no thrower is ever set; the game records this
        // player as the thrower when it is true.
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3, this.m_20189_(), stack);
        item.m_32010_(40);
        float sinX = (float) Math.sin(this.m_146909_() * Math.PI / 180.0), cosX = (float) Math.cos(this.m_146909_() * Math.PI / 180.0);
        float sinY = (float) Math.sin(this.m_146908_() * Math.PI / 180.0), cosY = (float) Math.cos(this.m_146908_() * Math.PI / 180.0);
        float angle = this.f_19796_.m_188501_() * ((float) Math.PI * 2F);
        float spread = 0.02F * this.f_19796_.m_188501_();
        item.m_20334_(-sinY * cosX * 0.3F + Math.cos(angle) * spread, -sinX * 0.3F + 0.1F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.1F, cosY * cosX * 0.3F + Math.sin(angle) * spread);
        if (!this.m_9236_().f_46443_) this.m_9236_().m_7967_(item);
        return item;
    }

    // ---- ticking and shape ----

    /** A dead player stays in the level (until the game respawns it). */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
    }

    @Override
    protected float computeEyeHeight() {
        return this.m_6047_() ? 1.27F : 1.62F;
    }

    /** Sneaking lowers the eyes and the box (1.5 high), as the crouching pose does. */
    @Override
    public void m_20260_(boolean shiftKeyDown) {
        boolean changed = shiftKeyDown != this.m_6144_();
        super.m_20260_(shiftKeyDown);
        if (changed) this.m_6210_();
    }

    @Override
    protected float[] currentDimensions() {
        return new float[] {0.6F, this.m_6047_() ? 1.5F : 1.8F};
    }

    @Override
    public String toString() {
        return "Player['" + this.name + "'/" + this.m_19879_() + "]";
    }

    /** A message shown to the player: its text, and whether it went above the hotbar rather than into the chat. */
    public record DisplayedMessage(Component message, boolean actionBar) {
    }
}
