package se.obrotra.refillsdk.common.preferencemanager;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * Stores a module's values as strings and longs in its SharedPreferences file, and keeps decoded
 * values in two in-memory caches so each one is read from disk once. Values are JSON written with
 * [json].
 */
public final class SharedPreferencesManager {
    private final SharedPreferences sharedPreferences;
    private final Json json;
    private final Function1<Exception, Unit> errorListener;
    /**
     * Nothing in this class fills the two caches. Callers reach them through the getters below,
     * and only clearData empties them.
     */
    private final Map<String, Object> cachedLists = new HashMap<>();
    private final Map<String, Object> cachedObjects = new HashMap<>();

    public SharedPreferencesManager(SharedPreferences sharedPreferences, Json json, Function1<Exception, Unit> errorListener) {
        this.sharedPreferences = sharedPreferences;
        this.json = json;
        this.errorListener = errorListener;
    }

    // Bit 1 of the mask leaves the JSON format at its default, which ignores unknown keys.
    public SharedPreferencesManager(SharedPreferences sharedPreferences, Json json, Function1<Exception, Unit> errorListener, int mask, DefaultConstructorMarker marker) {
        // When the bit of value 2 is set, the json argument is not used. The format becomes
        // Json.Default with ignoreUnknownKeys turned on.
        this(sharedPreferences, (mask & 2) != 0 ? JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        }) : json, errorListener);
    }

    public Json getJson() {
        return json;
    }

    public Function1<Exception, Unit> getErrorListener() {
        return errorListener;
    }

    public Map<String, Object> getCachedLists() {
        return cachedLists;
    }

    public Map<String, Object> getCachedObjects() {
        return cachedObjects;
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    // A null value removes the key.
    public void setString(String key, String value) {
        // This keeps a stored null from standing in for a missing key, since getString then gives
        // the caller's default.
        if (value == null) {
            // apply changes the in-memory preferences at once and writes to disk in the
            // background.
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * This wipes the whole preferences file, not only the keys this manager wrote. Both caches are
     * dropped too, so no decoded value outlives its stored text.
     */
    public void clearData() {
        sharedPreferences.edit().clear().apply();
        cachedLists.clear();
        cachedObjects.clear();
    }
}
