/*
 * Declares the mod's sound events in a Forge deferred register under the Poppa.MODID namespace.
 * Each static field queues one entry, and its supplier builds a SoundEvent from a ResourceLocation
 * whose path equals the registry name. Nothing is created at class load. The entries become real
 * only after register(eventBus) attaches SOUND_EVENTS to the mod event bus and Forge fires its
 * registry events. Other code reaches a sound through the RegistryObject fields and calls get()
 * once registration has happened.
 */
package com.example.poppa;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Static initializers run top to bottom, so this must stay above every field that registers
     * through it. Moved lower, those calls would see null and class loading would fail.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Poppa.MODID);

    /**
     * The name is used twice: as the registry name and as the ResourceLocation path, so
     * "grabpack_shoot" becomes MODID:grabpack_shoot. The lambda is kept by the register and runs
     * later, during registration, not when this line executes.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, name)));
    }

    // Sound Registrations
    public static final RegistryObject<SoundEvent> GRABPACK_SHOOT = registerSoundEvent("grabpack_shoot");
    public static final RegistryObject<SoundEvent> GRABPACK_RETURN = registerSoundEvent("grabpack_return");
    public static final RegistryObject<SoundEvent> GRABPACK_RELOAD = registerSoundEvent("grabpack_reload");
    public static final RegistryObject<SoundEvent> PURPLE_JUMP = registerSoundEvent("purple_jump");
    public static final RegistryObject<SoundEvent> WRONG_SIDE_OUT = registerSoundEvent("wrong_side_out");
    /**
     * The Java field name differs from the registry id, so sound files and lookups by id must use
     * "limon", not "limon_shoot".
     */
    public static final RegistryObject<SoundEvent> LIMON_SHOOT = registerSoundEvent("limon");
    public static final RegistryObject<SoundEvent> ROPE_TENSION = registerSoundEvent("rope_tension");
    public static final RegistryObject<SoundEvent> GLOWBY_BOOT = registerSoundEvent("glowby_boot");
    
    // Emotes
    public static final RegistryObject<SoundEvent> A_Emote_Thumbs_Up = SOUND_EVENTS.register("a_emote_thumbs_up", 
            () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, "a_emote_thumbs_up")));
    
    /**
     * Like the emote entry above, this repeats the helper's body inline with the same string as
     * both registry name and path, so it behaves exactly like registerSoundEvent. The field names
     * are mixed case, but the ids stay lowercase, which ResourceLocation paths require.
     */
    public static final RegistryObject<SoundEvent> A_Emote_Thumbs_Down = SOUND_EVENTS.register("a_emote_thumbs_down", 
            () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, "a_emote_thumbs_down")));
    
    public static final RegistryObject<SoundEvent> A_Pray_Emote_01 = SOUND_EVENTS.register("a_pray_emote_01", 
            () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, "a_pray_emote_01")));
    
    public static final RegistryObject<SoundEvent> A_HAND_Wave_Emote_01 = SOUND_EVENTS.register("a_hand_wave_emote_01", 
            () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, "a_hand_wave_emote_01")));
    
    public static final RegistryObject<SoundEvent> A_Emote_Spinning_Hands = SOUND_EVENTS.register("a_emote_spinning_hands", 
            () -> SoundEvent.m_262824_(new ResourceLocation(Poppa.MODID, "a_emote_spinning_hands")));
    
    // Power Hand System
    public static final RegistryObject<SoundEvent> SOURCE_ATTACH = registerSoundEvent("source_attach");
    public static final RegistryObject<SoundEvent> SOURCE_DETACH = registerSoundEvent("source_detach");
    public static final RegistryObject<SoundEvent> SCANNER_BEEP = registerSoundEvent("scanner_beep");
    public static final RegistryObject<SoundEvent> WIRE_ZAP = registerSoundEvent("wire_zap");
    public static final RegistryObject<SoundEvent> PUZZLE_SOLVED = registerSoundEvent("puzzle_solved");
    
    // Power Sounds
    public static final RegistryObject<SoundEvent> POWER_TAKE = registerSoundEvent("power_take");
    public static final RegistryObject<SoundEvent> POWER_INSERT = registerSoundEvent("power_insert");
    public static final RegistryObject<SoundEvent> POWER_RUN_OUT = registerSoundEvent("power_run_out");

    public static final RegistryObject<SoundEvent> ORANGE_SHOOT = registerSoundEvent("orange_shoot");
    public static final RegistryObject<SoundEvent> SCANNER_ACTIVATED = registerSoundEvent("scanner_activated");
    
    // Green Power Hand System
    public static final RegistryObject<SoundEvent> GREEN_POWER_TAKE = registerSoundEvent("green_power_take");
    public static final RegistryObject<SoundEvent> GREEN_POWER_INSERT = registerSoundEvent("green_power_insert");
    public static final RegistryObject<SoundEvent> GREEN_POWER_LOOP = registerSoundEvent("green_power_loop");
    
    // Yellow Power Hand System
    public static final RegistryObject<SoundEvent> YELLOW_FIRE_TAKE = registerSoundEvent("yellow_fire_take");
    public static final RegistryObject<SoundEvent> YELLOW_ICE_TAKE = registerSoundEvent("yellow_ice_take");
    public static final RegistryObject<SoundEvent> YELLOW_ELEC_TAKE = registerSoundEvent("yellow_elec_take");
    
    /**
     * The yellow hand has three elements, fire, ice and elec, each with take, loop and out ids.
     * That makes nine entries named yellow_<element>_<stage>.
     */
    public static final RegistryObject<SoundEvent> YELLOW_FIRE_LOOP = registerSoundEvent("yellow_fire_loop");
    public static final RegistryObject<SoundEvent> YELLOW_ICE_LOOP = registerSoundEvent("yellow_ice_loop");
    public static final RegistryObject<SoundEvent> YELLOW_ELEC_LOOP = registerSoundEvent("yellow_elec_loop");

    public static final RegistryObject<SoundEvent> YELLOW_FIRE_OUT = registerSoundEvent("yellow_fire_out");
    public static final RegistryObject<SoundEvent> YELLOW_ICE_OUT = registerSoundEvent("yellow_ice_out");
    public static final RegistryObject<SoundEvent> YELLOW_ELEC_OUT = registerSoundEvent("yellow_elec_out");
    public static final RegistryObject<SoundEvent> ORANGE_EMPTY = registerSoundEvent("orange_empty");
    
    public static final RegistryObject<SoundEvent> GLOWBY_FLASHLIGHT_ON = registerSoundEvent("glowby_flashlight_on");
    public static final RegistryObject<SoundEvent> GLOWBY_FLASHLIGHT_OFF = registerSoundEvent("glowby_flashlight_off");
    
    public static final RegistryObject<SoundEvent> GLOWBY_UFO_ON = registerSoundEvent("glowby_ufo_on");
    public static final RegistryObject<SoundEvent> GLOWBY_UFO_OFF = registerSoundEvent("glowby_ufo_off");
    
    public static final RegistryObject<SoundEvent> GLOWBY_SECRET_FOUND = registerSoundEvent("glowby_secret_found");

    /**
     * "menu_music" and "menu_music_1" through "menu_music_11" are twelve distinct ids with no
     * shared array, so adding another track means adding another field here.
     */
    public static final RegistryObject<SoundEvent> MENU_MUSIC = registerSoundEvent("menu_music");
    public static final RegistryObject<SoundEvent> MAGNETIC_ATTACH = registerSoundEvent("magnetic_attach");

    public static final RegistryObject<SoundEvent> MENU_MUSIC_1 = registerSoundEvent("menu_music_1");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_2 = registerSoundEvent("menu_music_2");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_3 = registerSoundEvent("menu_music_3");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_4 = registerSoundEvent("menu_music_4");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_5 = registerSoundEvent("menu_music_5");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_6 = registerSoundEvent("menu_music_6");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_7 = registerSoundEvent("menu_music_7");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_8 = registerSoundEvent("menu_music_8");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_9 = registerSoundEvent("menu_music_9");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_10 = registerSoundEvent("menu_music_10");
    public static final RegistryObject<SoundEvent> MENU_MUSIC_11 = registerSoundEvent("menu_music_11");

    public static final RegistryObject<SoundEvent> WIRE_WRAP = registerSoundEvent("wire_wrap");

    /**
     * Call this once, with the mod event bus, before registration events fire. Until then, none of
     * the fields above has a value to return.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
