// Stand-in for Minecraft 1.20.1's HumanoidArm: the left or right arm, as arm poses are applied to.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
