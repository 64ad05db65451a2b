// Stand-in for Minecraft 1.20.1's UseOnContext: an item used on a block: who, with what, where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class UseOnContext {
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    /** The player's use of the item in {@code hand} on the block the hit names. */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    protected final BlockHitResult m_43718_() {
        return this.hitResult;
    }

    public BlockPos m_8083_() {
        return this.hitResult.m_82425_();
    }

    public Direction m_43719_() {
        return this.hitResult.m_82434_();
    }

    public Vec3 m_43720_() {
        return this.hitResult.m_82450_();
    }

    public ItemStack m_43722_() {
        return this.itemStack;
    }

    @Nullable
    public Player m_43723_() {
        return this.player;
    }

    public InteractionHand m_43724_() {
        return this.hand;
    }

    public Level m_43725_() {
        return this.level;
    }

    /** The horizontal direction the player faces (north without a player). */
    public Direction m_8125_() {
        return this.player == null ? Direction.NORTH : this.player.m_6350_();
    }
}
