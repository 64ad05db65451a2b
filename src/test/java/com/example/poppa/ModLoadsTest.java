package com.example.poppa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadsTest {
    @Test
    void soundsRegisterUnderPoppa() {
        ModLoader.load();
        assertEquals(new ResourceLocation("poppa", "grabpack_shoot"), ForgeRegistries.SOUND_EVENTS.getKey(ModSounds.GRABPACK_SHOOT.get()));
    }
}
