// Stand-in for Minecraft 1.20.1's EntityType: an entity kind, its factory and size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    /** The players' type: made by the game when a player joins, never by the factory. */
    public static final EntityType<Player> f_20532_ = new EntityType<>((type, level) -> null, MobCategory.MISC, 0.6F, 1.8F, 32, 2, "minecraft:player");
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, 6, 20, "minecraft:item");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String name;

    /** The category, tracking range and update interval are not kept: nothing here reads them. */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** A new entity of this type in the level (not yet added to it). */
    @Nullable
    public T m_20615_(Level level) {
        // Unlike Minecraft, whose version returns null when the type is not enabled by the level's
        // feature flags, this stub always calls the factory.
        return this.factory.create(this, level);
    }

    public float m_20678_() {
        return this.width;
    }

    public float m_20679_() {
        return this.height;
    }

    @Override
    public String toString() {
        var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key.toString() : this.name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            // This builds the type straight away, unlike Minecraft, which first looks up the name
            // in its data fixer for saved types.
            return new EntityType<>(this.factory, this.category, this.width, this.height, this.clientTrackingRange, this.updateInterval, name);
        }
    }
}
