// Stand-in for Minecraft 1.20.1's Level: blocks, block entities and entities of one world, kept in maps shared by the server and client levels.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * One world's store (block states, block entities, entities other than players, scheduled ticks, game time) is shared
 * by every level made over it: the server level and the client level see the same blocks. Each level keeps its own
 * players (the server level its server players, the client level its local player) and its own records of what it
 * was asked to play or show.
 */
public class Level implements LevelAccessor {
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;
    /** Flag bits of {@link #m_7731_}: update the neighbours, tell clients, skip neighbour shape updates. */
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_KNOWN_SHAPE = 16, UPDATE_MOVE_BY_PISTON = 64;

    /** A sound the level was asked to play. */
    public record PlayedSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** A level event ({@code m_5898_}): a numbered effect at a position. */
    public record LevelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    /** A particle the level was asked to add. */
    public record AddedParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    /** A neighbour update ({@code m_46672_}) sent from a position on behalf of a block. */
    public record NeighbourUpdate(BlockPos pos, Block block) {
    }

    /** A block tick due at a game time. */
    protected record ScheduledTick(BlockPos pos, Block block, long dueTime, long order) {
    }

    /** What the levels of one world share. */
    protected static final class WorldData {
        public final Map<BlockPos, BlockState> states = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
        public long scheduledCount;
        public long gameTime;
        /** The server level over this world: block entities belong to it, whichever level placed them. */
        public Level serverLevel;
    }

    /** The one dimension there is. */
    private static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final WorldData data;
    protected final List<Player> players = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final ChunkSource chunkSource = new ChunkSource(this);

    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<AddedParticle> addedParticles = new ArrayList<>();
    public final List<NeighbourUpdate> neighbourUpdates = new ArrayList<>();

    /** A level over a new, empty world. */
    public Level(boolean clientSide) {
        this(new WorldData(), clientSide);
    }

    /** A level over the same world as {@code shared}: same blocks, block entities, entities, ticks and time. */
    public Level(Level shared, boolean clientSide) {
        this(shared.data, clientSide);
    }

    private Level(WorldData data, boolean clientSide) {
        this.data = data;
        this.f_46443_ = clientSide;
        if (!clientSide && data.serverLevel == null) data.serverLevel = this;
    }

    public boolean m_5776_() {
        return this.f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }

    public long m_46467_() {
        return this.data.gameTime;
    }

    public DamageSources m_269111_() {
        return this.damageSources;
    }

    public int m_151558_() {
        return MAX_BUILD_HEIGHT;
    }

