package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J5: left click fires the blue hand toward the aimed point; clicking again brings it back. */
class FireBlueHandTest extends GameTestBase {
    private List<BlueHandEntity> blueHands() {
        return level.m_45976_(BlueHandEntity.class, new AABB(-64, -64, -64, 64, 64, 64));
    }

    private void leftClick() {
        mc.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        mc.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Turns the player to look at the centre of the block. */
    private void aimAt(BlockPos pos) {
        double dx = pos.m_123341_() + 0.5 - local().m_20185_(), dy = pos.m_123342_() + 0.5 - local().m_20188_(), dz = pos.m_123343_() + 0.5 - local().m_20189_();
        look((float) Math.toDegrees(Math.atan2(-dx, dz)), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    @Test
    void leftClickFiresTheBlueHandAtTheAimedPointAndAgainItReturns() {
        ItemStack pack = hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.RED_HAND.get()));
        BlockPos target = new BlockPos(-3, 4, 5);
        level.m_46597_(target, Blocks.f_50652_.m_49966_());
        aimAt(target);
        leftClick();
        assertEquals(1, blueHands().size());
        BlueHandEntity hand = blueHands().get(0);
        assertEquals(HandProjectileEntity.HandType.BLUE, hand.getHandType());
        tick(3);
        assertTrue(hand.isHooked());
        assertEquals(target, hand.getAttachedPos(), "the hand holds the block the player aimed at");
        tick(10);
        leftClick();
        assertTrue(hand.isReturning);
        tick(10);
        assertTrue(blueHands().isEmpty(), "the hand came back in");
        assertFalse(pack.m_41783_().m_128471_("BLUE_Active"));
    }

    @Test
    void aClickWithNoBlueHandOrInTheCooldownFiresNothing() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        leftClick();
        tick(1);
        assertTrue(blueHands().isEmpty());
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11797_), "an empty click sounds");

        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        BlockPos target = new BlockPos(4, 2, 0);
        level.m_46597_(target, Blocks.f_50652_.m_49966_());
        aimAt(target);
        leftClick();
        tick(2);
        leftClick();
        assertEquals(1, blueHands().size());
        assertFalse(blueHands().get(0).isReturning, "the recall is refused while the pack cools down");
    }
}
