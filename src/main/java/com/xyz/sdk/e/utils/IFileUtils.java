/*
 * Contract for file chores: the download and video cache locations, directory creation, LRU file
 * listing, free-space checks, deletion and APK checks. makeDir and setLastModifiedNow report
 * failure by IOException.
 */
package com.xyz.sdk.e.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IFileUtils {

    String getDownloadDir(Context context);

    File getVideoCacheDirectory(Context context);

    void makeDir(File cacheDir) throws IOException;

    void setLastModifiedNow(File file) throws IOException;

    List<File> getLruListFiles(File directory);

    boolean hasEnoughSpace(Context context, long sizeUnKnown);

    void deleteFile(String filePath);

    String getTotalMemory(Context context, String name);

    boolean verifyApk(Context context, String filePath);

    String getPackageName(Context context, String filePath);
}
