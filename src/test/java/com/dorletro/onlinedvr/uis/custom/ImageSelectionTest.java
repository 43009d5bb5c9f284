/*
 * Tests ImageSelection's static state: imageGroups of ImageKeys days, the selectedImages list that
 * collectImages builds from them, and selectedPairs of PairIndex positions. setUp clears that
 * state, builds two days and sets databaseRef. The paths extracted later must begin with
 * databaseRef's path.
 */
package com.dorletro.onlinedvr.uis.custom;

import com.dorletro.onlinedvr.models.ImageKeys;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.models.PairIndex;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionTest {
    /**
     * Fresh files for each test, with key "k" plus the name and file name plus .jpg.
     */
    MyFile a = file("a"), b = file("b"), c = file("c");

    static MyFile file(String name) {
        MyFile f = new MyFile();
        f.key = "k" + name;
        f.name = name + ".jpg";
        return f;
    }

    /** Two days: 2000 holds a and b, 1000 holds c. */
    @Before
    public void setUp() {
        ImageSelection.clear();
        ImageKeys newer = new ImageKeys("2000"), older = new ImageKeys("1000");
        newer.images.addAll(Arrays.asList(a, b));
        older.images.add(c);
        ImageSelection.imageGroups.addAll(Arrays.asList(newer, older));
        // collectImages builds selectedImages from the groups. Extraction later has to keep that
        // list in step with the regrouped days.
        ImageSelection.collectImages();
        ImageSelection.databaseRef = FirebaseDatabase.getInstance().getReference("data/c1/1/images");
    }

    @Test
    public void selectionIsByValue() {
        ImageSelection.selectedPairs.add(new PairIndex(0, 1));
        assertTrue(ImageSelection.isSelected(new PairIndex(0, 1)));
        // (1, 0) is not found, so the two indexes are not interchangeable. The first index picks
        // the day and the second picks the file within it.
        assertFalse(ImageSelection.isSelected(new PairIndex(1, 0)));
        ImageSelection.removeSelection(new PairIndex(0, 1));
        assertTrue(ImageSelection.selectedPairs.isEmpty());
    }

    /** Days come from the tree oldest first; sorted, the newest leads (also with more than three). */
    @Test
    public void sortKeysPutsNewestFirst() {
        ImageSelection.imageGroups.clear();
        // "10000" must lead. In descending string order it would fall between "2000" and "1000",
        // so the sort has to compare the keys as numbers.
        for (String key : new String[]{"1000", "2000", "3000", "4000", "10000"}) {
            ImageSelection.imageGroups.add(new ImageKeys(key));
        }
        ImageSelection.sortKeys();
        String[] keys = ImageSelection.imageGroups.stream().map(g -> g.key).toArray(String[]::new);
        assertEquals(Arrays.asList("10000", "4000", "3000", "2000", "1000"), Arrays.asList(keys));
    }

    /** The selected files' paths come out; the rest are regrouped, an emptied day dropped. */
    @Test
    public void extractingPathsRegroupsTheRest() {
        // (1, 0) is c in day 1000, and (0, 1) is b in day 2000. They are added in that order, yet
        // b's path must come first, following the order of the days.
        ImageSelection.selectedPairs.add(new PairIndex(1, 0));
        ImageSelection.selectedPairs.add(new PairIndex(0, 1));
        assertEquals(Arrays.asList("data/c1/1/images/2000/b.jpg", "data/c1/1/images/1000/c.jpg"),
                ImageSelection.extractSelectedPaths(true, "c1", "1"));
        // Day 1000 lost its only file and is dropped. Day 2000 keeps a, selectedImages shrinks to
        // a, and the selection is emptied.
        assertEquals(1, ImageSelection.imageGroups.size());
        assertEquals("2000", ImageSelection.imageGroups.get(0).key);
        assertEquals(Arrays.asList(a), ImageSelection.imageGroups.get(0).images);
        assertEquals(Arrays.asList(a), ImageSelection.selectedImages);
        assertTrue(ImageSelection.selectedPairs.isEmpty());
    }
}
