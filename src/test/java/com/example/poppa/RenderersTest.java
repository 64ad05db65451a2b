/*
 * Checks rendering by drawing real frames and inspecting what was recorded. frame() clears the
 * main buffer source's recorded batches, renders one frame and copies the result; textures()
 * reduces batches to texture paths; animation() reads the first stage name of a GeckoLib
 * controller's current animation for one instance id. Tests place blocks and entities, render, and
 * assert both which textures appeared and which animation each controller chose, before and after
 * a state change such as a hand hooking, a pole being powered or a lemon being carried. Other
 * tests read the player model's arm rotations after a third-person frame and the tesselator's
 * recorded draws for the UV light.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.ElectricPoleBlock;
import com.example.poppa.block.GrapplePointBlock;
import com.example.poppa.entity.PhysicsCubeEntity;
import com.example.poppa.entity.ThrownLemonEntity;
import com.mojang.blaze3d.vertex.Tesselator;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.RawAnimation;

/** J32: the registered renderers draw their animatables, with the animation the state calls for; arm pose; UV light. */
class RenderersTest extends GameTestBase {
    /** Draws one frame and gives back the batches of the game's buffers. */
    private List<MultiBufferSource.BufferSource.Batch> frame() {
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Clearing first means the returned list holds only this frame's batches, not those of
        // earlier frames.
        buffers.drawn.clear();
        mc.f_91063_.renderFrame(0);
        // The copy keeps this frame's batches even after a later frame() clears the shared list.
        return List.copyOf(buffers.drawn);
    }

    private static List<String> textures(List<MultiBufferSource.BufferSource.Batch> batches) {
        // Batches whose render type has no texture are dropped before the path is read.
        return batches.stream().filter(b -> b.renderType().texture() != null).map(b -> b.renderType().texture().m_135815_()).toList();
    }

    private static String animation(GeoAnimatable animatable, long id, String controller) {
        // Looks up the animation manager for the given instance id, then the controller by name;
        // the raw animation is null while that controller has nothing playing.
        RawAnimation raw = animatable.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get(controller).getCurrentRawAnimation();
        // Only the first stage's name is returned, which is what every assertion here compares.
        return raw == null ? null : raw.getAnimationStages().get(0).animationName();
    }

    @Test
    void handIsDrawnWithItsRopeAndTakesTheGrabPoseOnceHooked() {
        // A stone block at (0, 2, 5) gives the fired hand something to hook on within the three
        // ticks below.
        level.m_46597_(new BlockPos(0, 2, 5), Blocks.f_50069_.m_49966_());
        hold(grabPackWith(ModItems.RED_HAND.get()));
        rightClick();
        HandProjectileEntity hand = hands().get(0);
        List<MultiBufferSource.BufferSource.Batch> flying = frame();
        assertTrue(textures(flying).contains("textures/entity/red_hand.png"));
        // The rope batch must also carry vertices, so a rope batch that draws nothing fails.
        assertTrue(flying.stream().anyMatch(b -> textures(List.of(b)).contains("textures/entity/rope.png") && !b.vertices().isEmpty()));
        // Straight after firing the hand is still in flight, and its grab controller has no
        // animation yet.
        assertNull(animation(hand, hand.m_19879_(), "grab_controller"), "no grab pose in flight");

        tick(3);
        assertTrue(hand.isHooked());
        // A frame is drawn before reading the controller, so the read reflects the hooked state.
        frame();
        assertEquals("idle", animation(hand, hand.m_19879_(), "grab_controller"));
    }

