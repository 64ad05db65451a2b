/*
 * Drives the purple platform through player input alone. openScreen places the block at (0, 1, 2),
 * opens its screen with a CONFIG-mode wire and types a height into the first edit box. The tests
 * then click the screen's buttons by translation key and read back the block entity's height, auto
 * mode, target and saved tag. The launch tests fire a purple hand at the platform and compare the
 * player's resulting motion with expected numbers. The last test checks that the PurpleJumpUsed
 * flag in persistent data clears only after the player has come down to the ground.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.entity.PurplePlatformBlockEntity;
import com.example.poppa.client.screen.PurplePlatformScreen;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J23: the purple platform (wire CONFIG screen, targeting, the purple hand's launch); J34: the purple jump resets on the ground. */
class PurplePlatformTest extends PlayerInputTestBase {
    /**
     * Shared by openScreen, the self-target test and firePurpleHand, whose aim point (0.5, 1.5,
     * 2.5) is the top centre of this block.
     */
    private final BlockPos platform = new BlockPos(0, 1, 2);

    /** Places the platform and opens its screen the player's way: a CONFIG wire used on it; types the jump height. */
    private PurplePlatformBlockEntity openScreen(String height) {
        level.m_46597_(platform, ModBlocks.PURPLE_PLATFORM.get().m_49966_());
        ItemStack wire = hold(new ItemStack(ModItems.WIRE_ITEM.get()));
        wire.m_41784_().m_128359_("WireMode", "CONFIG");
        use(platform);
        assertInstanceOf(PurplePlatformScreen.class, mc.f_91080_);
        // The first EditBox among the screen's children is taken as the height field, and
        // orElseThrow fails the test if there is none. The text is only typed here; the tests see
        // it stored after a button such as done or select_target is clicked.
        mc.f_91080_.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).findFirst().orElseThrow().m_94144_(height);
        return (PurplePlatformBlockEntity) level.m_7702_(platform);
    }

    /** Fires the purple hand at the platform with a right click. */
    private void firePurpleHand() {
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.PURPLE_HAND.get()));
        lookAt(0.5, 1.5, 2.5);
        tick(1);
        click(1);
    }

    @Test
    void configScreenSetsHeightAndTargetThenThePurpleHandLaunchesTheOwnerAlongTheArc() {
        PurplePlatformBlockEntity pbe = openScreen("4.0");
        clickWidget("gui.poppa.auto_aim");
        tick(1);
        clickWidget("gui.poppa.select_target");
        assertNull(mc.f_91080_);
        assertEquals(4.0F, pbe.getJumpHeight());
        assertTrue(pbe.isAutoMode());

        // (0.5, 1.0, -4.5) is the top of block (0, 0, -5), so this right click picks that block as
        // the target.
        lookAt(0.5, 1.0, -4.5);
        tick(1);
        click(1);
        assertEquals(new BlockPos(0, 0, -5), pbe.getTargetPos());
        assertEquals("Target acquired!", lastMessage(player));
        CompoundTag saved = pbe.m_187482_();
        assertEquals(4.0F, saved.m_128457_("JumpHeight"));
        assertTrue(saved.m_128471_("AutoMode"));
        assertEquals(-5, saved.m_128469_("TargetPos").m_128451_("Z"));

        firePurpleHand();
        // The target lies 7 blocks from the platform along -z (from 2 to -5), so with height 4 the
        // launch has vertical part 0.8, nothing along x, and a negative z part.
        assertEquals(0.8, player.m_20184_().f_82480_, 1e-6);
        assertEquals(0.0, player.m_20184_().f_82479_, 1e-6);
        assertTrue(player.m_20184_().f_82481_ < -0.3);
        assertTrue(played(ModSounds.PURPLE_JUMP.get()) > 0);
        // Runs at least two ticks so the jump has left the ground, then until the local player is
        // on the ground again, capped at 60 ticks.
        for (int i = 0; i < 60 && (i < 2 || !local().m_20096_()); i++) tick(1);
        assertTrue(local().m_20189_() < -2.0);
    }

    @Test
    void doneKeepsManualModeAndTheHandLaunchesStraightUp() {
        PurplePlatformBlockEntity pbe = openScreen("9.0");
        clickWidget("gui.poppa.done");
        assertEquals(9.0F, pbe.getJumpHeight());
        assertFalse(pbe.isAutoMode());
        firePurpleHand();
        // Manual mode launches straight up with sqrt(2 · 0.08 · h); for h = 9 that is sqrt(1.44) =
        // 1.2, with nothing along z.
        assertEquals(Math.sqrt(2 * 0.08 * 9), player.m_20184_().f_82480_, 1e-6);
        assertEquals(0.0, player.m_20184_().f_82481_, 1e-6);
    }

    @Test
    void aHeightAboveTheWorldIsRefused() {
        PurplePlatformBlockEntity pbe = openScreen("100000");
        clickWidget("gui.poppa.done");
        // A refused entry leaves the height at 1.5 instead of storing 100000.
        assertEquals(1.5F, pbe.getJumpHeight());
    }

    @Test
    void targetingThePlatformItselfCancels() {
        PurplePlatformBlockEntity pbe = openScreen("4.0");
        clickWidget("gui.poppa.auto_aim");
        tick(1);
        clickWidget("gui.poppa.select_target");
        use(platform);
        assertEquals("Targeting cancelled.", lastMessage(player));
        assertNull(pbe.getTargetPos());
        // Cancelling also removes the TargetingPlatform tag from the held stack.
        assertFalse(player.m_21205_().m_41784_().m_128441_("TargetingPlatform"));
    }

    @Test
    void purpleJumpResetsOnlyOnceThePlayerIsOnTheGround() {
        standAt(0.5, 6, 0.5);
        // The flag is set while the player is still at y = 6, so one tick later it must still be
        // set.
        player.getPersistentData().m_128379_("PurpleJumpUsed", true);
        tick(1);
        assertTrue(player.getPersistentData().m_128471_("PurpleJumpUsed"));
        tick(40);
        assertTrue(player.m_20096_());
        assertFalse(player.getPersistentData().m_128471_("PurpleJumpUsed"));
    }
}