    /** Every position between the build limits is loaded (there is no chunk loading). */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= MIN_BUILD_HEIGHT && pos.m_123342_() < MAX_BUILD_HEIGHT;
    }

    /** Whether every position in the box between two corners is loaded: both corners between the build limits. */
    public boolean m_46832_(BlockPos from, BlockPos to) {
        return this.m_46749_(from) && this.m_46749_(to);
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = this.data.states.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) {
        return this.m_8055_(pos).m_60819_();
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, UPDATE_NEIGHBORS | UPDATE_CLIENTS);
    }

    /**
     * Sets the state at a position. The old state's {@code onRemove} runs (server side), the block entity of an
     * {@link EntityBlock} is made (or given the new state), then with flag 1 the neighbours are updated and, unless
     * flag 16, the neighbours' shapes ({@code updateShape}). False when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return this.setBlock(pos, state, flags, 512);
    }

    protected boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!this.m_46749_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = this.m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) this.data.states.remove(pos);
        else this.data.states.put(pos, state);
        boolean moving = (flags & UPDATE_MOVE_BY_PISTON) != 0;
        if (!this.f_46443_) old.m_60753_(this, pos, state, moving);
        else if (!old.m_60713_(state.m_60734_()) && old.m_155947_()) this.m_46747_(pos);
        // Unlike Minecraft, no onPlace of the new state is run here; the server level there calls
        // it after storing the state.
        if (this.m_8055_(pos) != state) return true;
        if (state.m_155947_()) {
            BlockEntity blockEntity = this.data.blockEntities.get(pos);
            if (blockEntity == null || blockEntity.m_58901_()) {
                blockEntity = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (blockEntity != null) this.m_151523_(blockEntity);
            } else {
                blockEntity.m_155250_(state);
            }
        }
        if ((flags & UPDATE_NEIGHBORS) != 0) this.m_46672_(pos, old.m_60734_());
        if ((flags & UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(UPDATE_NEIGHBORS | 32);
            // Visits neighbours in Direction order (down, up, north, south, west, east); Minecraft
            // updates shapes in the order west, east, north, south, down, up.
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(direction);
                BlockState neighbour = this.m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60728_(direction.m_122424_(), state, this, neighbourPos, pos);
                // A neighbour whose shape update gives air is only set here; Minecraft destroys it
                // instead (event 2001 and drops, unless flag 32).
                if (updated != neighbour) this.setBlock(neighbourPos, updated, neighbourFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    /** Takes the block away, leaving its fluid (water stays where the block held water). */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return this.m_7731_(pos, this.m_6425_(pos).m_76188_(), UPDATE_NEIGHBORS | UPDATE_CLIENTS | (isMoving ? UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Breaks the block: level event 2001, its item dropped when asked (and the block drops loot), its fluid left. */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = this.m_8055_(pos);
        if (state.m_60795_()) return false;
        // The event data is always 0 here; Minecraft passes the broken state's id.
        this.m_5898_(null, 2001, pos, 0);
        // Drops one item of the block itself; Minecraft rolls the block's loot table instead.
        if (dropBlock && state.m_60734_().dropsLoot()) Block.m_49840_(this, pos, new ItemStack(state.m_60734_()));
        return this.m_7731_(pos, this.m_6425_(pos).m_76188_(), UPDATE_NEIGHBORS | UPDATE_CLIENTS);
    }

    /** Tells the six neighbours of {@code pos} that the block there changed (each block's {@code neighborChanged}). */
    public void m_46672_(BlockPos pos, Block block) {
        this.neighbourUpdates.add(new NeighbourUpdate(pos, block));
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH}) {
            BlockPos neighbourPos = pos.m_121945_(direction);
            this.m_8055_(neighbourPos).m_60690_(this, neighbourPos, block, pos, false);
        }
    }

    /** The server tells clients a block changed; both sides share one store here, so there is nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** A block tick for {@code block} at {@code pos} after {@code delay} game ticks (one at a time per position and block). */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        for (ScheduledTick tick : this.data.scheduledTicks) {
            if (tick.pos().equals(pos) && tick.block() == block) return;
        }
        this.data.scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, this.data.gameTime + delay, this.data.scheduledCount++));
    }

    // ---- block entities ----

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity blockEntity = this.data.blockEntities.get(pos);
        return blockEntity == null || blockEntity.m_58901_() ? null : blockEntity;
    }

    /** Puts a block entity at its position, replacing the one there; it belongs to the server level when there is one. */
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_().m_7949_();
        blockEntity.m_142339_(this.data.serverLevel != null ? this.data.serverLevel : this);
        blockEntity.m_6339_();
        BlockEntity old = this.data.blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity blockEntity = this.data.blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.m_7651_();
    }

    /** The block entities whose position lies in the 16x16 column at chunk x, z. */
    public Map<BlockPos, BlockEntity> blockEntitiesInChunk(int chunkX, int chunkZ) {
        Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
        for (Map.Entry<BlockPos, BlockEntity> entry : this.data.blockEntities.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.m_123341_() >> 4 == chunkX && pos.m_123343_() >> 4 == chunkZ && !entry.getValue().m_58901_()) {
                found.put(pos, entry.getValue());
            }
        }
        return found;
    }

    /** Every block entity of the world, in the order they were placed. */
    public List<BlockEntity> blockEntities() {
        List<BlockEntity> list = new ArrayList<>();
        for (BlockEntity blockEntity : this.data.blockEntities.values()) {
            if (!blockEntity.m_58901_()) list.add(blockEntity);
        }
        return list;
    }

    // ---- chunks (16x16 columns over the shared store; all of them are there) ----

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
    }

    public ChunkSource m_7726_() {
        return this.chunkSource;
    }

    // ---- entities ----

    /** Adds an entity: a player joins this level's players, anything else the shared store. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        if (entity instanceof Player player) {
            if (!this.players.contains(player)) this.players.add(player);
        } else {
            this.data.entities.put(entity.m_19879_(), entity);
        }
        return true;
    }

    /** A player joins this level. */
    public void addPlayer(Player player) {
        this.m_7967_(player);
    }

    public void removePlayer(Player player) {
        this.players.remove(player);
    }

    public List<? extends Player> m_6907_() {
        return this.players;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : this.entities()) {
            if (entity.m_19879_() == id) return entity;
        }
        return null;
    }

    /** The entities this level sees that are not removed: the shared ones, then its own players. */
    public List<Entity> entities() {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : this.data.entities.values()) {
            if (!entity.m_213877_()) list.add(entity);
        }
        for (Player player : this.players) {
            if (!player.m_213877_()) list.add(player);
        }
        return list;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return this.m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities()) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box)) {
                T typed = type.cast(entity);
                if (predicate.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    /** Calls {@code entityInside} of every block the entity's box overlaps. */
    public void checkInsideBlocks(Entity entity) {
        if (entity.m_213877_()) return;
        AABB box = entity.m_20191_();
        int minX = Mth.m_14107_(box.f_82288_ + 1.0E-7), maxX = Mth.m_14107_(box.f_82291_ - 1.0E-7);
        int minY = Mth.m_14107_(box.f_82289_ + 1.0E-7), maxY = Mth.m_14107_(box.f_82292_ - 1.0E-7);
        int minZ = Mth.m_14107_(box.f_82290_ + 1.0E-7), maxZ = Mth.m_14107_(box.f_82293_ - 1.0E-7);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    this.m_8055_(pos).m_60682_(this, pos, entity);
                    if (entity.m_213877_()) return;
                }
            }
        }
    }

    // ---- sounds, level events, particles (recorded) ----

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(new PlayedSound(player, x, y, z, sound, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Recorded on either side, with distanceDelay ignored; in Minecraft only the client level
        // plays a local sound, and the server's does nothing.
        this.playedSounds.add(new PlayedSound(null, x, y, z, sound, source, volume, pitch));
    }

    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
        this.levelEvents.add(new LevelEvent(player, type, pos, data));
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        this.addedParticles.add(new AddedParticle(options, x, y, z, xd, yd, zd));
    }
}
