/*
 * Wraps MMKV's default instance as one shared store for local app data. Strings, numbers,
 * booleans, Parcelables and string sets go in natively; any other object is stored as a fastjson
 * string and parsed back by class. MMKV must be initialized before INSTANCE is first touched, as
 * the kv field is set when the enum is created.
 */
package cn.ixlemex.im.utils;

import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 通过mmkv保存本地数据
 */
public enum MmkvUtils {
    INSTANCE;

    private MMKV kv = MMKV.defaultMMKV();

    /**
     * Picks the MMKV overload by runtime type. Any other type, null included, is not stored, and
     * an earlier value under the key stays.
     */
    public void encode(String key, Object object) {
        if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
        } else if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            kv.encode(key, (Double) object);
        }
    }

    /**
     * A null Parcelable is skipped, leaving any earlier value under the key in place.
     */
    public <T extends Parcelable> void encode(String key, T t) {
        if (t != null) {
            kv.encode(key, t);
        }
    }

    public void encode(String key, Set<String> value) {
        if (value != null) {
            kv.encode(key, value);
        }
    }

    public void encodeJson(String key, Object value) {
        kv.encode(key, JSON.toJSONString(value));
    }

    /**
     * Reads what encodeJson wrote. A missing key gives a null string, which parses to null.
     */
    public <T> T decodeObj(String key, Class<T> tClass) {
        return JSON.parseObject(kv.decodeString(key), tClass);
    }

    public <T> List<T> decodeList(String key, Class<T> tClass) {
        return JSON.parseArray(kv.decodeString(key), tClass);

    }

    /**
     * Absent keys give MMKV's default, 0 here and in the other number readers, false for booleans.
     */
    public double decodeDouble(String key) {
        return kv.decodeDouble(key);
    }

    public long decodeLong(String key) {
        return kv.decodeLong(key);
    }

    public int decodeInt(String key) {
        return kv.decodeInt(key);
    }

    public boolean decodeBoolean(String key) {
        return kv.decodeBool(key);
    }

    public float decodeFloat(String key) {
        return kv.decodeFloat(key);
    }

    public String decodeString(String key) {
        return kv.decodeString(key);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return kv.decodeParcelable(key, tClass);
    }

    public Set<String> decodeStringSet(String key) {
        // A missing key yields an empty set rather than null.
        return kv.decodeStringSet(key, Collections.emptySet());
    }

    public void removeKey(String key) {
        kv.removeValueForKey(key);
    }

    /**
     * Wipes every key in the default instance, including keys written outside this class.
     */
    public void clearAll() {
        kv.clearAll();
    }
}
