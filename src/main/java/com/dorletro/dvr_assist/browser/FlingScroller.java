package com.dorletro.dvr_assist.browser;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * A simple class used to calculate fling scroll offset. Encapsulates the state
 * of a fling with support for spring effects.
 *
 */
public class FlingScroller {

    private static final int SCROLL_MODE = 0; // default mode, scrolling
    private static final int FLING_MODE = 1;
    private static final int SPRING_MODE = 2;

    // The mode flag: 0 scroll, 1 fling, 2 spring.
    private int mode;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private long startTime;
    private int duration;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished;
    private Interpolator interpolator;

    private float viscousScale;
    private float viscousNormalize;

    private float deceleration;
    private final float friction;

    // Provide the unit vector direction.
    private float directionX = 0;
    private float directionY = 1;

    // Velocity and spring intensity.
    private float velocity;
    /**
     * Spring-back decelerates at 11 × friction and startFling at 3 × friction.
     */
    private final int springFactor = 10;
    private final int flingFactor = 2;

    private FlingListener listener;

    public FlingScroller(Context context) {
        this(context, null, 0.0f);
    }

    public FlingScroller(Context context, float frictionFactor) {
        this(context, null, frictionFactor);
    }

    /**
     * Create an FlingScroller with the specified interpolator.
     */
    public FlingScroller(Context context, Interpolator interpolator, float frictionFactor) {
        finished = true;
        this.interpolator = interpolator;
        // Density times 160 gives pixels per inch, e.g. density 2.0 gives 320 ppi.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f; // pixels per inch
        // A factor of 0 means "use Earth gravity", so zero friction can't be requested.
        if (frictionFactor == 0)
            frictionFactor = SensorManager.GRAVITY_EARTH;
        // Gravity (m/s²) × 39.37 inches per meter × ppi × scroll friction gives deceleration in
        // px/s². At 320 ppi with a scroll friction of 0.015: 9.80665 × 39.37 × 320 × 0.015 ≈ 1853
        // px/s².
        friction = frictionFactor * 39.37f * ppi * ViewConfiguration.getScrollFriction();
        // Here we set the default deceleration is friction (default scroll).
        deceleration = friction;
    }

    /**
     * Piecewise curve that meets at x = 1, where both sides give 1/e ≈ 0.3679. The result is
     * scaled by viscousNormalize.
     */
    private float viscousFluid(float x) {
        x *= viscousScale;
        if (x < 1.0f) {
            x -= (1.0f - (float)Math.exp(-x));
        } else {
            float start = 0.36787945f; // 1/e
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = x * 0.63212055f + start;
        }
        x *= viscousNormalize;
        return x;
    }

