/*
 * Sets charge tags on a held pack with the conductive hand and renders client frames until the
 * world's particle list fills. It then checks the class, sprite and fading or shrinking of the
 * first particle and ticks until every particle has died. charged writes YellowChargeType and
 * YellowChargeTime straight into the pack tag rather than charging the hand through play. frames
 * watches the live list and copies it once it is no longer empty.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.particle.FireSparkParticle;
import com.example.poppa.particle.GreenEnergyParticle;
import com.example.poppa.particle.IceDustParticle;

import java.util.List;

import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J33: a charged yellow pack in first person gives off ice dust, fire sparks or green energy, made by their providers; they age and die. */
class ParticlesTest extends GameTestBase {
    private ItemStack charged(String charge) {
        ItemStack pack = hold(grabPackWith(ModItems.CONDUCTIVE_HAND.get()));
        pack.m_41784_().m_128359_("YellowChargeType", charge);
        pack.m_41784_().m_128405_("YellowChargeTime", 200);
        return pack;
    }

    /** Draws up to that many frames, stopping at the first particle; gives back the live particles. */
    private List<Particle> frames(int most) {
        List<Particle> live = mc.f_91073_.particles;
        // The list stays empty when no particle appears within the budget; a copy is returned
        // because later ticks change the live list.
        for (int i = 0; i < most && live.isEmpty(); i++) mc.f_91063_.renderFrame(0);
        return List.copyOf(live);
    }

    @Test
    void chargedPackGivesOffItsParticlesWhichAgeAndDie() {
        String[] charges = {"FIRE", "ICE", "ELECTRIC"};
        Class<?>[] kinds = {FireSparkParticle.class, IceDustParticle.class, GreenEnergyParticle.class};
        String[] sprites = {"poppa:fire_spark", "poppa:ice_dust", "poppa:green_energy"};
        for (int k = 0; k < charges.length; k++) {
            charged(charges[k]);
            List<Particle> made = frames(3000);
            assertFalse(made.isEmpty(), charges[k]);
            Particle particle = made.get(0);
            assertInstanceOf(kinds[k], particle);
            assertEquals(sprites[k], ((TextureSheetParticle) particle).getSprite().toString());
            float size = ((TextureSheetParticle) particle).getQuadSize();
            // Only a tick ages a particle: after one the age must be exactly 1, and the particle's
            // alpha or size must already have changed.
            tick(1);
            assertEquals(1, particle.getAge());
            if (particle instanceof IceDustParticle) assertTrue(particle.getAlpha() < 1, "ice dust fades");
            else assertTrue(((TextureSheetParticle) particle).getQuadSize() < size, "sparks and energy shrink");
            // Up to 200 ticks let every particle reach its lifetime; the loop stops early once the
            // list empties.
            for (int i = 0; i < 200 && !mc.f_91073_.particles.isEmpty(); i++) tick(1);
            assertFalse(particle.m_107276_());
            assertTrue(mc.f_91073_.particles.isEmpty(), "all of them die of age");
        }
    }

    @Test
    void noParticlesWithoutAChargeOrWhileThePauseScreenIsOpen() {
        // NONE spawns nothing even though a charge time is set.
        charged("NONE");
        assertTrue(frames(300).isEmpty());
        charged("FIRE");
        // An open options screen counts as a paused game here.
        mc.m_91152_(new OptionsScreen(null, mc.f_91066_));
        assertTrue(frames(300).isEmpty(), "a paused game makes none");
        mc.m_91152_(null);
        assertFalse(frames(300).isEmpty());
    }
}
