/*
 * Checks that adds and removes made while postForEach walks the list wait until the pass ends and
 * are then applied in order, while outside a pass they take effect at once. The pass runs as a
 * posted task, so it happens only when the main looper is idled.
 */
package com.media.tool.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeferredListTest {
    @Test
    public void addsAndRemovesDuringAPassWaitForItsEnd() {
        DeferredList<String> list = new DeferredList<>();
        list.add("a");
        list.add("b");
        // Adding an item that is already present is dropped, so the pass sees only a and b.
        list.add("a");
        List<String> seen = new ArrayList<>();
        list.postForEach(new Handler(Looper.getMainLooper()), item -> {
            seen.add(item);
            list.add("c");
            list.remove("a");
        });
        assertTrue(seen.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), seen);
        List<String> now = new ArrayList<>();
        for (String s : list) now.add(s);
        // Each item's call added c and removed a; after the pass a is gone, and c, though added
        // twice, appears once.
        assertEquals(Arrays.asList("b", "c"), now);

        list.remove("b"); // outside a pass: at once
        assertEquals("c", list.iterator().next());
    }

    @Test
    public void aPassAddingThenRemovingLeavesItOutAndAddsNoDuplicate() {
        DeferredList<String> list = new DeferredList<>();
        list.add("a");
        list.postForEach(new Handler(Looper.getMainLooper()), item -> {
            // The held adds and removes are replayed in order: x is added and then removed, and a,
            // already present, is not added again.
            list.add("x");
            list.remove("x");
            list.add("a");
        });
        shadowOf(Looper.getMainLooper()).idle();
        List<String> now = new ArrayList<>();
        for (String s : list) now.add(s);
        assertEquals(Arrays.asList("a"), now);
    }
}
