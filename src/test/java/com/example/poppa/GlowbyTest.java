/*
 * Holds a pack loaded with a blue hand and a Glowby and watches the pack's tag and the level's
 * sound log as the server ticks. The checks time the single boot. They set and clear DangerNear by
 * moving a hostile mob near and then far, and set LowHealth with its start time through the
 * player's health. They also count chimes near a UV secret block until the UV light is switched
 * on.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J16: Glowby loaded in a held GrabPack: boot, danger-near, low-health and UV-secret states in the pack's tag. */
class GlowbyTest extends GameTestBase {
    /** A hostile mob of the world (the stand-in has no vanilla monsters). */
    static class Monster extends Mob implements Enemy {
        /**
         * A type built here so the level can hold a hostile mob: category MONSTER, a 0.6 by 1.95
         * box, and the id string minecraft:zombie.
         */
        static final EntityType<Monster> TYPE = new EntityType<>(Monster::new, MobCategory.MONSTER, 0.6F, 1.95F, 8, 3, "minecraft:zombie");

        Monster(EntityType<Monster> type, Level level) {
            super(type, level);
        }
    }

    private CompoundTag holdGlowbyPack() {
        return hold(grabPackWith(ModItems.BLUE_HAND.get(), ModItems.GLOWBY_ITEM.get())).m_41784_();
    }

    /**
     * The boot falls on tick 33: after 32 ticks BootSoundPlayed is still false and no boot sound
     * has played. One more tick sets it, and 40 further ticks add no second sound.
     */
    @Test
    void glowbyBootsOnce32TicksAfterItIsLoaded() {
        CompoundTag tag = holdGlowbyPack();
        tick(32);
        assertFalse(tag.m_128471_("BootSoundPlayed"));
        assertEquals(0, played(ModSounds.GLOWBY_BOOT.get()));
        tick(1);
        assertTrue(tag.m_128471_("BootSoundPlayed"));
        tick(40);
        assertEquals(1, played(ModSounds.GLOWBY_BOOT.get()));
    }

    @Test
    void glowbyRecordsAnEnemyNearAndLowHealth() {
        CompoundTag tag = holdGlowbyPack();
        Monster monster = new Monster(Monster.TYPE, level);
        // At x 1.5 the mob is one block from the player at x 0.5. Moved to 6.5, six blocks away,
        // it must clear DangerNear, so the danger range lies between those distances.
        monster.m_6034_(1.5, 1, 0.5);
        level.m_7967_(monster);
        tick(10);
        assertTrue(tag.m_128471_("DangerNear"));
        monster.m_6034_(6.5, 1, 0.5);
        tick(10);
        assertFalse(tag.m_128471_("DangerNear"));

        // m_21153_ with 2.0F sets LowHealth and records the current m_46467_ value as
        // LowHealthStartTime; with 20.0F the flag clears after one tick.
        player.m_21153_(2.0F);
        tick(1);
        assertTrue(tag.m_128471_("LowHealth"));
        assertEquals(level.m_46467_(), tag.m_128454_("LowHealthStartTime"));
        player.m_21153_(20.0F);
        tick(1);
        assertFalse(tag.m_128471_("LowHealth"));
    }

    @Test
    void glowbyChimesNearAUvSecretEvery40TicksWhileTheUvLightIsOff() {
        // The secret block sits one block east of the player.
        level.m_46597_(new BlockPos(1, 1, 0), ModBlocks.UV_SECRET_BLOCK.get().m_49966_());
        CompoundTag tag = holdGlowbyPack();
        // One chime after 41 ticks and a second after 82 fit a 40-tick interval; once V is pressed
        // and 50 ticks pass, the light is on and the count stays at 2.
        tick(41);
        assertEquals(1, played(ModSounds.GLOWBY_SECRET_FOUND.get()));
        tick(41);
        assertEquals(2, played(ModSounds.GLOWBY_SECRET_FOUND.get()));
        mc.pressKey(GLFW.GLFW_KEY_V);
        mc.releaseKey(GLFW.GLFW_KEY_V);
        tick(50);
        assertTrue(tag.m_128471_("UVLightOn"));
        assertEquals(2, played(ModSounds.GLOWBY_SECRET_FOUND.get()));
    }
}
