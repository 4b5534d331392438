/*
 * Wraps one SharedPreferences file, named by each subclass through getSpName, with typed getters
 * and setters plus storage of whole objects. The file is opened lazily from XMGlobal.getContext(),
 * so that context must exist before the first read or write. Plain values are written with commit,
 * which writes to disk before returning; putStringAsync is the exception and uses apply.
 * saveObject and getObject store a Java-serialized object as a Base64 string and read it back.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xm.xmcommon.base.XMGlobal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 存储异步层
 */
public abstract class XMBaseSpManager {
    /**
     * Cached on first use by getPreferences; every accessor goes through that method.
     */
    public SharedPreferences sp;

    public abstract String getSpName();

    public final SharedPreferences getPreferences() {
        if (sp == null) {
            sp = XMGlobal.getContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * defValue is unboxed, so passing null throws a NullPointerException; putBoolean unboxes its
     * value the same way.
     */
    public boolean getBoolean(String key, Boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putBoolean(String key, Boolean b) {
        getPreferences().edit().putBoolean(key, b).commit();
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    /**
     * Returns commit's result, which is false when the write to disk fails; a null value removes
     * the key.
     */
    public boolean putString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    public void putStringAsync(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 保存对象
     *
     * @param key 键
     * @param obj 保存的对象
     */
    public <T> boolean saveObject(String key, T obj) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            // A null object is stored as an empty string, which getObject treats as absent and
            // answers with null.
            if (obj == null) {// 清空对象
                editor.putString(key, "");
                editor.commit();
                return true;
            }

            // 将对象序列化后写入到文件缓存中
            arrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            // obj and everything it references must implement Serializable; otherwise writeObject
            // throws and the method returns false without writing.
            objectOutputStream.writeObject(obj); // 保存对象

            // Base64 编码并保存
            String objectStr = new String(Base64.encode(arrayOutputStream.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objectStr);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if(arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取对象
     *
     * @param key 键
     * @return T
     */
    public <T> T getObject(String key) {
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;

        try {
            // Base64 解码读取, 使用反序列化进行对象还原
            String objectStr = getPreferences().getString(key, "");
            if (objectStr.length() == 0) {
                return null;
            }

            byte[] buffers = Base64.decode(objectStr, Base64.DEFAULT);
            byteArrayInputStream = new ByteArrayInputStream(buffers);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast is unchecked, so a stored object of another type causes a
            // ClassCastException only where the caller assigns the result.
            return (T) objectInputStream.readObject();
        } catch (Exception e) {
            // Corrupt Base64, or a class that can no longer be deserialized, also yields null.
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if(byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
