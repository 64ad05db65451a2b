/*
 * Tests the yellow conductive hand's element charge through real shots. holdYellowPack holds a
 * GrabPack with the conductive hand, writes a charge type and 150 ticks of charge time into the
 * stack's tag and returns that tag, so tests read or reset the charge between shots. fireAtFront
 * shoots at a block's face in row z = 4 and waits 25 ticks for the hand to return. Sources hand
 * out a charge; the receiver takes only ELECTRIC and runs its wired door; ICE freezes gel near the
 * hit and FIRE thaws it; charged shots hurt, ignite or freeze an entity. A spent charge goes back
 * to NONE.
 */
package com.example.poppa;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poppa.block.ElementType;
import com.example.poppa.block.PoppyGelBlock;
import com.example.poppa.block.YellowPowerSourceBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J18: the yellow hand takes an electric, fire or ice charge and spends it on a receiver, on gel or on an entity. */
class YellowPowerTest extends PowerTestBase {
    static final BlockPos SOURCE = new BlockPos(0, 1, 4), RECEIVER = new BlockPos(3, 1, 4), DOOR = new BlockPos(5, 1, 4);

    private CompoundTag holdYellowPack(String charge) {
        CompoundTag tag = hold(grabPackWith(ModItems.CONDUCTIVE_HAND.get())).m_41784_();
        tag.m_128359_("YellowChargeType", charge);
        // Starting at 150 means a time above 170 after a shot proves the source reset it upward.
        tag.m_128405_("YellowChargeTime", 150);
        return tag;
    }

    /** Fires the right hand at the north face of a block in row z = 4 and waits for it to come back. */
    private void fireAtFront(BlockPos pos) {
        // Aims at y = 1.3 and z = 4 + 11/16 = 4.6875, with x at the block's centre.
        fireAt(1, pos.m_123341_() + 0.5, 1.3, 4 + 11 / 16.0, 25);
    }

    @Test
    void anElectricChargeFromTheSourceRunsTheReceiversDoorForItsTime() {
        level.m_46597_(SOURCE, ModBlocks.YELLOW_POWER_SOURCE.get().m_49966_());
        level.m_46597_(RECEIVER, ModBlocks.YELLOW_POWER_RECEIVER.get().m_49966_());
        level.m_46597_(DOOR, Blocks.f_50166_.m_49966_());
        wire(RECEIVER, DOOR);
        CompoundTag tag = holdYellowPack("NONE");
        fireAtFront(SOURCE);
        assertEquals("ELECTRIC", tag.m_128461_("YellowChargeType"));
        assertTrue(tag.m_128451_("YellowChargeTime") > 170);
        assertEquals(1, played(ModSounds.YELLOW_ELEC_TAKE.get()));
        // Taking a charge also leaves the source powered.
        assertTrue(isPowered(SOURCE));

        fireAtFront(RECEIVER);
        assertEquals("NONE", tag.m_128461_("YellowChargeType"));
        assertTrue(isOpen(DOOR));
        // The door is still open 130 ticks after the charge is spent and closed by 160.
        tick(130);
        assertTrue(isOpen(DOOR));
        tick(30);
        assertFalse(isOpen(DOOR));
    }

    @Test
    void receiverTakesOnlyElectricityAndAnEmptyHandTakesItBack() {
        level.m_46597_(RECEIVER, ModBlocks.YELLOW_POWER_RECEIVER.get().m_49966_());
        level.m_46597_(DOOR, Blocks.f_50166_.m_49966_());
        wire(RECEIVER, DOOR);
        CompoundTag tag = holdYellowPack("FIRE");
        fireAtFront(RECEIVER);
        // FIRE is refused: the door stays shut and the charge is kept.
        assertFalse(isOpen(DOOR));
        assertEquals("FIRE", tag.m_128461_("YellowChargeType"));
        tag.m_128359_("YellowChargeType", "ELECTRIC");
        fireAtFront(RECEIVER);
        assertTrue(isOpen(DOOR));
        // A third shot while the door is open takes the charge back: the door closes and the hand
        // holds ELECTRIC again with more than 50 ticks left.
        fireAtFront(RECEIVER);
        assertFalse(isOpen(DOOR));
        assertEquals("ELECTRIC", tag.m_128461_("YellowChargeType"));
        assertTrue(tag.m_128451_("YellowChargeTime") > 50);
    }

    @Test
    void iceFreezesTheGelAroundAndFireThawsIt() {
        level.m_46597_(SOURCE, ModBlocks.YELLOW_POWER_SOURCE.get().m_49966_().m_61124_(YellowPowerSourceBlock.ELEMENT, ElementType.ICE));
        BlockPos gel = new BlockPos(3, 1, 4), far = new BlockPos(3, 1, 10);
        // Gel at (3, 1, 4), the block above it, and a control block 6 blocks away along z that
        // must stay unfrozen.
        for (BlockPos pos : new BlockPos[] {gel, gel.m_7494_(), far}) level.m_46597_(pos, ModBlocks.POPPY_GEL.get().m_49966_());
        CompoundTag tag = holdYellowPack("NONE");
        fireAtFront(SOURCE);
        assertEquals("ICE", tag.m_128461_("YellowChargeType"));
        // Aims at z = 4, the north edge of the gel block.
        fireAt(1, 3.5, 1.5, 4, 25);
        assertTrue(at(gel).m_61143_(PoppyGelBlock.FROZEN));
        assertTrue(at(gel.m_7494_()).m_61143_(PoppyGelBlock.FROZEN));
        assertFalse(at(far).m_61143_(PoppyGelBlock.FROZEN));
        assertEquals("NONE", tag.m_128461_("YellowChargeType"));
        tag.m_128359_("YellowChargeType", "FIRE");
        fireAt(1, 3.5, 1.5, 4, 25);
        assertFalse(at(gel).m_61143_(PoppyGelBlock.FROZEN));
    }

    @Test
    void chargedHandsShockBurnAndFreezeAnEntity() {
        // A stone row at y = 2, z = 5 sits behind the monster, which stands at z = 3.5 between the
        // player and the aim point (0.5, 2.5, 5).
        for (int x = -2; x <= 2; x++) level.m_46597_(new BlockPos(x, 2, 5), Blocks.f_50069_.m_49966_());
        GlowbyTest.Monster monster = new GlowbyTest.Monster(GlowbyTest.Monster.TYPE, level);
        monster.m_6034_(0.5, 1, 3.5);
        level.m_7967_(monster);
        CompoundTag tag = holdYellowPack("ELECTRIC");
        fireAt(1, 0.5, 2.5, 5, 25);
        // The ELECTRIC shot must leave the monster at 15 health or less, and spends the charge.
        assertTrue(monster.m_21223_() <= 15, "health " + monster.m_21223_());
        assertEquals("NONE", tag.m_128461_("YellowChargeType"));
        tag.m_128359_("YellowChargeType", "FIRE");
        fireAt(1, 0.5, 2.5, 5, 25);
        assertTrue(monster.m_6060_());
        tag.m_128359_("YellowChargeType", "ICE");
        fireAt(1, 0.5, 2.5, 5, 25);
        // The ICE shot is checked by a counter above 100 and an applied effect.
        assertTrue(monster.m_146888_() > 100);
        assertTrue(monster.m_21023_(MobEffects.f_19597_));
    }
}
