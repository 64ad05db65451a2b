/*
 * Checks the limon hand, which throws a lemon projectile instead of firing a hand, using one lemon
 * item from the inventory per throw. limonPackWithLemons puts the lemons in main inventory slot 5
 * and returns that stack, so a test can watch its count fall. Tests then follow the thrown entity
 * through its bounces, an empty click with no ammo, and a hit on a player.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.poppa.entity.ThrownLemonEntity;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J10: the limon hand (right click → a ThrownLemonEntity thrown for a lemon item; it bounces and stops). */
class LemonHandTest extends GameTestBase {

    private Item lemon() {
        return ModBlocks.LEMON.get().m_5456_();
    }

    private ItemStack limonPackWithLemons(int lemons) {
        hold(grabPackWith(ModItems.LIMON_HAND.get()));
        ItemStack ammo = new ItemStack(lemon(), lemons);
        // With zero lemons nothing is placed, so the test runs with no ammo at all.
        if (lemons > 0) player.m_150109_().f_35974_.set(5, ammo);
        tick(1);
        return ammo;
    }

    @Test
    void rightClickThrowsALemonFromTheInventoryThatBouncesAndStops() {
        ItemStack ammo = limonPackWithLemons(3);
        look(0, 90);
        rightClick();

        List<ThrownLemonEntity> thrown = nearby(ThrownLemonEntity.class);
        assertEquals(1, thrown.size());
        ThrownLemonEntity lemon = thrown.get(0);
        assertSame(player, lemon.m_19749_());
        assertSame(lemon(), lemon.m_7846_().m_41720_(), "it shows as a lemon");
        // The returned stack is the one placed in the inventory, so its count falls from 3 to 2.
        assertEquals(2, ammo.m_41613_(), "one lemon used");
        assertTrue(played(ModSounds.LIMON_SHOOT.get()) > 0);
        assertTrue(hands().isEmpty(), "no hand is fired");

        double highest = 0;
        // Follows the lemon for up to 200 ticks while it lives, keeping its highest upward speed;
        // above 0.3 shows it bounced off the floor.
        for (int t = 0; t < 200 && lemon.m_6084_(); t++) {
            tick(1);
            highest = Math.max(highest, lemon.m_20184_().f_82480_);
        }
        assertTrue(highest > 0.3, "it bounced up off the floor");
        assertTrue(played(SoundEvents.f_12019_) >= 2, "bounce after bounce");
        assertFalse(lemon.m_6084_(), "and stopped");
        assertTrue(nearby(ThrownLemonEntity.class).isEmpty());
    }

    @Test
    void withoutALemonNothingIsThrownUnlessInCreative() {
        limonPackWithLemons(0);
        rightClick();
        assertTrue(nearby(ThrownLemonEntity.class).isEmpty());
        // The empty click is recognised by the checked sound played at pitch 2.
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11797_ && s.pitch() == 2.0f), "an empty click");

        // In creative the same click throws a lemon with no item at all.
        player.m_150110_().f_35937_ = true;
        rightClick();
        assertEquals(1, nearby(ThrownLemonEntity.class).size());
    }

    @Test
    void aLemonThatHitsSomeoneHurtsALittleAndBreaks() {
        ServerPlayer target = new ServerPlayer(server, level, "Target");
        target.m_6034_(0.5, 1, 4.5);
        level.m_7967_(target);
        limonPackWithLemons(1);
        rightClick();
        tick(5);
        // A player starts with 20 health, so 19 means one point of damage, and the lemon is gone
        // after the hit.
        assertEquals(19.0f, target.m_21223_(), 1e-4);
        assertTrue(nearby(ThrownLemonEntity.class).isEmpty());
    }
}
