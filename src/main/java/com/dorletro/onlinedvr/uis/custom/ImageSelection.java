/*
 * Keeps app-wide selection state for media grouped by key. imageGroups holds the groups,
 * selectedPairs the chosen (group, item) positions, and selectedImages a flat file list. All state
 * is static, so every screen shares the same lists and callers must clear it between uses.
 * extractSelectedPaths turns the selected positions into storage paths, deletes the matching
 * database entries, and rebuilds imageGroups without those files. Positions index into
 * imageGroups, so they go stale once the groups are reordered or rebuilt.
 */
package com.dorletro.onlinedvr.uis.custom;

import android.content.Context;
import android.provider.MediaStore;

import com.google.firebase.database.DatabaseReference;
import com.dorletro.onlinedvr.models.ImageKeys;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.models.PairIndex;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public final class ImageSelection {

    // Save list selected image coordinate
    public static ArrayList<PairIndex> selectedPairs = new ArrayList<>();
    /**
     * Flat list that collectImages fills from all groups, not only from selected positions.
     */
    public static ArrayList<MyFile> selectedImages = new ArrayList<>();

    /**
     * Must be set before extractSelectedPaths runs, because buildPath removes children under it.
     */
    public static DatabaseReference databaseRef;

    public static ArrayList<ImageKeys> imageGroups = new ArrayList<>();

    public static void clear() {
        // Empties each group's own list before dropping the groups, so any other holder of those
        // ImageKeys objects also sees them empty.
        for (int i = 0; i < imageGroups.size(); i++) {
            imageGroups.get(i).images.clear();
        }
        selectedPairs.clear();
        imageGroups.clear();
        selectedImages.clear();
    }

    public static void removeSelection(PairIndex pair) {
        // Positions are compared by i and j, so a new PairIndex with the same values removes the
        // stored one.
        for (int i = 0; i < selectedPairs.size(); i++) {
            PairIndex el = selectedPairs.get(i);
            if (pair.i == el.i && el.j == pair.j) {
                selectedPairs.remove(i);
            }
        }
    }

    public static void collectImages() {
        // Starts from empty, so repeated calls do not duplicate entries.
        selectedImages.clear();

        for (int i = 0; i < imageGroups.size(); i++) {
            selectedImages.addAll(imageGroups.get(i).images);
        }
    }

    /**
     * Compares fields directly because PairIndex defines no equals, so list contains would only
     * match the same object.
     */
    public static boolean isSelected(PairIndex pair) {
        for (PairIndex el : selectedPairs) {
            if (pair.i == el.i && el.j == pair.j) {
                return true;
            }
        }
        return false;
    }

    // data/{table}/{car}/{images|videos}/{key}/{filename}
    private static String buildPath(boolean isImage, String tableId, String carId, PairIndex pair) {
        // Example: tableId "t1", carId "c7", group key "k", name "a.jpg" and isImage true give
        // "data/t1/c7/images/k/a.jpg".
        String mediaSegment = isImage ? "images" : "videos";
        String key = imageGroups.get(pair.i).key;
        String fileKey = imageGroups.get(pair.i).images.get(pair.j).key;
        String name = imageGroups.get(pair.i).images.get(pair.j).name;
        // Side effect: deletes the database child at key/fileKey before returning, so building a
        // path also removes the record.
        databaseRef.child(key).child(fileKey).removeValue();
        return MessageFormat.format("{0}/{1}/{2}/{3}/{4}/{5}", "data", tableId, carId, mediaSegment, key, name);
    }

    // Returns the paths of the selected files and removes them from the groups
    public static ArrayList<String> extractSelectedPaths(boolean isImage, String tableId, String carId) {
        // Sorts positions ascending by group, then by item, which is the reverse of PairIndex's
        // own ordering.
        Collections.sort(selectedPairs, (first, second) -> first.i != second.i ? Integer.compare(first.i, second.i) : Integer.compare(first.j, second.j));

        ArrayList<String> pathList = new ArrayList<>();
        ArrayList<ImageKeys> renewImageGroups = new ArrayList<>();

        // Walks every file; each one either matches a selected position and yields a path, or is
        // copied into the rebuilt group.
        for (int i = 0; i < imageGroups.size(); i++) {
            ImageKeys group = new ImageKeys(imageGroups.get(i).key);
            for (int j = 0; j < imageGroups.get(i).images.size(); j++) {
                boolean missed = true;
                for (int k = 0; k < selectedPairs.size(); k++) {
                    PairIndex pair = selectedPairs.get(k);
                    if (i == pair.i && j == pair.j) {
                        missed = false;
                        pathList.add(buildPath(isImage, tableId, carId, pair));
                        // Removing the match shortens later searches; break stops the loop before
                        // a shifted index is reused.
                        selectedPairs.remove(k);
                        MyFile image = imageGroups.get(i).images.get(j);
                        // MyFile defines no equals, so this removes only that same object from
                        // selectedImages.
                        selectedImages.remove(image);
                        break;
                    }
                }
                if (missed) {
                    group.images.add(imageGroups.get(i).images.get(j));
                }
            }
            // Empty groups are dropped. Example: group sizes [2,1] with (0,1) and (1,0) selected
            // give two paths and one group holding only item 0.
            if (group.images.size() > 0) {
                renewImageGroups.add(group);
            }
        }
        // Replaces the list object, so references taken earlier still point to the old groups.
        imageGroups = renewImageGroups;
        return pathList;
    }

    public static void saveToGallery(Context context) {
        // Same ascending sort as in extractSelectedPaths, but here the groups and the selection
        // are left unchanged.
        Collections.sort(selectedPairs, (first, second) -> first.i != second.i ? Integer.compare(first.i, second.i) : Integer.compare(first.j, second.j));

        for (int i = 0; i < imageGroups.size(); i++) {
            for (int j = 0; j < imageGroups.get(i).images.size(); j++) {
                for (int k = 0; k < selectedPairs.size(); k++) {
                    PairIndex pair = selectedPairs.get(k);
                    if (i == pair.i && j == pair.j) {
                        MyFile image = imageGroups.get(i).images.get(j);
                        // Each save is titled with the current time in milliseconds and uses a
                        // fixed description.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                image.bitmap, String.format("%d", System.currentTimeMillis()), "Photo Dorletro iDVR");
                        // One match per file is enough, so the search over positions stops here.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reorders groups largest key (newest day) first, comparing keys as numbers; every key must
     * parse as a long, or NumberFormatException is thrown.
     */
    public static void sortKeys() {
        // Pairwise swap sort. Example: keys "3","7","5" become 7,3,5 after the first row of
        // comparisons, then 7,5,3.
        for (int i = 0; i < imageGroups.size() - 1; i++) {
            for (int j = i + 1; j < imageGroups.size(); j++) {
                // Keys are parsed again for each comparison; after a swap, slot i holds the larger
                // key for the rest of the row.
                long first = Long.parseLong(imageGroups.get(i).key);
                long second = Long.parseLong(imageGroups.get(j).key);
                if (first < second) {
                    ImageKeys temp = imageGroups.get(i);
                    imageGroups.set(i, imageGroups.get(j));
                    imageGroups.set(j, temp);
                }
            }
        }
    }
}
