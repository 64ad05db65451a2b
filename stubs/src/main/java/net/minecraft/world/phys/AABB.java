// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box, with the ray clip and intersection tests the game uses.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** The box between two block positions' corners. */
    public AABB(BlockPos from, BlockPos to) {
        this(from.m_123341_(), from.m_123342_(), from.m_123343_(), to.m_123341_(), to.m_123342_(), to.m_123343_());
    }

    /** Stretched by the amounts: the max side for positive ones, the min side for negative ones. */
    public AABB m_82363_(double x, double y, double z) {
        return new AABB(this.f_82288_ + Math.min(0, x), this.f_82289_ + Math.min(0, y), this.f_82290_ + Math.min(0, z),
                this.f_82291_ + Math.max(0, x), this.f_82292_ + Math.max(0, y), this.f_82293_ + Math.max(0, z));
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(this.f_82288_ - x, this.f_82289_ - y, this.f_82290_ - z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(this.f_82288_ + x, this.f_82289_ + y, this.f_82290_ + z, this.f_82291_ + x, this.f_82292_ + y, this.f_82293_ + z);
    }

    public AABB m_82338_(BlockPos pos) {
        return m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public Vec3 m_82399_() {
        return new Vec3((this.f_82288_ + this.f_82291_) / 2, (this.f_82289_ + this.f_82292_) / 2, (this.f_82290_ + this.f_82293_) / 2);
    }

    public boolean m_82381_(AABB other) {
        return this.f_82288_ < other.f_82291_ && this.f_82291_ > other.f_82288_ && this.f_82289_ < other.f_82292_
                && this.f_82292_ > other.f_82289_ && this.f_82290_ < other.f_82293_ && this.f_82293_ > other.f_82290_;
    }

    /** Where the segment from start to end first enters the box (the start itself when it is inside). */
    public Optional<Vec3> m_82371_(Vec3 start, Vec3 end) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {end.f_82479_ - start.f_82479_, end.f_82480_ - start.f_82480_, end.f_82481_ - start.f_82481_};
        double[] min = {this.f_82288_, this.f_82289_, this.f_82290_};
        double[] max = {this.f_82291_, this.f_82292_, this.f_82293_};
        double enter = 0.0, exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis];
            double t2 = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return Optional.empty();
        }
        // When the start is inside the box, enter stays 0 and the start itself comes back;
        // Minecraft's clip gives empty there, since it only counts a hit entering through a face.
        return Optional.of(start.m_82549_(end.m_82546_(start).m_82490_(enter)));
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing; Minecraft compares each
        // bound with Double.compare, which reverses both cases.
        return o instanceof AABB b && this.f_82288_ == b.f_82288_ && this.f_82289_ == b.f_82289_ && this.f_82290_ == b.f_82290_
                && this.f_82291_ == b.f_82291_ && this.f_82292_ == b.f_82292_ && this.f_82293_ == b.f_82293_;
    }

    @Override
    public int hashCode() {
        // Hashes only min x, min y and max x, where Minecraft hashes all six bounds.
        return Double.hashCode(this.f_82288_) * 31 + Double.hashCode(this.f_82289_) * 17 + Double.hashCode(this.f_82291_);
    }

    @Override
    public String toString() {
        return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + " -> " + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
    }
}
