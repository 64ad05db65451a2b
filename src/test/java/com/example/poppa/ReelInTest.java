package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J8: holding attack reels the blue hand in, holding use the red one; a held purple hand pulls the player to it. */
class ReelInTest extends GameTestBase {
    private List<HandProjectileEntity> hands() {
        return level.m_45976_(HandProjectileEntity.class, new AABB(-64, -64, -64, 64, 64, 64));
    }

    private HandProjectileEntity hand(HandProjectileEntity.HandType type) {
        return hands().stream().filter(h -> h.getHandType() == type).findFirst().orElseThrow();
    }

    private void click(int button) {
        mc.pressMouse(button);
        mc.releaseMouse(button);
    }

    /**
     * Holds a key mapping down. With a GrabPack in hand the mod's MouseButton.Pre handlers consume every press, so the
     * mouse never holds attack or use down; a key-bound attack/use does, as here.
     */
    private void holdDown(KeyMapping key, boolean down) {
        key.m_7249_(down);
    }

    /** A cobblestone wall at x = 7 that the player, looking east, fires at. */
    private void wallAhead() {
        for (int y = 1; y <= 4; y++) for (int z = -2; z <= 2; z++) level.m_46597_(new BlockPos(7, y, z), Blocks.f_50652_.m_49966_());
        look(-90, 0);
    }

    @Test
    void holdingAttackReelsInTheBlueHandOnly() {
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
        wallAhead();
        click(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        click(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        tick(3);
        HandProjectileEntity blue = hand(HandProjectileEntity.HandType.BLUE), red = hand(HandProjectileEntity.HandType.RED);
        assertTrue(blue.isHooked() && red.isHooked());
        holdDown(mc.f_91066_.f_92096_, true);
        tick(1);
        assertTrue(blue.isReturning);
        tick(10);
        assertTrue(blue.m_213877_(), "the blue hand is back");
        assertTrue(red.isHooked() && !red.isReturning, "the red hand stays");
    }

    @Test
    void holdingUseReelsInTheRedHandButPullsThePlayerToAPurpleHand() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        wallAhead();
        click(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        tick(2);
        HandProjectileEntity red = hand(HandProjectileEntity.HandType.RED);
        assertTrue(red.isHooked());
        holdDown(mc.f_91066_.f_92095_, true);
        tick(1);
        assertTrue(red.isReturning, "reeled in (a use in the cooldown does not recall)");
        holdDown(mc.f_91066_.f_92095_, false);
        tick(10);
        assertTrue(hands().isEmpty());

        hold(grabPackWith(ModItems.PURPLE_HAND.get()));
        click(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        tick(2);
        HandProjectileEntity purple = hand(HandProjectileEntity.HandType.PURPLE);
        assertTrue(purple.isHooked());
        holdDown(mc.f_91066_.f_92095_, true);
        tick(6);
        assertFalse(purple.isReturning);
        assertTrue(local().m_20185_() > 3, "pulled toward the purple hand: " + local().m_20182_());
    }
}
