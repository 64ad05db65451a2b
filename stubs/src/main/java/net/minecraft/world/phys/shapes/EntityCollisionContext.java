// Stand-in for Minecraft 1.20.1's EntityCollisionContext: an entity asking for a shape (no entity for the empty context).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class EntityCollisionContext implements CollisionContext {
    /** The empty context: nobody asks. */
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);

    @Nullable
    private final Entity entity;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    @Nullable
    public Entity m_193113_() {
        return this.entity;
    }
}
