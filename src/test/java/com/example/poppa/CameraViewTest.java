/*
 * Checks where the first-person main-hand item is drawn while the player holds a GrabPack loaded
 * with a red hand. Each check draws frames and takes the translation of the last recorded item
 * draw. It compares that with the pack's resting offset, its shift while walking, its lift while
 * rising and its dip after landing. A plain held item gives the untouched baseline.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J31: the first-person pack follows the player's motion (RenderHandEvent); the red-smoke fog (ViewportEvent) is ZonesTest's. */
class CameraViewTest extends GameTestBase {
    /** Draws frames and gives back where the last one drew the main-hand item. */
    private Vector3f mainHandAfter(int frames) {
        // The list is fetched before drawing and read only after the frames, so its last entry is
        // the newest draw; the assertion makes sure that draw is the right-hand first-person one.
        List<ItemRenderer.Rendered> rendered = mc.f_91063_.getItemRenderer().rendered;
        for (int i = 0; i < frames; i++) mc.f_91063_.renderFrame(0);
        ItemRenderer.Rendered last = rendered.get(rendered.size() - 1);
        assertEquals(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, last.displayContext());
        return last.pose().getTranslation(new Vector3f());
    }

    @Test
    void packSitsOffsetAndMovesWithWalking() {
        hold(new ItemStack(ModItems.GEAR.get()));
        tick(2);
        // A held gear must be drawn with no translation at all: length 0 within 1e-6.
        assertEquals(0, mainHandAfter(1).length(), 1e-6, "other items are left where the game puts them");

        hold(grabPackWith(ModItems.RED_HAND.get()));
        // Eighty frames let the offset come to rest at (0, -0.07, 0.1), each axis within 0.01.
        Vector3f still = mainHandAfter(80);
        assertEquals(0, still.x, 0.01);
        assertEquals(-0.07, still.y, 0.01);
        assertEquals(0.1, still.z, 0.01);

        // With f_20902_ at 1.0F, sixty frames must move the pack to z 0.25 and y -0.1, which is
        // 0.15 further forward and 0.03 lower than at rest.
        local().f_20902_ = 1.0F;
        Vector3f walking = mainHandAfter(60);
        assertEquals(0.25, walking.z, 0.01, "walking forward pushes the pack forward");
        assertEquals(-0.1, walking.y, 0.01);
    }

    @Test
    void packLiftsWhileJumpingAndDipsOnLanding() {
        hold(grabPackWith(ModItems.RED_HAND.get()));
        tick(2);
        mainHandAfter(80);
        // m_6862_ is true for exactly one tick and then cleared, so only one rise starts.
        local().m_6862_(true);
        tick(1);
        local().m_6862_(false);
        assertTrue(mainHandAfter(10).y > -0.04, "rising lifts the pack");
        // Ticks until m_20096_ turns true, drawing one frame per tick so the drawn pose follows
        // the fall; forty ticks is the limit, and the next assertion fails if they ran out.
        for (int i = 0; i < 40 && !local().m_20096_(); i++) {
            tick(1);
            mainHandAfter(1);
        }
        assertTrue(local().m_20096_());
        // Starting at 0 means only a drop below zero counts; within eight frames the pose must go
        // below -0.09, at least 0.02 under the resting -0.07.
        float lowest = 0;
        for (int i = 0; i < 8; i++) lowest = Math.min(lowest, mainHandAfter(1).y);
        assertTrue(lowest < -0.09, "landing dips the pack");
        assertEquals(-0.07, mainHandAfter(120).y, 0.01, "then it settles");
    }
}
