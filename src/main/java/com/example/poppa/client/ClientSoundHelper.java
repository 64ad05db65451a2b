/*
 * Keeps green and yellow looping sounds going by replaying a one-shot sound on a fixed countdown,
 * and stops them by sound id. All state is static, so there is one green and one yellow loop per
 * client, shared across every player passed in. The play methods count in calls: a sound starts on
 * the first call, or once the timer runs out. The stop methods act only if the matching play
 * method ran since the last stop.
 */
package com.example.poppa.client;

import com.example.poppa.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientSoundHelper {
    /**
     * Counts down once per play call. Trace: the first call plays and sets 140, then drops to 139;
     * after 140 calls it reaches 0, and call 141 plays again.
     */
    private static int greenTimer = 0;
    private static int yellowTimer = 0;
    private static boolean wasPlayingGreen = false;
    private static boolean wasPlayingYellow = false;

    public static void playGreenLoop(Player player) {
        if (!wasPlayingGreen || greenTimer <= 0) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.GREEN_POWER_LOOP.get(),
                    SoundSource.PLAYERS, 0.3f, 1.0f, false);
            // At one call per tick this replays the sound every 140 ticks, so the sound asset's
            // length should match.
            greenTimer = 140;
        }
        greenTimer--;
        wasPlayingGreen = true;
    }

    public static void stopGreenLoop() {
        if (wasPlayingGreen) {
            // Stops by sound id and source rather than by instance, so it ends every green loop
            // playing on this client, including overlapping replays.
            Minecraft.m_91087_().m_91106_().m_120386_(new ResourceLocation("poppa", "green_power_loop"), SoundSource.PLAYERS);
            wasPlayingGreen = false;
            greenTimer = 0;
        }
    }

    public static void playYellowLoop(Player player, String type) {
        if (!wasPlayingYellow || yellowTimer <= 0) {
            // The sound is chosen by type string; any other type plays nothing but still resets
            // the timer and sets the flag, so nothing sounds for the next 140 calls.
            if (type.equals("FIRE")) player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.YELLOW_FIRE_LOOP.get(), SoundSource.PLAYERS, 0.3f, 1.0f, false);
            else if (type.equals("ICE")) player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.YELLOW_ICE_LOOP.get(), SoundSource.PLAYERS, 0.3f, 1.0f, false);
            else if (type.equals("ELECTRIC")) player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.YELLOW_ELEC_LOOP.get(), SoundSource.PLAYERS, 0.3f, 1.0f, false);
            yellowTimer = 140;
        }
        yellowTimer--;
        wasPlayingYellow = true;
    }

    public static void stopYellowLoop() {
        if (wasPlayingYellow) {
            // The type that was played is not stored, so all three yellow variants are stopped
            // together.
            Minecraft.m_91087_().m_91106_().m_120386_(new ResourceLocation("poppa", "yellow_fire_loop"), SoundSource.PLAYERS);
            Minecraft.m_91087_().m_91106_().m_120386_(new ResourceLocation("poppa", "yellow_ice_loop"), SoundSource.PLAYERS);
            Minecraft.m_91087_().m_91106_().m_120386_(new ResourceLocation("poppa", "yellow_elec_loop"), SoundSource.PLAYERS);
            wasPlayingYellow = false;
            yellowTimer = 0;
        }
    }
}
