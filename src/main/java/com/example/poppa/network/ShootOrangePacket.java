/*
 * Handles a payload-less request from a client to fire an orange ball from a held GrabPackItem. On
 * the server thread it picks the pack and requires the ORANGE color, a zero OrangeCooldown and
 * positive OrangeAmmo. It then spends one ammo, spawns an OrangeBallEntity ahead of the player,
 * plays a sound, arms a 6-tick cooldown and triggers the shoot animation. All per-shot state is
 * kept in the stack's tag under OrangeCooldown, OrangeAmmo and OrangeRegenTimer.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.ModSounds;
import com.example.poppa.OrangeBallEntity;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.animatable.GeoItem;

/**
 * Client to server: fires an orange ball.
 * Server decrements OrangeAmmo, tracks fire-rate cooldown, spawns OrangeBallEntity,
 * plays shoot animation.
 */
public class ShootOrangePacket {

    public ShootOrangePacket() {}

    /**
     * Nothing is read, matching encode, which writes nothing.
     */
    public ShootOrangePacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static ShootOrangePacket decode(FriendlyByteBuf buf) {
        return new ShootOrangePacket(buf);
    }

    /**
     * The game logic runs inside enqueueWork so it touches the level on the server thread;
     * setPacketHandled is called right away, before that work runs.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_5833_()) return;

            ItemStack mainHand = player.m_21205_();
            // The main hand wins when both hands hold a GrabPackItem; otherwise the off hand is
            // taken and rejected below if it is not a pack either.
            ItemStack stack = (mainHand.m_41720_() instanceof GrabPackItem)
                    ? mainHand : player.m_21206_();
            if (!(stack.m_41720_() instanceof GrabPackItem grabPack)) return;
            if (grabPack.getCurrentColor(stack) != HandColor.ORANGE) return;

            CompoundTag tag = stack.m_41784_();

            // This handler only reads and sets the counter; any positive value drops the shot
            // silently, with no ammo spent and no sound.
            if (tag.m_128451_("OrangeCooldown") > 0) {
                // Fire cooldown not ready yet
                return;
            }

            int ammo = tag.m_128451_("OrangeAmmo");
            // An empty pack plays ORANGE_EMPTY and returns before the cooldown is set, so every
            // click while empty plays the sound again.
            if (ammo <= 0) {
                // Empty click
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.ORANGE_EMPTY.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                return;
            }

            // Consume 1 ammo
            tag.m_128405_("OrangeAmmo", ammo - 1);
            tag.m_128405_("OrangeRegenTimer", 0); // reset regen timer on use

            Level level = player.m_9236_();
            Vec3 look = player.m_20154_();

            // Spawn OrangeBallEntity
            Vec3 up = new Vec3(0, 1, 0);
            Vec3 side = look.m_82537_(up).m_82541_();
            // The spawn point is offset from player.m_146892_() by 0.6 along look, 0.45 along side
            // and 0.25 down; with look (0,0,1), for example, the forward part alone moves it to
            // z+0.6.
            Vec3 spawnPos = player.m_146892_()
                    .m_82549_(look.m_82490_(0.6))
                    .m_82549_(side.m_82490_(0.45))
                    .m_82520_(0, -0.25, 0);

            OrangeBallEntity ball = new OrangeBallEntity(level, player);
            ball.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // The ball is launched along look with 1.5 and 1.0 as the last two arguments, so the
            // side offset shifts where it starts but not its direction.
            ball.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5f, 1.0f);
            level.m_7967_(ball);

            // Play shoot sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.ORANGE_SHOOT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

            // Set fire-rate cooldown (~300ms = 6 ticks)
            tag.m_128405_("OrangeCooldown", 6);

            // Play shoot animation on client
            if (level instanceof ServerLevel serverLevel) {
                // The id is fetched or assigned for this stack, so the shoot_orange animation on
                // right_hand_controller plays for this particular pack.
                long instanceId = GeoItem.getOrAssignId(stack, serverLevel);
                grabPack.triggerAnim(player, instanceId, "right_hand_controller", "shoot_orange");
            }
        });
        context.setPacketHandled(true);
    }
}
