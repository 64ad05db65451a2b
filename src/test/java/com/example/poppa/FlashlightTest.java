/*
 * Presses the B and V keys with a GrabPack held and reads the light block placed where the look
 * meets a stone wall at z 5. The checks cover switching the flashlight on and off, the light
 * moving with the yaw and its removal when the pack leaves the selected slot. They also cover the
 * UV light being refused until a loaded Glowby has booted, the flashlight replacing the UV light,
 * and water returning to a lit spot once the player leaves.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J15: flashlight (B) and UV light (V) through LightTogglePacket on ModMessages; the light block follows the look. */
class FlashlightTest extends GameTestBase {
    @BeforeEach
    void wallAhead() {
        // Stone fills z 5 for x -3 to 3 and y 1 to 4; yaw 0 faces +z, so the light lands at (0, 2,
        // 4) just in front of the wall.
        for (int x = -3; x <= 3; x++) for (int y = 1; y <= 4; y++) level.m_46597_(new BlockPos(x, y, 5), Blocks.f_50069_.m_49966_());
        look(0, 0);
    }

    private BlockState at(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z));
    }

    private int lightLevel(int x, int y, int z) {
        BlockState s = at(x, y, z);
        // Gives the light's level property, or -1 for any other block, so a missing light fails
        // the equality checks.
        return s.m_60713_(Blocks.f_152480_) ? s.m_61143_(BlockStateProperties.f_61422_) : -1;
    }

    @Test
    void flashlightFollowsTheLookAndGoesWhenThePackIsPutAway() {
        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        press(GLFW.GLFW_KEY_B);
        assertEquals(12, lightLevel(0, 2, 4));
        press(GLFW.GLFW_KEY_B);
        assertTrue(at(0, 2, 4).m_60795_());
        press(GLFW.GLFW_KEY_B);
        assertEquals(12, lightLevel(0, 2, 4));
        // Turning to yaw -30 swings the ray toward +x; after a tick the light must be at (3, 2, 4)
        // and gone from its old spot.
        look(-30, 0);
        tick(1);
        assertEquals(12, lightLevel(3, 2, 4));
        assertTrue(at(0, 2, 4).m_60795_());
        press(GLFW.GLFW_KEY_B);
        assertTrue(at(3, 2, 4).m_60795_());
        look(0, 0);
        press(GLFW.GLFW_KEY_B);
        assertEquals(12, lightLevel(0, 2, 4));
        // hold put the pack in the slot f_35977_ indexes, so pointing it at slot 1 leaves the pack
        // unheld; a tick later the light must be gone.
        player.m_150109_().f_35977_ = 1;
        tick(1);
        assertTrue(at(0, 2, 4).m_60795_());
    }

    @Test
    void uvLightNeedsGlowbyBootedAndTheFlashlightTakesOver() {
        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        // Without a Glowby the V key only sounds: UVLightOn stays false and no light appears.
        press(GLFW.GLFW_KEY_V);
        assertFalse(player.m_21205_().m_41783_().m_128471_("UVLightOn"));
        assertTrue(played(SoundEvents.f_11797_) > 0);
        assertTrue(at(0, 2, 4).m_60795_());

        CompoundTag tag = hold(grabPackWith(ModItems.GLOWBY_ITEM.get())).m_41784_();
        // Five ticks is before the Glowby boots at tick 33 (see GlowbyTest), so V is refused; 30
        // more ticks pass that point and V then works.
        tick(5);
        press(GLFW.GLFW_KEY_V);
        assertFalse(tag.m_128471_("UVLightOn"));
        tick(30);
        press(GLFW.GLFW_KEY_V);
        tick(20);
        // The UV light is level 8 and the flashlight 12; pressing B turns UV off and puts the
        // brighter light in its place.
        assertEquals(8, lightLevel(0, 2, 4));
        press(GLFW.GLFW_KEY_B);
        assertFalse(tag.m_128471_("UVLightOn"));
        assertEquals(12, lightLevel(0, 2, 4));
    }

    @Test
    void lightInWaterGivesTheWaterBackWhenThePlayerLeaves() {
        level.m_46597_(new BlockPos(0, 2, 4), Blocks.f_49990_.m_49966_());
        hold(grabPackWith(ModItems.BLUE_HAND.get()));
        press(GLFW.GLFW_KEY_B);
        // The light placed in water reports f_61362_ true, and the water block is back once the
        // player leaves.
        assertTrue(at(0, 2, 4).m_61143_(BlockStateProperties.f_61362_));
        server.leave(player);
        assertTrue(at(0, 2, 4).m_60713_(Blocks.f_49990_));
    }
}
