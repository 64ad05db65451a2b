// Stand-in for GeckoLib 4's BakedGeoModel: a baked model's bones; no model file is read, so the models made here have none.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

public class BakedGeoModel {
    private final List<GeoBone> topLevelBones;

    public BakedGeoModel(List<GeoBone> topLevelBones) {
        this.topLevelBones = List.copyOf(topLevelBones);
    }

    public List<GeoBone> topLevelBones() {
        return this.topLevelBones;
    }

    /** The bone of that name anywhere in the model, if it has one. */
    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : this.topLevelBones) {
            Optional<GeoBone> found = find(bone, name);
            if (found.isPresent()) return found;
        }
        return Optional.empty();
    }

    private static Optional<GeoBone> find(GeoBone bone, String name) {
        if (bone.getName().equals(name)) return Optional.of(bone);
        for (GeoBone child : bone.getChildBones()) {
            Optional<GeoBone> found = find(child, name);
            if (found.isPresent()) return found;
        }
        return Optional.empty();
    }
}
