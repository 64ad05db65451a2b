package com.example.poppa;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Aiming and firing the GrabPack's hands at sockets, scanners and poles, and wiring blocks with the wire tool (J17-J22). */
abstract class PowerTestBase extends GameTestBase {
    /** Looks at the point and clicks a mouse button (0 left: blue hand, 1 right: right hand), then lets the game run. */
    protected void fireAt(int button, double x, double y, double z, int ticks) {
        lookAt(x, y, z);
        clickMouse(button);
        tick(ticks);
    }

    /** Uses the wire tool (LINK mode) on one block, then on the other, as the player does, then takes the held item back. */
    protected void wire(BlockPos from, BlockPos to) {
        wire("LINK", from, to);
    }

    /** The same in another mode (the WireMode tag the wire screen's WireModePacket sets), e.g. DEPEND. */
    protected void wire(String mode, BlockPos from, BlockPos to) {
        // The item in hand before wiring is kept here and put back at the end, so a test's
        // GrabPack survives the wiring.
        ItemStack held = player.m_21205_();
        hold(new ItemStack(ModItems.WIRE_ITEM.get())).m_41784_().m_128359_("WireMode", mode);
        look(0, -90);
        // From first, then to: the wire tool links in the order of its uses. Each hit is built by
        // hand on the block's centre, on its top face.
        for (BlockPos pos : new BlockPos[] {from, to}) local().useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        hold(held);
    }

    protected BlockState at(BlockPos pos) {
        return level.m_8055_(pos);
    }

    protected boolean isOpen(BlockPos pos) {
        return at(pos).m_61143_(BlockStateProperties.f_61446_);
    }

    protected boolean isPowered(BlockPos pos) {
        return at(pos).m_61143_(BlockStateProperties.f_61448_);
    }

    /** The player's own hands out in the world (a hand another entity fired does not count). */
    protected List<HandProjectileEntity> ownHands() {
        // The owner is compared by identity, so a player object replaced after a respawn no longer
        // matches hands fired before it.
        return level.m_6443_(HandProjectileEntity.class, player.m_20191_().m_82400_(64), h -> h.m_19749_() == player);
    }
}
