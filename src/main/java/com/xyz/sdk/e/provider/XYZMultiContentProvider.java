/*
 * Reads and writes string values in MultiProcessPrefs through content-provider calls. insert
 * stores the key and value taken from the URI's query parameters. query returns the stored value
 * for a key, wrapped in a one-row, one-column cursor. update, delete and getType do nothing and
 * report zero rows or no type.
 */
package com.xyz.sdk.e.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.sdk.e.components.device.MultiProcessPrefs;

@SuppressWarnings("all")
public class XYZMultiContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; nothing is prepared here because each call
        // fetches the context when it needs it.
        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri url, @Nullable ContentValues values) {
        // Both key and value come from the URI query string, and the ContentValues argument is
        // ignored; a missing parameter gives null, which is passed to putString as it is.
        String key = url.getQueryParameter("key");
        String value = url.getQueryParameter("value");
        MultiProcessPrefs.putString(getContext(), key, value);
        Uri resultUri = Uri.parse("content://" + getContext().getPackageName() + ".leoric.data?key=" + key);
        return resultUri;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri url, @Nullable String[] strings, @Nullable String s,
                        @Nullable String[] strings1, @Nullable String s1) {
        // Projection, selection and sort arguments are ignored, and any exception while reading
        // gives null instead of a cursor.
        try {
            String key = url.getQueryParameter("key");
            // A key with no stored value reads as null, which the cursor then reports through
            // isNull.
            String value = MultiProcessPrefs.getString(getContext(), key, null);
            ValueCursor valueCursor = new ValueCursor(value);
            return valueCursor;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
                      @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Cursor with exactly one row and one column named value; every column index returns the same
     * string, and the numeric getters always return zero.
     */
    public class ValueCursor extends AbstractCursor {

        public final String value;

        public ValueCursor(String value) {
            this.value = value;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public String[] getColumnNames() {
            String[] value = {"value"};
            return value;
        }

        @Override
        public String getString(int i) {
            // The column index is not checked, so any index returns the stored string.
            return this.value;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            // True only when the key had no stored value.
            return this.value == null;
        }
    }
}
