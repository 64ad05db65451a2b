// Stand-in for Minecraft 1.20.1's BlockState: one block with one value for each of its properties; behaviour goes to the block.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps property values in a plain map and passes each behaviour call straight to its block,
 * without the shape and flag caches the game's states build.
 */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        return property.m_61709_().cast(value);
    }

    /**
     * Only an unknown property throws here; the game also rejects a value outside the property's
     * allowed set, which this stub lets through.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        if (this.values.get(property).equals(value)) return this;
        // The game reads the changed state from a table of neighbouring states built once per
        // state; this stub copies the value map and asks the definition on every change.
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(this.values);
        changed.put(property, value);
        return this.definition.stateWith(changed);
    }

    public boolean m_61138_(Property<?> property) {
        return this.values.containsKey(property);
    }

    public Block m_60734_() {
        return this.owner;
    }

    public boolean m_60713_(Block block) {
        return this.owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(this.owner);
    }

    public boolean m_60795_() {
        return this.owner instanceof AirBlock;
    }

    public boolean m_155947_() {
        return this.owner instanceof EntityBlock;
    }

    public FluidState m_60819_() {
        return this.owner.m_5888_(this);
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return this.m_60651_(level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.owner.m_5940_(this, level, pos, context);
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.owner.m_5939_(this, level, pos, context);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return this.owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Nullable
    public MenuProvider m_60750_(Level level, BlockPos pos) {
        return this.owner.m_7246_(this, level, pos);
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return this.owner.m_6864_(this, context);
    }

    public boolean m_247087_() {
        return this.owner.f_60439_.replaceable;
    }

    public BlockState m_60717_(Rotation rotation) {
        return this.owner.m_6843_(this, rotation);
    }

    public void m_60682_(Level level, BlockPos pos, Entity entity) {
        this.owner.m_7892_(this, level, pos, entity);
    }

    public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return this.owner.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    public void m_60690_(Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
        this.owner.m_6861_(this, level, pos, fromBlock, fromPos, isMoving);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        this.owner.m_6810_(this, level, pos, newState, isMoving);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Block{").append(this.owner).append("}");
        if (!this.values.isEmpty()) {
            text.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> entry : this.values.entrySet()) {
                if (!first) text.append(',');
                text.append(entry.getKey().m_61708_()).append('=').append(entry.getValue());
                first = false;
            }
            text.append(']');
        }
        return text.toString();
    }
}
