package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class ModLoadsTest extends GameTestBase {
    @Test
    void playerStandsOnTheFloor() {
        tick(20);
        assertTrue(local().m_20096_());
        assertEquals(1.0, local().m_20186_(), 1e-6);
        assertEquals(new BlockPos(0, 1, 0), player.m_20183_());
    }
}
