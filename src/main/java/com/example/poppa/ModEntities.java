/*
 * Declares the entity types of the "poppa" namespace in one deferred register: three hand
 * projectiles, a physics cube, a thrown lemon and an orange ball. Each supplier builds its type
 * with EntityType.Builder from a constructor reference and MobCategory.MISC. No type exists until
 * register(IEventBus) has attached ENTITY_TYPES to the mod bus and Forge fires registration.
 */
package com.example.poppa;

import com.example.poppa.entity.PhysicsCubeEntity;
import com.example.poppa.entity.ThrownLemonEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    /**
     * Entries must be added before registration fires; because the fields are static, reaching
     * register(IEventBus) loads the class and queues them all first.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "poppa");

    /**
     * The string passed to m_20712_ is built from the same namespace and path as the registry
     * name, giving "poppa:hand_projectile". The blue and purple projectiles follow the same
     * pattern with the same 0.5F, 0.5F arguments to m_20699_.
     */
    public static final RegistryObject<EntityType<HandProjectileEntity>> HAND_PROJECTILE =
            ENTITY_TYPES.register("hand_projectile",
                    () -> EntityType.Builder.<HandProjectileEntity>m_20704_(HandProjectileEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20712_(new ResourceLocation("poppa", "hand_projectile").toString()));
                            
   public static final RegistryObject<EntityType<BlueHandEntity>> BLUE_HAND_PROJECTILE =
     ENTITY_TYPES.register("blue_hand_projectile",
         () -> EntityType.Builder.<BlueHandEntity>m_20704_(BlueHandEntity::new, MobCategory.MISC)
                .m_20699_(0.5F, 0.5F)
                .m_20712_(new ResourceLocation("poppa", "blue_hand_projectile").toString()));
                                                
    public static final RegistryObject<EntityType<PurpleHandEntity>> PURPLE_HAND_PROJECTILE =
            ENTITY_TYPES.register("purple_hand_projectile",
                    () -> EntityType.Builder.<PurpleHandEntity>m_20704_(PurpleHandEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20712_(new ResourceLocation("poppa", "purple_hand_projectile").toString()));
                            
      // Physics Cube Entity
    public static final RegistryObject<EntityType<PhysicsCubeEntity>> PHYSICS_CUBE =
            ENTITY_TYPES.register("physics_cube",
                    () -> EntityType.Builder.<PhysicsCubeEntity>m_20704_(PhysicsCubeEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F) // Size for 16x16x16 cube
                            .m_20712_(new ResourceLocation("poppa", "physics_cube").toString()));

    /**
     * Uses the same m_20699_, m_20702_ and m_20717_ arguments as ORANGE_BALL below, so the two
     * small thrown objects are set up alike apart from their class and id.
     */
    public static final RegistryObject<EntityType<com.example.poppa.entity.ThrownLemonEntity>> THROWN_LEMON =
        ENTITY_TYPES.register("thrown_lemon",
            () -> EntityType.Builder.<com.example.poppa.entity.ThrownLemonEntity>m_20704_(com.example.poppa.entity.ThrownLemonEntity::new, MobCategory.MISC)
                .m_20699_(0.25F, 0.25F)
                .m_20702_(4)
                .m_20717_(10)
                .m_20712_("thrown_lemon"));

    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.entity.EntityType<OrangeBallEntity>> ORANGE_BALL =
            ENTITY_TYPES.register("orange_ball",
                    () -> net.minecraft.world.entity.EntityType.Builder.<OrangeBallEntity>m_20704_(OrangeBallEntity::new,
                                    net.minecraft.world.entity.MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4) // Update per 4 ticks
                            .m_20717_(10) // Bisa dilihat dari jarak 10 chunks
                            .m_20712_(new net.minecraft.resources.ResourceLocation("poppa", "orange_ball").toString()));

    /**
     * Until this runs with the mod bus, the RegistryObject fields above hold no EntityType, and
     * calling get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
