// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player, with its connection, server, respawn point and advancements.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    /** The player's connection: what it sends reaches the local client if this is the local player's server half. */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    @Nullable
    private BlockPos respawnPosition;

    /** A player named {@code name} of the server, in the level, with an inventory of its own. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        this(server, level, name, null);
    }

    /** As above, with a given inventory (null: its own). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, @Nullable Inventory inventory) {
        super(level, name, inventory);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    public PlayerAdvancements m_8960_() {
        return this.advancements;
    }

    /** The server's player does not move itself: it follows its client's player ({@link #followClient}). */
    @Override
    protected boolean movesItself() {
        return false;
    }

    /**
     * Takes the client player's move, as a movement packet would give it: position, rotation, sneaking and ground
     * state. The fall is counted here, so a landing hurts this (the server's) player.
     */
    public void followClient(Player client) {
        double movedY = client.m_20186_() - this.m_20186_();
        this.m_6034_(client.m_20185_(), client.m_20186_(), client.m_20189_());
        this.m_146922_(client.m_146908_());
        this.m_146926_(client.m_146909_());
        this.m_20260_(client.m_6144_());
        this.m_6853_(client.m_20096_());
        this.m_7840_(movedY, client.m_20096_());
    }

    // ---- respawn point ----

    @Nullable
    public BlockPos m_8961_() {
        return this.respawnPosition;
    }

    /** Sets (or with a null position clears) where the player respawns (in the one level there is); no message is shown. */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        this.respawnPosition = pos;
    }
}
