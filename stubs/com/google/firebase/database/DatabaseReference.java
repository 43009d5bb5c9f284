// Stands in for com.google.firebase.database.DatabaseReference of the Firebase Realtime Database
// client: a location in the FirebaseDatabase stand-in's tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child under a new key: 8 characters of the time in ms, then 12 random ones, so keys made
     * later sort after (within one millisecond the random part counts up).
     */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                for (; i >= 0 && lastRandom[i] == 63; i--) {
                    lastRandom[i] = 0;
                }
                if (i >= 0) {
                    lastRandom[i]++;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = RANDOM.nextInt(64);
                }
            }
            lastPushTime = now;
            for (int i = 7; i >= 0; i--, now /= 64) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
            }
        }
        return child(new String(key));
    }

    /**
     * Replaces the data here: maps, lists, strings, numbers, booleans, enums (by name) or any
     * other object through Gson. Null (or an empty map) removes it.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, toNode(value));
        // Complete on return, whereas Firebase's task completes once the server has accepted the
        // write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Raises the listener now with the data here, then on every change to it until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Stops a listener that was added at this same location. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    @Override
    public String toString() {
        // Only the path from the root, where Firebase's toString gives the database's full URL
        // with the path.
        return "/" + String.join("/", path);
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return toNumber(new BigDecimal(value.toString()));
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        TreeMap<String, Object> node = new TreeMap<>(DataSnapshot.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(child.getKey()), toNode(child.getValue()));
            }
        } else if (value instanceof Iterable) {
            int i = 0;
            for (Object child : (Iterable<?>) value) {
                putChild(node, String.valueOf(i++), toNode(child));
            }
        } else {
            // Any other object goes through Gson's field names, private fields included. Firebase
            // maps only public fields and getters, and throws a DatabaseException for classes it
            // cannot serialize.
            return fromJson(new Gson().toJsonTree(value));
        }
        return node.isEmpty() ? null : node;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            return primitive.isNumber() ? toNumber(primitive.getAsBigDecimal())
                    : primitive.isBoolean() ? primitive.getAsBoolean() : primitive.getAsString();
        }
        TreeMap<String, Object> node = new TreeMap<>(DataSnapshot.KEY_ORDER);
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) json).entrySet()) {
                putChild(node, child.getKey(), fromJson(child.getValue()));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = (JsonArray) json;
            for (int i = 0; i < array.size(); i++) {
                putChild(node, String.valueOf(i), fromJson(array.get(i)));
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    /** Whole numbers come back as Long, others as Double, as from Firebase's servers. */
    private static Object toNumber(BigDecimal number) {
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }
}
