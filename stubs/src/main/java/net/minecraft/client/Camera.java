// Stand-in for Minecraft 1.20.1's Camera: position and rotation of the view, set from the camera entity each frame.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    /** How far a detached (third person) camera sits from the entity's eyes; walls do not pull it in here. */
    private static final double DETACHED_DISTANCE = 4.0;

    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private boolean detached;

    /** Places the camera at the entity's eyes for this frame; detached, it backs off behind (or, mirrored, in front of) them. */
    public void setup(Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        Vec3 eyes = entity.m_20318_(partialTick).m_82520_(0.0, entity.m_20192_(), 0.0);
        if (detached && mirror) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        setRotation(yaw, pitch);
        this.position = detached ? eyes.m_82546_(Vec3.m_82498_(pitch, yaw).m_82490_(DETACHED_DISTANCE)) : eyes;
    }

    private void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.rotation.rotationYXZ(-yRot * Mth.f_14136_, xRot * Mth.f_14136_, 0.0F);
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return this.position;
    }

    /** getXRot */
    public float m_90589_() {
        return this.xRot;
    }

    /** getYRot */
    public float m_90590_() {
        return this.yRot;
    }

    /** rotation */
    public Quaternionf m_253121_() {
        return this.rotation;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public boolean isDetached() {
        return this.detached;
    }
}
