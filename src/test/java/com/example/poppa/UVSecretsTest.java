/*
 * Tests UV-hidden sign text from marker to render. setUp places a standing sign reading "turn
 * left" and a UV secret block at (1, 1, 3), and clears the font's and the tesselator's recorded
 * draws so checks see only later frames. The marker turns a line into an empty line whose style
 * carries "UV:" plus the old text. With uvLightOn, which boots Glowby for 40 ticks and presses V,
 * the renderer draws that text and the secret block only where the light is aimed.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J26: the UV marker hides a sign's lines as "UV:" text; the UV light reveals them and UV secret blocks. */
class UVSecretsTest extends PlayerInputTestBase {
    private final BlockPos signPos = new BlockPos(0, 1, 2), secret = new BlockPos(1, 1, 3);

    /** A sign reading "turn left" on its first line, a UV secret block beside it, a pack with Glowby held. */
    private SignBlockEntity setUp() {
        level.m_46597_(signPos, new StandingSignBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        SignBlockEntity sign = (SignBlockEntity) level.m_7702_(signPos);
        sign.m_276956_(sign.m_277142_().m_276913_(0, Component.m_237113_("turn left")), true);
        level.m_46597_(secret, ModBlocks.UV_SECRET_BLOCK.get().m_49966_());
        mc.f_91062_.drawn.clear();
        Tesselator.m_85913_().drawn.clear();
        return sign;
    }

    private boolean secretBlockDrawn() {
        // Draws without a texture are skipped, and a draw must have vertices to count.
        return Tesselator.m_85913_().drawn.stream().anyMatch(d -> d.texture() != null && d.texture().m_135815_().equals("textures/misc/uv_secret_block.png")
                && !d.vertices().isEmpty());
    }

    private void uvLightOn() {
        hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.GLOWBY_ITEM.get()));
        // 40 ticks lets Glowby boot before V is pressed, and the UVLightOn tag on the held stack
        // confirms the toggle.
        tick(40);
        press(GLFW.GLFW_KEY_V);
        assertTrue(player.m_21205_().m_41784_().m_128471_("UVLightOn"));
    }

    @Test
    void theMarkerHidesTheSignTextWhichOnlyTheUvLightRevealsWithTheSecretBlocks() {
        SignBlockEntity sign = setUp();
        hold(new ItemStack(ModItems.UV_MARKER.get()));
        use(signPos);
        Component line = sign.m_277142_().m_277138_(0, false);
        assertEquals("", line.getString());
        assertEquals("UV:turn left", line.m_7383_().m_131189_());
        assertNull(sign.m_277142_().m_277138_(1, false).m_7383_().m_131189_());

        mc.f_91063_.renderFrame(1.0F);
        // Before the light is on, the hidden text is not drawn.
        assertFalse(mc.f_91062_.drawn.contains("turn left"));
        uvLightOn();
        lookAt(signPos);
        mc.f_91063_.renderFrame(1.0F);
        assertTrue(mc.f_91062_.drawn.contains("turn left"));
        assertTrue(secretBlockDrawn());
    }

    @Test
    void theUvLightRevealsNothingOutsideItsSpot() {
        SignBlockEntity sign = setUp();
        // Builds the hidden form directly, the same one the marker produced in the first test.
        sign.m_276956_(sign.m_277142_().m_276913_(0, Component.m_237113_("").m_130948_(Style.f_131099_.m_131138_("UV:turn left"))), true);
        uvLightOn();
        // The view is turned away from both the sign and the secret block, so neither lies in the
        // lit spot.
        lookAt(-4.5, 1.0, -2.5);
        mc.f_91063_.renderFrame(1.0F);
        assertFalse(mc.f_91062_.drawn.contains("turn left"));
        assertFalse(secretBlockDrawn());
    }
}
