// Stand-in for GeckoLib 4's AnimationController: a named controller whose state handler picks the animation, with named triggerable animations.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentRawAnimation;
    private PlayState lastPlayState;
    private String triggeredAnimName;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public int getTransitionLength() {
        return this.transitionLength;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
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

    /** What the state handler answered on the last frame; null if it never ran. */
    @Nullable
    public PlayState getLastPlayState() {
        return this.lastPlayState;
    }

    /** Triggers a triggerable animation by name; false (and nothing recorded) if this controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        if (!this.triggerableAnimations.containsKey(animName)) return false;
        this.triggeredAnimName = animName;
        return true;
    }

    /** The name of the last animation triggered on this controller, or null. */
    @Nullable
    public String getTriggeredAnimName() {
        return this.triggeredAnimName;
    }

    @Nullable
    public RawAnimation getTriggeredAnimation() {
        return this.triggeredAnimName == null ? null : this.triggerableAnimations.get(this.triggeredAnimName);
    }

    /**
     * One frame of this controller, as a renderer runs it: the state handler runs with this controller and its
     * choice is kept ({@link #getCurrentRawAnimation()}); a handler that answers STOP leaves no current animation.
     */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState result = this.stateHandler.handle(state);
        if (result == PlayState.STOP) this.currentRawAnimation = null;
        this.lastPlayState = result;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
