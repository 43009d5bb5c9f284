// Stands in for com.google.firebase.database.DataSnapshot of the Firebase Realtime Database client.
package com.google.firebase.database;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data at one location when an event was raised. Values come as Firebase gives them: String,
 * Boolean, Long for whole numbers, Double otherwise, a Map for a node, or a List for a node whose
 * keys are mostly 0..n; null where nothing is stored.
 */
public class DataSnapshot {
    /** Firebase's child order: keys that are 32-bit integers first, by value, then the rest by text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return export(node);
    }

    /**
     * The value read into the class through Gson (JSON field names). Fields of Android types (a
     * Bitmap, say) are no JSON and are left unset, as Firebase leaves fields the data lacks.
     */
    public <T> T getValue(Class<T> valueType) {
        // Gson reads every non-transient field, private ones too, by its Java name. Firebase's own
        // mapper reads public fields and getters or setters, and needs a no-argument constructor.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaredClass().getName().startsWith("android.");
            }

            public boolean shouldSkipClass(Class<?> c) {
                return false;
            }
        }).create();
        return node == null ? null : gson.fromJson(gson.toJsonTree(getValue()), valueType);
    }

    private static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        int max = -1;
        for (Object key : children.keySet()) {
            Integer index = intKey((String) key);
            max = index == null || index < 0 ? Integer.MAX_VALUE : Math.max(max, index);
        }
        if (max < 2 * children.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(export(children.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> child : children.entrySet()) {
            map.put((String) child.getKey(), export(child.getValue()));
        }
        return map;
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
