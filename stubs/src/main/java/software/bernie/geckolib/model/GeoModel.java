// Stand-in for GeckoLib 4's GeoModel: the model, texture and animation resources of an animatable, and the running of its animation controllers; no file is read.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();
    @Nullable
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** The model baked from the resource; the model files are not read, so it has no bones. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        this.currentModel = this.bakedModels.computeIfAbsent(location, l -> new BakedGeoModel(List.of()));
        return this.currentModel;
    }

    /** The bone of that name in the model last baked, if it has one. */
    public Optional<GeoBone> getBone(String name) {
        return this.currentModel == null ? Optional.empty() : this.currentModel.getBone(name);
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** Runs each controller of the instance (its state handler picks the animation), then {@link #setCustomAnimations}. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // Only the controllers run here; GeckoLib also advances animation time and applies
        // keyframes to the bones.
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
