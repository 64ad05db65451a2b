// Stand-in for Forge's ForgeRegistries: the registries the mod registers into, in the order they fire.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of("sound_event");
}
