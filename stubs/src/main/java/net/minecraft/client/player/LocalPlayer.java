// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's half of a joined player; what it asks of the server its server half does.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    /**
     * The client half of a joining player: the server player's name, UUID, inventory (shared), abilities and game mode,
     * starting where it stands and looks.
     */
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_6302_(), serverPlayer.m_150109_());
        this.serverPlayer = serverPlayer;
        this.m_20084_(serverPlayer.m_20148_());
        this.m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        this.m_146922_(serverPlayer.m_146908_());
        this.m_146926_(serverPlayer.m_146909_());
    }

    /** The server half of this player. */
    public ServerPlayer serverPlayer() {
        return this.serverPlayer;
    }

    @Override
    public Abilities m_150110_() {
        return this.serverPlayer.m_150110_();
    }

    @Override
    public boolean m_7500_() {
        return this.serverPlayer.m_7500_();
    }

    @Override
    public boolean m_5833_() {
        return this.serverPlayer.m_5833_();
    }

    /** The player's tick (moving by its delta movement), then its items' inventoryTick in the client level. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_150109_().tick(this);
    }

    /** The player's own sounds are heard at once, without the server. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), volume, pitch, false);
    }

    /** Drops one item (or the whole stack) of the selected slot: the server throws it. False when the slot is empty. */
    public boolean m_108700_(boolean fullStack) {
        Inventory inventory = this.m_150109_();
        ItemStack removed = fullStack ? inventory.m_8016_(inventory.f_35977_) : inventory.m_7407_(inventory.f_35977_, 1);
        EffectiveSide.run(false, () -> this.serverPlayer.m_36176_(removed, true));
        return !removed.m_41619_();
    }

    /** Closes the open menu on the server (which gives back what it holds) and the screen. */
    @Override
    public void m_6915_() {
        EffectiveSide.run(false, this.serverPlayer::m_6915_);
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Using the held item on a block: the server half acts first (it owns the world both halves share), then this half
     * (its client-side branches, on the world as the server left it). This half uses its own copy of the stack as it was
     * before the use, and then holds the server's stack again (the slot sync). The result is this half's, or a success
     * where only the server acted.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        AbstractContainerMenu menu = this.serverPlayer.f_36096_;
        ItemStack own = this.m_21120_(hand).m_41777_();
        InteractionResult server = EffectiveSide.call(false, () -> useItemOn(this.serverPlayer, this.serverPlayer.m_9236_(), hand, hit));
        this.showOpenedMenu(menu);
        ItemStack synced = this.m_21120_(hand);
        this.m_21008_(hand, own);
        InteractionResult client = useItemOn(this, this.m_9236_(), hand, hit);
        this.m_21008_(hand, synced);
        return client.m_19077_() || !server.m_19077_() ? client : InteractionResult.SUCCESS;
    }

    /** Using the held item: the server half first, then this half, as for a block. */
    public InteractionResult useItem(InteractionHand hand) {
        AbstractContainerMenu menu = this.serverPlayer.f_36096_;
        InteractionResult server = EffectiveSide.call(false, () -> useItem(this.serverPlayer, this.serverPlayer.m_9236_(), hand));
        this.showOpenedMenu(menu);
        InteractionResult client = useItem(this, this.m_9236_(), hand);
        return client.m_19077_() || !server.m_19077_() ? client : InteractionResult.SUCCESS;
    }

    /** When the server half opened a menu (the server would tell the client so), its screen opens. */
    private void showOpenedMenu(AbstractContainerMenu before) {
        AbstractContainerMenu menu = this.serverPlayer.f_36096_;
        if (menu != null && menu != before) MenuScreens.open(menu, this.serverPlayer.containerTitle);
    }

    /**
     * One side's use on a block: the block's use, unless sneaking with something in hand; if that did not act, the item's
     * useOn (not while on cooldown; in creative the stack keeps its count).
     */
    private static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        boolean bypass = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
        if (!bypass) {
            InteractionResult result = level.m_8055_(hit.m_82425_()).m_60664_(level, player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        if (player.m_150110_().f_35937_) stack.m_41764_(count);
        return result;
    }

    /** One side's use of the held item (not while on cooldown); the hand then holds what the use gave back. */
    private static InteractionResult useItem(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        if (result.m_19095_() != stack) player.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }
}
