/*
 * Defines a two-handed custom arm pose whose callback overwrites both arm parts with fixed
 * rotation angles whenever the pose is applied.
 */
package com.example.poppa.client;

import net.minecraft.client.model.HumanoidModel;

public class GrabPackPose {
    // Both arms raised forward and turned inward
    public static final HumanoidModel.ArmPose GRABPACK_POSE = HumanoidModel.ArmPose.create("POPPA_GRABPACK", true, (model, entity, arm) -> {
        
        model.f_102811_.f_104203_ = -1.1f;
        model.f_102812_.f_104203_ = -1.1f;

        
        model.f_102811_.f_104204_ = 0.4f;
        model.f_102812_.f_104204_ = -0.4f;
    });
}
