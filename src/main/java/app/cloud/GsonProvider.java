/*
 * Creates one default Gson lazily on first use, guarded by the class lock, and shares it.
 */
package app.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    static Gson gson;
    static GsonBuilder gsonBuilder;

    public static synchronized Gson getGson() {
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