    @Test
    void everyRegisteredRendererDrawsItsAnimatable() {
        level.m_46597_(new BlockPos(-2, 1, 4), ModBlocks.LEMON.get().m_49966_());
        level.m_46597_(new BlockPos(-1, 1, 4), ModBlocks.LEMON_BOX.get().m_49966_());
        // Facing north, the grapple point is expected to draw with the grapple_point_wall texture.
        level.m_46597_(new BlockPos(1, 1, 4), ModBlocks.GRAPPLE_POINT.get().m_49966_().m_61124_(GrapplePointBlock.FACING, Direction.NORTH));
        BlockPos polePos = new BlockPos(2, 1, 4);
        level.m_46597_(polePos, ModBlocks.ELECTRIC_POLE.get().m_49966_());
        OrangeBallEntity ball = new OrangeBallEntity(level, player);
        PhysicsCubeEntity cube = new PhysicsCubeEntity(ModEntities.PHYSICS_CUBE.get(), level);
        ThrownLemonEntity lemon = new ThrownLemonEntity(level, player);
        ball.m_6034_(0.5, 1.5, 3);
        cube.m_6034_(-1.5, 1, 3);
        lemon.m_6034_(1.5, 1.5, 3);
        for (var entity : List.of(ball, cube, lemon)) level.m_7967_(entity);

        assertTrue(textures(frame()).containsAll(List.of("textures/block/lemon.png", "textures/block/lemon_box.png",
                "textures/block/grapple_point_wall.png", "textures/block/electric_pole.png", "textures/entity/ball.png",
                "textures/entity/heavy_crate.png", "textures/entity/thrown_lemon.png")));
        assertEquals("idle", animation(ball, ball.m_19879_(), "controller"));
        // A block entity's animatable is read with instance id 0, as the pole's two checks below
        // do.
        GeoAnimatable pole = (GeoAnimatable) level.m_7702_(polePos);
        assertEquals("animation.electric_pole.idle", animation(pole, 0, "controller"));

        // Only POWERED changes; the next frame must switch the pole's controller from idle to on.
        level.m_46597_(polePos, level.m_8055_(polePos).m_61124_(ElectricPoleBlock.POWERED, true));
        frame();
        assertEquals("animation.electric_pole.on", animation(pole, 0, "controller"));
    }

    @Test
    void grabPackAnimatesTheCarriedLemonAndRaisesBothArms() {
        level.m_46597_(new BlockPos(0, 2, 6), ModBlocks.LEMON.get().m_49966_());
        ItemStack pack = hold(grabPackWith(ModItems.RED_HAND.get()));
        GrabPackItem item = (GrabPackItem) pack.m_41720_();
        rightClick();
        // The GeckoLibID tag is read after the first right click and used as the pack's instance
        // id for both checks.
        long id = pack.m_41784_().m_128454_("GeckoLibID");
        frame();
        assertEquals("idle", animation(item, id, "controller"));
        // Ticks until the pack's HasLemon flag is set, at most 60 ticks, before checking the
        // keep_red animation.
        for (int i = 0; i < 60 && !pack.m_41784_().m_128471_("HasLemon"); i++) tick(1);
        frame();
        assertEquals("keep_red", animation(item, id, "controller"));

        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        // The finally block puts the camera back to first person even if the frame throws, so
        // later tests start from the usual view.
        try {
            frame();
        } finally {
            mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        }
        HumanoidModel<?> model = mc.f_91063_.getEntityRenderDispatcher().getPlayerRenderer().getModel();
        // Both arm parts are expected at pitch -1.1 with mirrored yaw 0.4 and -0.4.
        assertEquals(-1.1F, model.f_102811_.f_104203_);
        assertEquals(-1.1F, model.f_102812_.f_104203_);
        assertEquals(0.4F, model.f_102811_.f_104204_);
        assertEquals(-0.4F, model.f_102812_.f_104204_);
    }

    @Test
    void uvLightWashesNearbyBlocksAndShowsSecretBlocks() {
        level.m_46597_(new BlockPos(1, 1, 2), ModBlocks.UV_SECRET_BLOCK.get().m_49966_());
        hold(grabPackWith(ModItems.GLOWBY_ITEM.get()));
        look(0, 60);
        // 35 ticks lets Glowby boot first, so an empty draw list below means the light is off
        // rather than not ready.
        tick(35);
        List<Tesselator.Draw> drawn = Tesselator.m_85913_().drawn;
        drawn.clear();
        mc.f_91063_.renderFrame(0);
        assertTrue(drawn.isEmpty(), "nothing while the UV light is off (Glowby has booted)");

        press(GLFW.GLFW_KEY_V);
        drawn.clear();
        mc.f_91063_.renderFrame(0);
        Tesselator.Draw wash = drawn.stream().filter(d -> d.texture().m_135815_().equals("textures/misc/uv_light.png")).findFirst().orElseThrow();
        assertFalse(wash.vertices().isEmpty());
        // Every wash vertex has colour 138, 43, 226 and an alpha above 0 and at most 130.
        assertTrue(wash.vertices().stream().allMatch(v -> v.red() == 138 && v.green() == 43 && v.blue() == 226 && v.alpha() > 0 && v.alpha() <= 130));
        Tesselator.Draw secret = drawn.stream().filter(d -> d.texture().m_135815_().equals("textures/misc/uv_secret_block.png")).findFirst().orElseThrow();
        // 24 vertices are one block's six faces of four vertices each.
        assertEquals(24, secret.vertices().size(), "the one secret block, six faces");
    }
}
