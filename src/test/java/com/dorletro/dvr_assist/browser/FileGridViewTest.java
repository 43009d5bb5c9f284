/*
 * Robolectric test of FileGridView's long press on the area below its children. It feeds raw touch
 * events straight to onTouchEvent and moves the main looper's clock, so a pending long-press
 * callback either runs or is cancelled by the release. A counter in the listener records each
 * firing.
 */
package com.dorletro.dvr_assist.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FileGridViewTest {
    private FileGridView grid;

    /**
     * Sends DOWN, then idles the looper for holdMs so a callback posted on DOWN can run before UP.
     * It sends UP at t + holdMs, then idles two more timeouts, so any callback that UP failed to
     * cancel would still fire and be counted.
     */
    private void press(int x, int y, long holdMs) {
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        grid.onTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
    }

    @Test
    public void blankAreaLongPressFiresOnlyOutsideChildrenPastTheTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new FileGridView(activity);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        int[] counts = new int[1];
        // The lambda counts every call and always returns true.
        grid.setOnBlankAreaLongClickListener(v -> ++counts[0] > 0);

        View child = grid.getChildAt(1);
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        int x = at[0] + child.getWidth() / 2;
        // 20 px below the second child's bottom edge, and the next assert checks this is still
        // inside the grid.
        int belowChildren = at[1] + child.getHeight() + 20;
        assertTrue(belowChildren < grid.getHeight());
        int timeout = ViewConfiguration.getLongPressTimeout();

        press(x, at[1] + child.getHeight() / 2, timeout + 100); // on a child
        assertEquals(0, counts[0]);
        press(x, belowChildren, timeout / 2); // short tap on the blank area
        assertEquals(0, counts[0]);
        press(x, belowChildren, timeout + 100);
        assertEquals(1, counts[0]);

        // The tap and the later press together span timeout + 100 ms from the first DOWN. The
        // count stays 1 only if each DOWN starts its own timer and the tap's UP cancels its
        // callback.
        long t = SystemClock.uptimeMillis(); // a quick tap, then a press released before its own timeout
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, belowChildren, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, belowChildren, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout / 2));
        press(x, belowChildren, timeout / 2 + 100);
        assertEquals(1, counts[0]);
    }
}
