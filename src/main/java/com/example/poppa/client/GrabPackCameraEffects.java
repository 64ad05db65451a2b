/*
 * Moves and tilts the first-person grab pack whenever a hand holding a GrabPackItem is rendered.
 * It applies a fixed offset, a jump bob, camera sway and a walking shift to the pose stack, in
 * that order. Static fields carry each effect across render events, so it eases instead of
 * snapping.
 */
package com.example.poppa.client;

import com.example.poppa.GrabPackItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poppa", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GrabPackCameraEffects {
    private static final float OFFSET_X = 0.0f; 
    private static final float OFFSET_Y = -0.07f;
    private static final float OFFSET_Z = 0.1f;
    
    private static float swayX = 0.0f;
    private static float swayY = 0.0f;
    private static float itemZOffset = 0.0f;
    
    /**
     * Landing fires only on the frame where wasOnGround flips from false to true.
     */
    private static float jumpOffsetY = 0.0f;
    private static float targetJumpOffsetY = 0.0f;
    private static boolean wasOnGround = true;
    private static float lastFallSpeed = 0.0f;

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        if (event.getItemStack().m_41720_() instanceof GrabPackItem) {
            PoseStack poseStack = event.getPoseStack();
            poseStack.m_252880_(OFFSET_X, OFFSET_Y, OFFSET_Z);

            boolean isGrounded = player.m_20096_();
            float currentYMotion = (float) player.m_20184_().f_82480_;

            // Dip on landing, scaled by the last fall speed; lift while rising
            if (!wasOnGround && isGrounded) {
                // Example: a last fall speed of -0.5 gives 0.75 and a target of -0.15. A gentle
                // -0.1 gives 0.15, which is raised to 0.2, so the dip is at least -0.04.
                float impact = Mth.m_14036_(Math.abs(lastFallSpeed) * 1.5f, 0.2f, 1.0f);
                targetJumpOffsetY = -0.20f * impact;
            }
            else if (!isGrounded && currentYMotion > 0) {
                targetJumpOffsetY = 0.1f;
            }

            // Ease the target back to rest and the offset toward the target
            targetJumpOffsetY = Mth.m_14179_(0.1f, targetJumpOffsetY, 0.0f);
            // Example: a target of -0.15 and an offset of 0 become -0.135 and about -0.04 after
            // one frame.
            jumpOffsetY = Mth.m_14179_(0.3f, jumpOffsetY, targetJumpOffsetY);
            wasOnGround = isGrounded;
            // This is kept only while airborne, so on the landing frame it still holds the last
            // airborne vertical speed.
            if (!isGrounded) lastFallSpeed = currentYMotion;
            
            poseStack.m_252880_(0, jumpOffsetY, 0);

            // Sway against the camera rotation of this frame
            float deltaX = player.m_146908_() - player.f_19859_;
            float deltaY = player.m_146909_() - player.f_19860_;
            swayX = Mth.m_14179_(0.15f, swayX, deltaX);
            swayY = Mth.m_14179_(0.15f, swayY, deltaY);
            swayX = Mth.m_14036_(swayX, -15.0f, 15.0f);
            swayY = Mth.m_14036_(swayY, -10.0f, 10.0f);

            
            // Example: a 10 degree turn moves swayX to 1.5 and tilts the model -1.05 degrees. The
            // clamps cap the tilt at 10.5 and 7 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-swayX * 0.7f));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-swayY * 0.7f));

            // Shift along Z while walking forward or backward
            float targetZ = 0.0f;
            if (player.f_20902_ > 0) targetZ = 0.15f;
            else if (player.f_20902_ < 0) targetZ = -0.15f;
            itemZOffset = Mth.m_14179_(0.1f, itemZOffset, targetZ);
            // At the full shift of 0.15, the model also drops by 0.03.
            poseStack.m_252880_(0, -Math.abs(itemZOffset) * 0.2f, itemZOffset);
        }
    }
}
