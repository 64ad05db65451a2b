// Stand-in for Minecraft 1.20.1's BlockPlaceContext: an item use that places a block, at the clicked block if it can be replaced, else beside it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        this.relativePos = this.m_43718_().m_82425_().m_121945_(this.m_43718_().m_82434_());
        this.replaceClicked = this.m_43725_().m_8055_(this.m_43718_().m_82425_()).m_60629_(this);
    }

    /** Where the block goes: the clicked block when it can be replaced, else the block on the clicked face. */
    @Override
    public BlockPos m_8083_() {
        return this.replaceClicked ? super.m_8083_() : this.relativePos;
    }

    /** Whether the block can go where {@link #m_8083_} says. */
    public boolean m_7059_() {
        return this.replaceClicked || this.m_43725_().m_8055_(this.m_8083_()).m_60629_(this);
    }

    /** The direction the player looks along most (down without a player). */
    public Direction m_7820_() {
        Player player = this.m_43723_();
        if (player == null) return Direction.DOWN;
        Vec3 look = player.m_20252_(1.0F);
        return Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_);
    }
}
