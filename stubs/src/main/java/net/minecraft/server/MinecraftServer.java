// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server of the one-JVM game, its level and players, and the game tick.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ServerLevel level = new ServerLevel();
    /** What each player held in its main hand and off hand at its last tick (copies), to see a change. */
    private final Map<ServerPlayer, ItemStack[]> lastHeld = new HashMap<>();

    /** A new, empty world, seen by the server and by the client (one store of blocks and entities). */
    public MinecraftServer() {
        Minecraft.m_91087_().setLevel(new ClientLevel(this.level), null);
    }

    public ServerAdvancementManager m_129889_() {
        return this.advancements;
    }

    public ServerLevel overworld() {
        return this.level;
    }

    /**
     * A player joins standing at the bottom centre of the position: its server half in the server level and its client
     * half (sharing its inventory) in the client level as the game's player; then PlayerLoggedInEvent fires.
     */
    public ServerPlayer join(String name, BlockPos at) {
        ServerPlayer player = this.enter(name, at);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * A dead player respawns standing at the position as a new player (its items stay with the old one): both old halves
     * leave their levels, and the new player keeps only the old one's persistent data under PERSISTED_NBT_TAG, as Forge does.
     */
    public ServerPlayer respawn(ServerPlayer dead, BlockPos at) {
        // Neither PlayerEvent.Clone nor PlayerRespawnEvent fires here, though Forge fires both on
        // respawn.
        this.exit(dead);
        ServerPlayer player = this.enter(dead.m_6302_(), at);
        CompoundTag persisted = dead.getPersistentData();
        if (persisted.m_128441_(Player.PERSISTED_NBT_TAG)) player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted.m_128469_(Player.PERSISTED_NBT_TAG));
        return player;
    }

    /** A new player standing at the bottom centre of the position, its server half and its client half in their levels. */
    private ServerPlayer enter(String name, BlockPos at) {
        ServerPlayer player = new ServerPlayer(this, this.level, name);
        player.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        this.level.addPlayer(player);
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel clientLevel = minecraft.f_91073_;
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, player);
        clientLevel.addPlayer(localPlayer);
        minecraft.setLevel(clientLevel, localPlayer);
        return player;
    }

    /** The player leaves: PlayerLoggedOutEvent fires, then both halves leave their levels. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        this.exit(player);
    }

    /** Both halves of the player leave their levels; the client is left with no player. */
    private void exit(ServerPlayer player) {
        this.level.removePlayer(player);
        this.lastHeld.remove(player);
        LocalPlayer localPlayer = localHalf(player);
        if (localPlayer != null) {
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.f_91073_.removePlayer(localPlayer);
            minecraft.setLevel(minecraft.f_91073_, null);
        }
    }

    private static LocalPlayer localHalf(ServerPlayer player) {
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        return localPlayer != null && localPlayer.serverPlayer() == player ? localPlayer : null;
    }

    /**
     * One game tick. Server side: each player takes its client half's move; the level ticks (time, scheduled ticks,
     * entities, block entities, entityInside); each player ticks between PlayerTickEvent START and END (a held item that
     * changed fires LivingEquipmentChangeEvent, then its items' inventoryTick); a player whose motion the server changed
     * (hurtMarked) hands it to its client half. Then the client side ticks.
     */
    public void tick() {
        // No ServerTickEvent or LevelTickEvent fires in this tick, unlike Forge's server tick; of
        // the tick events, only PlayerTickEvent does.
        List<ServerPlayer> players = this.level.m_6907_();
        for (ServerPlayer player : players) {
            LocalPlayer localPlayer = localHalf(player);
            if (localPlayer != null) player.followClient(localPlayer);
        }
        this.level.tick();
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            this.detectEquipmentChanges(player);
            player.m_150109_().tick(player);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            LocalPlayer localPlayer = localHalf(player);
            if (player.f_19864_ && localPlayer != null) localPlayer.m_20256_(player.m_20184_());
            player.f_19864_ = false;
        }
        Minecraft.m_91087_().tick();
    }

    /**
     * A held item that is not the same item (or count) as at the last tick fires LivingEquipmentChangeEvent from a copy of
     * what was held then, as it was then. Tags alone do not count: both halves share the stacks, and the client's own
     * tag writes would otherwise look like changes a real server never sees.
     */
    private void detectEquipmentChanges(ServerPlayer player) {
        ItemStack[] last = this.lastHeld.computeIfAbsent(player, p -> new ItemStack[] {ItemStack.f_41583_, ItemStack.f_41583_});
        ItemStack[] now = {player.m_21205_(), player.m_21206_()};
        for (int i = 0; i < now.length; i++) {
            if (last[i].m_41720_() != now[i].m_41720_() || last[i].m_41613_() != now[i].m_41613_()) {
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, last[i]));
            }
            last[i] = now[i].m_41777_();
        }
    }
}
