// Stand-in for GeckoLib 4's GeoBone: a bone's name, parent and children, visibility and position (in model pixels).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/**
 * A new bone joins its parent's children.
 */
public class GeoBone {
    @Nullable
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private boolean hidden;
    private float posX;
    private float posY;
    private float posZ;

    public GeoBone(@Nullable GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public GeoBone getParent() {
        return this.parent;
    }

    public List<GeoBone> getChildBones() {
        return this.children;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public float getPosZ() {
        return this.posZ;
    }

    public void setPosZ(float posZ) {
        this.posZ = posZ;
    }

    /** The bone's offset from the model's origin, in blocks (its parents' offsets included). */
    public Matrix4f getWorldSpaceMatrix() {
        // Computed from positions alone, with no rotation or scale, where GeckoLib keeps the
        // matrix its renderer built while drawing.
        Matrix4f matrix = this.parent == null ? new Matrix4f() : this.parent.getWorldSpaceMatrix();
        return matrix.translate(-this.posX / 16.0F, this.posY / 16.0F, this.posZ / 16.0F);
    }
}
