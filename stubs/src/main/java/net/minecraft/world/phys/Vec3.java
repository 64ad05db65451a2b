// Stand-in for Minecraft 1.20.1's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82528_(BlockPos pos) {
        return new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static Vec3 m_82512_(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    public static Vec3 m_82539_(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** The unit vector looking along the given pitch and yaw, in degrees. */
    public static Vec3 m_82498_(float xRot, float yRot) {
        // Uses Math in double; Minecraft uses Mth's float sine table, so the low digits can
        // differ.
        float pitch = xRot * Mth.f_14136_;
        float yaw = -yRot * Mth.f_14136_;
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
    }

    public Vec3 m_82549_(Vec3 other) {
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82492_(double x, double y, double z) {
        return m_82520_(-x, -y, -z);
    }

    public Vec3 m_82546_(Vec3 other) {
        return m_82492_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
    }

    public double m_82556_() {
        return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
    }

    public double m_82553_() {
        return Math.sqrt(m_82556_());
    }

    public Vec3 m_82541_() {
        double length = m_82553_();
        return length < 1.0E-4 ? f_82478_ : new Vec3(this.f_82479_ / length, this.f_82480_ / length, this.f_82481_ / length);
    }

    public double m_82557_(Vec3 other) {
        return m_82546_(other).m_82556_();
    }

    public double m_82554_(Vec3 other) {
        return Math.sqrt(m_82557_(other));
    }

    public double m_82526_(Vec3 other) {
        return this.f_82479_ * other.f_82479_ + this.f_82480_ * other.f_82480_ + this.f_82481_ * other.f_82481_;
    }

    public Vec3 m_82537_(Vec3 other) {
        return new Vec3(this.f_82480_ * other.f_82481_ - this.f_82481_ * other.f_82480_,
                this.f_82481_ * other.f_82479_ - this.f_82479_ * other.f_82481_,
                this.f_82479_ * other.f_82480_ - this.f_82480_ * other.f_82479_);
    }

    /** Rotated about the x axis by the angle in radians. */
    public Vec3 m_82496_(float angle) {
        // Math in double here and in the y rotation below; Minecraft uses Mth's float table, so
        // results can differ slightly.
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(this.f_82479_, this.f_82480_ * cos + this.f_82481_ * sin, this.f_82481_ * cos - this.f_82480_ * sin);
    }

    /** Rotated about the y axis by the angle in radians. */
    public Vec3 m_82524_(float angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return new Vec3(this.f_82479_ * cos + this.f_82481_ * sin, this.f_82480_, this.f_82481_ * cos - this.f_82479_ * sin);
    }

    public Vec3 m_165921_(Vec3 to, double delta) {
        return new Vec3(Mth.m_14139_(delta, this.f_82479_, to.f_82479_), Mth.m_14139_(delta, this.f_82480_, to.f_82480_), Mth.m_14139_(delta, this.f_82481_, to.f_82481_));
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing; Minecraft compares each
        // part with Double.compare, which reverses both cases.
        return o instanceof Vec3 other && this.f_82479_ == other.f_82479_ && this.f_82480_ == other.f_82480_ && this.f_82481_ == other.f_82481_;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.f_82479_) * 961 + Double.hashCode(this.f_82480_) * 31 + Double.hashCode(this.f_82481_);
    }

    @Override
    public String toString() {
        return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
    }
}
