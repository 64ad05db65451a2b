// Stand-in for Minecraft 1.20.1's HumanoidModel: the two arms an arm pose turns, and Forge's custom arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    /** rightArm */
    public final ModelPart f_102811_ = new ModelPart();
    /** leftArm */
    public final ModelPart f_102812_ = new ModelPart();
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public ArmPose leftArmPose = ArmPose.EMPTY;

    /**
     * Poses both arms for the entity: they start at rest, the one-handed pose is applied first and a two-handed
     * pose last, so a two-handed pose decides both arms.
     */
    public void setupArms(T entity) {
        this.f_102811_.f_104203_ = 0.0F;
        this.f_102811_.f_104204_ = 0.0F;
        this.f_102812_.f_104203_ = 0.0F;
        this.f_102812_.f_104204_ = 0.0F;
        if (this.rightArmPose.isTwoHanded() && !this.leftArmPose.isTwoHanded()) {
            this.leftArmPose.applyTransform(this, entity, HumanoidArm.LEFT);
            this.rightArmPose.applyTransform(this, entity, HumanoidArm.RIGHT);
        } else {
            this.rightArmPose.applyTransform(this, entity, HumanoidArm.RIGHT);
            this.leftArmPose.applyTransform(this, entity, HumanoidArm.LEFT);
        }
    }

    public ModelPart getArm(HumanoidArm arm) {
        return arm == HumanoidArm.LEFT ? this.f_102812_ : this.f_102811_;
    }

    /** An arm pose: the vanilla empty-hand and item poses, and Forge's custom ones made by {@link #create}. */
    public static final class ArmPose {
        /** An empty hand: the arm hangs. */
        public static final ArmPose EMPTY = new ArmPose("EMPTY", false, (model, entity, arm) -> model.getArm(arm).f_104204_ = 0.0F);
        /** A held item: the arm is raised a little. */
        public static final ArmPose ITEM = new ArmPose("ITEM", false, (model, entity, arm) -> {
            ModelPart part = model.getArm(arm);
            part.f_104203_ = part.f_104203_ * 0.5F - (float) Math.PI / 10.0F;
            part.f_104204_ = 0.0F;
        });

        private final String name;
        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            this.name = name;
            this.twoHanded = twoHanded;
            this.transformer = transformer;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name, twoHanded, transformer);
        }

        public boolean isTwoHanded() {
            return this.twoHanded;
        }

        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, HumanoidArm arm) {
            this.transformer.applyTransform(model, entity, arm);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
