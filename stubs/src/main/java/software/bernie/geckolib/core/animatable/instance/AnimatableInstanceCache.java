// Stand-in for GeckoLib 4's AnimatableInstanceCache: an animatable's animation managers, one per instance id for a singleton (an item), one in all for an entity or block entity.
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final boolean perInstance;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable, boolean perInstance) {
        this.animatable = animatable;
        this.perInstance = perInstance;
    }

    /** The manager of one instance, its controllers registered when it is first asked for. */
    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        long key = this.perInstance ? uniqueId : 0;
        return (AnimatableManager<T>) this.managers.computeIfAbsent(key, k -> new AnimatableManager<>(this.animatable));
    }
}
