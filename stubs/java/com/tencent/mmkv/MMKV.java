// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native store cannot load on the JVM.
// The default instance keeps its values in the SharedPreferences file "mmkv_default" of the context
// given to initialize(); the prefs are looked up on every call, so clearing app storage clears them.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

/**
 * Values live in the SharedPreferences file named by PREFS_NAME, not in MMKV's own memory-mapped
 * files, so the directory that initialize() creates and returns stays empty in this stub; every
 * encode commits at once and returns that commit's result.
 */
public class MMKV {
    private static final String PREFS_NAME = "mmkv_default";
    private static Context appContext;

    private MMKV() {
    }

    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        File root = new File(appContext.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(context) has not been called");
        }
        return new MMKV();
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            String data = Base64.getEncoder().encodeToString(parcel.marshall());
            return prefs().edit().putString(key, data).commit();
        } finally {
            parcel.recycle();
        }
    }

    public boolean encode(String key, Set<String> value) {
        return prefs().edit().putStringSet(key, value).commit();
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(0.0)));
    }

    public long decodeLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public int decodeInt(String key) {
        return prefs().getInt(key, 0);
    }

    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public float decodeFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String data = prefs().getString(key, null);
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.getDecoder().decode(data);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass.getName() + " has no public CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> stored = prefs().getStringSet(key, null);
        return stored == null ? defaultValue : new HashSet<>(stored);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
