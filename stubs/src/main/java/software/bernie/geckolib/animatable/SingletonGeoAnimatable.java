// Stand-in for GeckoLib 4's SingletonGeoAnimatable: one object (an item) animated per instance id, with triggered animations.
package software.bernie.geckolib.animatable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /** The animatables registered for syncing: only these hear animations triggered on the server. */
    Set<GeoAnimatable> SYNCED_ANIMATABLES = Collections.newSetFromMap(new IdentityHashMap<>());

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.add(animatable);
    }

    /**
     * Triggers a controller's triggerable animation on the given instance. On the server GeckoLib syncs it to the
     * clients, which needs the animatable registered; here client and server share the cache, so it is triggered at once.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (!relatedEntity.m_9236_().f_46443_ && !SYNCED_ANIMATABLES.contains(this)) return;
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
