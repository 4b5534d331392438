/*
 * Counts JPEG and PNG images in shared external storage and caches the count as a string under
 * "album_count" through CacheHelper. getAlbumCount only reads that cache, so it returns the stored
 * value, or an empty string, until init has written one.
 */
package com.cyralin.security.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.cyralin.common.util.CacheHelper;

public class AlbumCountUtil {
    /**
     * Only raised when the storage permission is granted, so without that permission every init
     * call runs again and writes an empty string.
     */
    public static int initCount; //防止多次调用init，此处没有加锁

    public static void init(Context context) {
        if (initCount > 0) {
            return;
        }

        // Stays empty when the permission is missing, the query returns a null cursor, or the
        // query throws. That empty value is then cached.
        String album_count = "";
        try {
            // 检查是否已经获取了 READ_EXTERNAL_STORAGE 权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                // 权限已授予，继续获取设备相册内照片数量
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.SIZE};

                //指定只获取jpg 和png 格式
                String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] selectionArgs = new String[]{"image/jpeg", "image/png"};


                //指定照片的顺序为修改时间降序
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

                // The sort order has no effect on the count. It only orders the rows that are
                // walked.
                Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                if (cursor != null) {

                    int count = 0;
                    // Counts by stepping through every row. An empty result gives "0", not an
                    // empty string.
                    while (cursor.moveToNext()) {
                        count++;
                    }
                    cursor.close();

                    album_count = String.valueOf(count);
                }

                // Counts as done even when the cursor was null, so a null query result is not
                // retried.
                initCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every path past the guard, replacing any earlier cached value.
        CacheHelper.putString("album_count", album_count);
    }

    public static String getAlbumCount() {
        return CacheHelper.getString("album_count", "");
    }
}
