/*
 * Tests FlingScroller's two ways to move, a bounded fling and an unbounded fling, plus springBack.
 * Time is moved with ShadowSystemClock, and the listener writes each finish callback into a
 * string. That lets each test check which callback ran and that it ran only once.
 */
package com.dorletro.dvr_assist.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlingScrollerTest {
    /**
     * JUnit builds a new instance per test, so this starts empty in each one.
     */
    private final StringBuilder calls = new StringBuilder();
    private final FlingScroller scroller = new FlingScroller(RuntimeEnvironment.getApplication());

    {
        scroller.setListener(new FlingListener() {
            public void onSpringFinished() { calls.append("spring;"); }
            public void onFlingFinished() { calls.append("fling;"); }
        });
    }

    @Test
    public void flingWithBoundsStopsAtTheBoundAndTellsSpringFinished() {
        // As the asserts read it, Y moves at 4000 toward a bound of 500 and X does not move.
        scroller.flingWithBounds(0, 0, 0, 4000, 0, 0, 0, 500);
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        assertTrue(scroller.computeScrollOffset());
        int mid = scroller.getCurrY();
        assertTrue(mid > 0 && mid < 500);
        assertEquals("", calls.toString());

        // Long past the end: one more computeScrollOffset returns true with the final position at
        // the bound and fires the spring callback; the next call returns false.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_000));
        assertTrue(scroller.computeScrollOffset());
        assertEquals(500, scroller.getCurrY());
        assertEquals(0, scroller.getCurrX());
        assertTrue(scroller.isFinished());
        assertEquals("spring;", calls.toString());
        assertFalse(scroller.computeScrollOffset());
    }

    @Test
    public void startFlingRunsItsDistanceUnboundedAndTellsFlingFinished() {
        // The velocity (-3000, 4000) has length 5000, so its unit direction is (-0.6, 0.8).
        scroller.startFling(-3000, 100, 4000, 200);
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_000));
        assertTrue(scroller.computeScrollOffset());
        // The end lies `velocity` pixels from the start along the direction (-0.6, 0.8).
        float distance = (float) Math.hypot(scroller.getCurrX() - 100, scroller.getCurrY() - 200);
        assertTrue(distance > 0);
        assertEquals(-0.6f, (scroller.getCurrX() - 100) / distance, 0.01f);
        assertEquals(0.8f, (scroller.getCurrY() - 200) / distance, 0.01f);
        assertEquals("fling;", calls.toString());

        // After an unbounded fling this has nothing to spring back to and leaves the scroller
        // finished.
        scroller.springBack(); // only after flingWithBounds
        assertTrue(scroller.isFinished());
    }

    @Test
    public void startFlingWithoutVelocityStaysPut() {
        // With zero velocity the position stays at the start, yet computeScrollOffset still
        // reports true once.
        scroller.startFling(0, 100, 0, 200);
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        assertTrue(scroller.computeScrollOffset());
        assertEquals(100, scroller.getCurrX());
        assertEquals(200, scroller.getCurrY());
    }

    @Test
    public void springBackAfterAFlingEasesToItsEnd() {
        // The bound of 10000 is far beyond where 200 ms of travel at 3000 reaches. Spring back
        // then keeps moving forward and ends with the spring callback.
        scroller.flingWithBounds(0, 0, 3000, 0, 0, 10_000, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        scroller.computeScrollOffset();
        int at = scroller.getCurrX();
        scroller.springBack();
        assertFalse(scroller.isFinished());
        ShadowSystemClock.advanceBy(Duration.ofMillis(5_000));
        assertTrue(scroller.computeScrollOffset());
        assertTrue(scroller.getCurrX() > at);
        assertEquals("spring;", calls.toString());
    }

    @Test
    public void springBackStartsFromTheCurrentSpeedNotTheAverage() {
        scroller.flingWithBounds(0, 0, 3000, 0, 0, 100_000, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        scroller.computeScrollOffset();
        // For example, if x is 1000 at 0.5 s, the average is 2000 and the current speed is 2 *
        // 2000 - 3000 = 1000.
        float average = scroller.getCurrX() / 0.5f; // v - a t / 2, so v - a t = 2 average - v
        scroller.springBack();
        assertEquals(2 * average - 3000, scroller.getCurrentVelocity(), 5);
    }
}
