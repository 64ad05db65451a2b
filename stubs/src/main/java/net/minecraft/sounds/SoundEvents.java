// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays, each named after its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Each sound event is keyed by its own field name in the minecraft namespace, and three of them
 * are wrapped as holder references.
 */
public class SoundEvents {
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11669_ = register("f_11669_");
    public static final SoundEvent f_11699_ = register("f_11699_");
    public static final SoundEvent f_11713_ = register("f_11713_");
    public static final SoundEvent f_11737_ = register("f_11737_");
    public static final SoundEvent f_11738_ = register("f_11738_");
    public static final SoundEvent f_11797_ = register("f_11797_");
    public static final SoundEvent f_11859_ = register("f_11859_");
    public static final SoundEvent f_11871_ = register("f_11871_");
    public static final SoundEvent f_11874_ = register("f_11874_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11942_ = register("f_11942_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12013_ = register("f_12013_");
    public static final SoundEvent f_12016_ = register("f_12016_");
    public static final SoundEvent f_12019_ = register("f_12019_");
    public static final SoundEvent f_12055_ = register("f_12055_");
    public static final SoundEvent f_12056_ = register("f_12056_");
    public static final SoundEvent f_12064_ = register("f_12064_");
    public static final SoundEvent f_12070_ = register("f_12070_");
    public static final SoundEvent f_12088_ = register("f_12088_");
    public static final SoundEvent f_12090_ = register("f_12090_");
    public static final Holder.Reference<SoundEvent> f_12170_ = new Holder.Reference<>(register("f_12170_"));
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(register("f_12211_"));
    public static final SoundEvent f_12275_ = register("f_12275_");
    public static final SoundEvent f_12344_ = register("f_12344_");
    public static final SoundEvent f_12374_ = register("f_12374_");
    public static final SoundEvent f_12390_ = register("f_12390_");
    public static final SoundEvent f_12393_ = register("f_12393_");
    public static final SoundEvent f_12444_ = register("f_12444_");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(register("f_12490_"));
    public static final SoundEvent f_12522_ = register("f_12522_");
    public static final SoundEvent f_12632_ = register("f_12632_");
    public static final SoundEvent f_12641_ = register("f_12641_");
    public static final SoundEvent f_144153_ = register("f_144153_");
    public static final SoundEvent f_144205_ = register("f_144205_");
    public static final SoundEvent f_144243_ = register("f_144243_");
    public static final SoundEvent f_184215_ = register("f_184215_");
    public static final SoundEvent f_184216_ = register("f_184216_");

    /**
     * The location's path is the field name itself, unlike Minecraft, where each constant carries
     * its own dotted sound id and is registered in the sound event registry.
     */
    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
