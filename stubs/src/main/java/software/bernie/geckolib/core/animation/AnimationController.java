// Stand-in for GeckoLib 4's AnimationController: a named controller whose state handler picks the animation, with named triggerable animations.
package software.bernie.geckolib.core.animation;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    /** The names of the triggerable animations (the animations themselves are never played here). */
    private final Set<String> triggerableAnimations = new HashSet<>();
    private RawAnimation currentRawAnimation;
    private String triggeredAnimName;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.add(name);
        return this;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        this.currentRawAnimation = rawAnimation;
    }

    /** The animation the state handler chose on the last frame; null if it stopped or never ran. */
    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return this.currentRawAnimation;
    }

    /** Triggers a triggerable animation by name; false (and nothing recorded) if this controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        if (!this.triggerableAnimations.contains(animName)) return false;
        this.triggeredAnimName = animName;
        return true;
    }

    /** The name of the last animation triggered on this controller, or null. */
    @Nullable
    public String getTriggeredAnimName() {
        return this.triggeredAnimName;
    }

    /**
     * One frame of this controller, as a renderer runs it: the state handler runs with this controller and its
     * choice is kept ({@link #getCurrentRawAnimation()}); a handler that answers STOP leaves no current animation.
     */
    public void process(AnimationState<T> state) {
        state.withController(this);
        if (this.stateHandler.handle(state) == PlayState.STOP) this.currentRawAnimation = null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
