/*
 * Static helpers that keep no state of their own and are used across the app. They cover
 * great-circle distance between coordinates, deletion of the app's storage folders, and formatting
 * of dates and sizes. Others turn drawables into bitmaps and read cloud storage settings from the
 * session. There is a 60-second online check for vehicles, and conversion of Firebase or Gson data
 * into Action objects. isEmpty and nullToEmpty give other classes string checks that tolerate
 * null.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.webkit.CookieManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.Waypoint;
import com.dorletro.onlinedvr.models.WaypointData;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    public static double toRadians(double deg) {
        return deg * Math.PI / 180;
    }

    /**
     * Haversine distance in meters for coordinates in degrees, using an earth radius of 6373 km;
     * note that longitude comes first in each pair. Two points 0.001 degree of latitude apart give
     * 6373 × 0.00001745 ≈ 0.1112 km, returned as about 111 m.
     */
    public static double distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double r = 6373;
        lat1 = toRadians(lat1);
        lon1 = toRadians(lon1);
        lat2 = toRadians(lat2);
        lon2 = toRadians(lon2);

        // haversine formula
        double dlat = lat2 - lat1;
        double dlon = lon2 - lon1;
        double val = Math.pow(Math.sin(dlat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dlon / 2), 2);
        double res = 2 * Math.atan2(Math.sqrt(val), Math.sqrt(1 - val));
        return (r * res) * 1000; // converted to meter
    }

    /**
     * True when distanceMeters, fed each waypoint's Y and then X, gives at least 50 m.
     */
    public static boolean isMovedFar(Waypoint from, Waypoint to) {
        return distanceMeters(from.Y, from.X, to.Y, to.X) >= (50.00);
    }

    /**
     * Deletes the app's internal and external files and cache folders and clears WebView cookies.
     * The result is a bit mask of the folders whose top-level delete succeeded, with bit i for
     * list entry i. If only the files folder and the internal cache were removed, it is 1 + 4 = 5.
     * Folders that are null or absent add 0.
     */
    public static int clearAppCache(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getFilesDir());
        dirs.add(context.getExternalFilesDir(null));
        dirs.add(context.getCacheDir());
        dirs.add(context.getExternalCacheDir());

        int res = 0;
        for (int i = 0; i < dirs.size(); i++) {
            File file = dirs.get(i);
            if (file == null || !file.exists())
                continue;
            res += (deleteRecursive(file) ? (int) Math.pow(2, i) : 0);
        }
        CookieManager.getInstance().removeAllCookie();
        return res;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. The result reports
     * only the delete of the argument itself, so a child that survives makes its parent's delete
     * return false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        return fileOrDirectory.delete();
    }

    /**
     * Prints the epoch-millisecond instant as yyyy-MM-dd, HH:mm:ss. The zone change keeps the same
     * instant, and the text comes out in the device's default zone because the formatter has no
     * zone of its own.
     */
    public static String formatDateTime(Long timeMilis) {
        DateTime date = new DateTime(timeMilis, DateTimeZone.UTC);
        date = date.withZone(DateTimeZone.getDefault());
        long time = date.getMillis();
        return DateTimeFormat.forPattern("yyyy-MM-dd, HH:mm:ss").print(time);
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap. Before Lollipop it is
     * wrapped and mutated so the compat form is drawn without touching shared state. With both
     * scale factors at 1.0 the returned bitmap keeps the intrinsic size; changing them resizes the
     * icon.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // resize icon
        float scaleX = 1.0f;
        float scaleY = 1.0f;

        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleX),
                (int) (bitmap.getHeight() * scaleY), false);
    }

    /**
     * Date-only form of formatDateTime, taking the milliseconds as a decimal string; a non-numeric
     * string makes Long.parseLong throw NumberFormatException.
     */
    public static String formatDate(String timeMilis) {
        DateTime date = new DateTime(Long.parseLong(timeMilis), DateTimeZone.UTC);
        date = date.withZone(DateTimeZone.getDefault());
        long time = date.getMillis();
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(time);
    }

    /**
     * Divides before every check, so the result is truncated and never in plain bytes. 512 gives 0
     * KB, 1,572,864 gives 1536 and then 1, so 1 MB, and 5,242,880 gives 5120 and then 5, so 5 MB.
     */
    public static String formatBytes(long bytes) {
        String[] Suffix = { "KB", "MB", "GB" };
        int idx = 0;

        while (true) {
            bytes /= 1024;
            if (bytes < 1024) {
                return String.format("%d %s", bytes, Suffix[idx]);
            } else {
                idx++;
            }
        }
    }

    /**
     * Returns the installed Google Play services version code, or 0 if the package is missing or
     * the lookup fails.
     */
    public static int getGmsVersionCode(Context context) {
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (Exception exp) {
            return 0;
        }
        return code;
    }

    public static long getNow() {
        return new DateTime(DateTimeZone.UTC).getMillis();
    }

    /**
     * Keys for the object-storage settings served by getCloudConfig.
     */
    public enum CloudConfigKey {
        ACCESS, SECRET, ENDPOINT, BUCKET
    }

    public static String getCloudConfig(CloudConfigKey key) {
        switch (key) {
            case ACCESS:
                return SessionManager.getInstance().cloudConfig.Aliyun.KeyId;
            case SECRET:
                return SessionManager.getInstance().cloudConfig.Aliyun.SecretKey;
            case ENDPOINT:
                return "https://" + SessionManager.getInstance().cloudConfig.Aliyun.ServerUrl;
            case BUCKET:
                return SessionManager.getInstance().cloudConfig.Aliyun.BucketName;
            default:
                return "";
        }
    }

    /**
     * Stored coordinates are integer millionths of a degree, with Y as latitude and X as
     * longitude, so Y = 31230000 gives 31.23.
     */
    public static LatLng toLatLng(WaypointData waypoint) {
        return new LatLng(waypoint.Y * (1.0) / 1000000, waypoint.X * (1.0) / 1000000);
    }

    public static String nullToEmpty(String input) {
        return null == input || input.isEmpty() ? "" : input;
    }

    /**
     * A vehicle counts as online when its last report, in epoch milliseconds, is less than 60
     * seconds old. A report 59,999 ms old gives the on icon, and exactly 60,000 ms gives the off
     * icon. isOnline and getVehicleMapIcon use the same window.
     */
    public static int getVehicleIcon(long lastOnline) {
        long time = new DateTime().getMillis();
        long limit = TimeUnit.SECONDS.toMillis(60);
        return time - lastOnline < limit ? R.drawable.ic_vehicle_on : R.drawable.ic_vehicle_off;
    }

    public static int getVehicleMapIcon(long lastOnline) {
        long time = new DateTime().getMillis();
        long limit = TimeUnit.SECONDS.toMillis(60);
        return time - lastOnline < limit ? R.drawable.ic_vehicle_map_on : R.drawable.ic_vehicle_map_off;
    }

    /**
     * Sets up the shared ImageLoader: a 50 MB disk cache with MD5 file names, one cached size per
     * image in memory, and the newest request served first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    public static boolean isEmpty(String input) {
        return null == input || input.isEmpty();
    }

    public static boolean isOnline(long lastOnline) {
        long time = new DateTime().getMillis();
        long limit = TimeUnit.SECONDS.toMillis(60);
        return time - lastOnline < limit;
    }

    /**
     * Only the last child's value survives the loop. It is turned back into JSON with Gson and
     * parsed into an Action. With no children the default capture, error and front-camera action
     * is returned.
     */
    public static Action parseAction(DataSnapshot dataSnapshot) {
        Action action = new Action(Action.ActionMode.CAPTURE, Action.Status.ERROR, Action.Camera.FRONT);
        Gson gson = new GsonBuilder().create();

        Object json = null;
        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
            json = postSnapshot.getValue();
        }

        String jsonString = null != json ? gson.toJson(json) : "";
        return !isEmpty(jsonString) ? gson.fromJson(jsonString, Action.class) : action;
    }

    /**
     * Round-trips the action through JSON to get a plain map; Gson reads numbers into Object slots
     * as Double.
     */
    public static Map<String, Object> actionToMap(Action action) {
        String json = GsonProvider.getGson().toJson(action);
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return GsonProvider.getGson().fromJson(json, type);
    }

    /**
     * Shows the Play services resolution dialog, which reports back under requestCode, only when
     * the user can fix the problem. Otherwise nothing happens and the caller is not told.
     */
    public static void checkPlayServices(final Activity activity, final int requestCode) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, requestCode).show();
            }
        }
    }
}