    /**
     * Abort the animation at once.
     */
    public void abortAnimation() {
        // Jumps to the end point without calling the listener.
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    /**
     * Start a fling from a starting point with the given velocity.
     *
     * @param startX Starting horizontal scroll offset in pixels.
     * @param startY Starting vertical scroll offset in pixels.
     */
    public void startFling(float velocityX, int startX, float velocityY, int startY) {
        // Re-define the deceleration.
        deceleration = friction + flingFactor * friction;

        // Runs in SPRING_MODE, so positions are not clamped to bounds, completion calls
        // onFlingFinished, and springBack does nothing afterwards.
        mode = SPRING_MODE;
        finished = false;

        float velocity = (float) Math.hypot(velocityX, velocityY);
        // With deceleration 3 × 1853 = 5559 and speed 5000, durationSeconds = sqrt(10000 / 5559) ≈
        // 1.341 s, which is 1341 ms.
        float durationSeconds = (float) Math.sqrt(2 * velocity / deceleration);
        duration = (int) (durationSeconds * 1000);

        // Initial velocity that comes to rest at the end of the duration.
        this.velocity = deceleration * duration / 1000.0f;

        // Uses the same clock as computeScrollOffset and timePassed, so elapsed times agree.
        this.startTime = AnimationUtils.currentAnimationTimeMillis();

        this.startX = startX;
        this.startY = startY;

        // Calculate the unit direction vector.
        directionX = velocity == 0 ? 1 : velocityX / velocity;
        directionY = velocity == 0 ? 1 : velocityY / velocity;

        // The end point lies `velocity` pixels along the direction, and it is not clamped.
        finalX = Math.round(startX + directionX * velocity);
        finalY = Math.round(startY + velocity * directionY);
    }

    /**
     * Call this when you want to know the new location.  If it returns true,
     * the animation is not yet finished.  The current position is updated
     * to the new location.
     */
    public boolean computeScrollOffset() {
        // Returns false only once finished. The call that finishes still returns true, so the
        // final position is drawn once.
        if (finished) return false;

        long systemClock = AnimationUtils.currentAnimationTimeMillis();
        int timePassed = (int)(systemClock - startTime);

        // Once the duration has elapsed, the position snaps to the end point and the listener
        // fires.
        if (timePassed < duration) {
            switch (mode) {
                case SCROLL_MODE:
                    float sc = timePassed * durationReciprocal;
                    if (interpolator == null)
                        sc = viscousFluid(sc);
                    else
                        sc = interpolator.getInterpolation(sc);
                    currX = startX + Math.round(deltaX * sc);
                    currY = startY + Math.round(sc * deltaY);
                    if (currX == finalX && currY == finalY)
                        finished = true;
                    break;
                case FLING_MODE:
                    float timePassedSeconds = timePassed / 1000.0f;

                    // The position formula of a fling:
                    // velocity * time - acceleration * time * time / 2
                    float distance = (velocity * timePassedSeconds - deceleration * timePassedSeconds
                                      * timePassedSeconds / 2.0f);

                    // The current position is clamped to the bounds, and so is the end point. A
                    // fling that hits a wall ends there.
                    currX = startX + Math.round(distance * directionX);
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distance * directionY);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // FLING_MODE reports through onSpringFinished and SPRING_MODE through
                    // onFlingFinished, here and after timeout.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                        if (listener != null) {
                            listener.onSpringFinished();
                        }
                    }
                    break;

                case SPRING_MODE:
                    float timeS = timePassed / 1000.0f;
                    // By saving variable 'velocity', calculate the distance directly.
                    float dist = (velocity * timeS - deceleration * timeS * timeS / 2.0f);
                    // Unlike FLING_MODE, the spring path applies no bounds.
                    currX = startX + Math.round(dist * directionX);
                    currY = startY + Math.round(dist * directionY);
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                        if (listener != null) {
                            listener.onFlingFinished();
                        }
                    }
                    break;
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
            // SCROLL_MODE finishes without notifying the listener.
            switch (mode) {
                case FLING_MODE:
                    if (listener != null) {
                        listener.onSpringFinished();
                    }
                    break;
                case SPRING_MODE:
                    if (listener != null) {
                        listener.onFlingFinished();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Continue a spring effect. Notice that this could only be called when previous mode
     * is in FLING mode. Otherwise, it makes no sense to play a spring effect.
     */
    public void springBack() {
        // Should be in fling mode before a spring back.
        if (mode == FLING_MODE) {
            // Deceleration equals 11 × friction once a spring-back has started, so repeated calls
            // don't restart it.
            if (deceleration != friction + springFactor * friction) {
                // Otherwise recalculate a spring-back motion.
                mode = FLING_MODE;
                finished = false;

                // Part 1: Recalculate velocity.
                startX = getCurrX();
                startY = getCurrY();
                velocity = getCurrentVelocity();

                deceleration = friction + springFactor * friction;
                // v / a seconds in ms. With speed 5000 and 11 × 1853 = 20383 px/s², that is about
                // 245 ms, and the distance is 5000² / (2 × 20383) ≈ 613 px. A speed of zero or
                // below gives a duration of zero or below, so the next computeScrollOffset snaps
                // to the end.
                duration = (int)(1000 * velocity / deceleration);
                startTime = AnimationUtils.currentAnimationTimeMillis();

                // Part 2: Calculate the final X-Y position and velocity.
                int distanceFromStart = (int) (velocity * velocity / (2 * deceleration));

                finalX = startX + Math.round(distanceFromStart * directionX);
                finalX = Math.min(finalX, maxX);
                finalX = Math.max(finalX, minX);

                finalY = startY + Math.round(distanceFromStart * directionY);
                finalY = Math.min(finalY, maxY);
                finalY = Math.max(finalY, minY);
            }
        }
    }

    // Fling with bounds.
    public void flingWithBounds(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Plain friction is used, so this motion slows least.
        deceleration = friction;
        mode = FLING_MODE;
        finished = false;

        velocity = (float) Math.hypot(velocityX, velocityY);
        // With speed 4000 and 1853 px/s², the duration is about 2158 ms and the distance is 4000²
        // / 3706 ≈ 4317 px.
        duration = (int) (1000 * velocity / deceleration);
        startTime = AnimationUtils.currentAnimationTimeMillis();

        this.startX = startX;
        this.startY = startY;

        // Calculate the unit direction vector.
        directionX = velocity == 0 ? 1 : velocityX / velocity;
        directionY = velocity == 0 ? 1 : velocityY / velocity;

        // Get the final distance first.
        int distFromStart = (int) (velocity * velocity / (2 * deceleration));

        // Bounds must be stored before the end point is clamped against them.
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(distFromStart * directionX);
        // min is applied before max, so if minX > maxX the result is minX.
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(distFromStart * directionY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    public final void setFinished(boolean finished) {
        // Unlike abortAnimation, this leaves the current position where it is.
        this.finished = finished;
    }

    // Get the current velocity. Return actual values.
    public float getCurrentVelocity() {
        // Subtracts deceleration × elapsed seconds: 5000 − 1853 × 1.0 ≈ 3147 after 1000 ms.
        // Here we use timePassed() method instead in order to get an up-to-date value.
        return velocity - deceleration * timePassed() / 1000.0f;
    }

    public final int getCurrX() {
        return currX;
    }

    public final int getCurrY() {
        return currY;
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Milliseconds since the last start. This keeps growing after the motion finishes.
     */
    public int timePassed() {
        final long systemClock = AnimationUtils.currentAnimationTimeMillis();
        return (int) (systemClock - startTime);
    }

    /**
     * Set a listener object on this object.
     *
     * @param listener The listener is called when a motion finishes.
     */
    public void setListener(FlingListener listener) {
        // Only one listener is kept, and a new one replaces the old.
        this.listener = listener;
    }
}
