// Stand-in for GeckoLib 4's RenderUtils: pose stack helpers for bones.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;

import software.bernie.geckolib.cache.object.GeoBone;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** Moves the pose stack to the bone's position (model pixels are sixteenths of a block). */
    public static void prepMatrixForBone(PoseStack poseStack, GeoBone bone) {
        poseStack.m_252880_(-bone.getPosX() / 16.0F, bone.getPosY() / 16.0F, bone.getPosZ() / 16.0F);
    }
}
