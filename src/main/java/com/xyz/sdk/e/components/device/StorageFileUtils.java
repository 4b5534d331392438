/*
 * Picks app directories for downloads and the video cache, checks free space, updates file
 * timestamps for oldest-first ordering, reads figures from /proc/meminfo and inspects APK
 * archives. The download path is computed once, kept in a static field and also saved through the
 * ISPUtils component, which serves as the fallback when no directory is available. Permission and
 * preference access go through CM.use lookups, so those components must be registered before
 * getDownloadDir runs.
 */
package com.xyz.sdk.e.components.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IFileUtils;
import com.xyz.sdk.e.utils.IIOUtils;
import com.xyz.sdk.e.utils.IPermissionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件工具
 */
public class StorageFileUtils implements IFileUtils {
    public static String cachedDownloadDir;
    public static final String DOWNLOAD_SUBDIR = "xm_ad_downloaded";
    public static final String STORAGE_PATH_KEY = "app_storage_path";

    /**
     * Builds Android/data/<package>/cache under external storage by hand. It returns null when
     * that directory is missing and cannot be created, which makes the caller fall back to
     * internal storage.
     */
    private File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            return null;
        }
        return appCacheDir;
    }

    private File getStorageDir(Context context, boolean preferExternal) {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        }

        // Fallback order is the external cache when requested and storage is mounted, then the
        // internal cache dir, then a fixed internal path. If the state lookup threw, state stays
        // empty and the external branch is skipped.
        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    @Override
    public String getDownloadDir(Context context) {
        // Once a path is cached, it is returned for the life of the process even if permissions
        // change later.
        if (!TextUtils.isEmpty(cachedDownloadDir)) {
            return cachedDownloadDir;
        }
        File extDir;
        // On API 23 and up, the external Download dir is used only when write permission is
        // granted, and the internal files dir otherwise. Below API 23 the external dir is always
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IPermissionUtils permissionUtils = CM.use(IPermissionUtils.class);
            if (permissionUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                extDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                extDir = context.getFilesDir();
            }
        } else {
            extDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }

        if (extDir != null) {
            cachedDownloadDir = extDir.getAbsolutePath() + File.separator + DOWNLOAD_SUBDIR;
            ISPUtils spUtils = CM.use(ISPUtils.class);
            spUtils.putString(context, STORAGE_PATH_KEY, cachedDownloadDir);
            return cachedDownloadDir;
        } else {
            // No directory was found, so this returns the path saved by an earlier successful
            // call, or a default external path built from the package name.
            return CM.use(ISPUtils.class).getString(context, STORAGE_PATH_KEY,
                    "/storage/emulated/0/Android/data/" + context.getPackageName() + "/files/Download");
        }
    }

    @Override
    public File getVideoCacheDirectory(Context context) {
        return new File(getStorageDir(context, true), "video-cache");
    }

    private long getAvailableSpace(File directory) {
        StatFs statFs = new StatFs(directory.getPath());
        // Keeps four blocks in reserve: 1000 free blocks of 4096 bytes give 996 × 4096 = 4,079,616
        // bytes, and fewer than four free blocks give a negative result.
        long availableBlocks = ((long) statFs.getAvailableBlocks()) - 4;
        return statFs.getBlockSize() * availableBlocks;
    }

    @Override
    public void makeDir(File cacheDir) throws IOException {
        if (cacheDir.exists()) {
            if (!cacheDir.isDirectory()) {
                throw new IOException("File " + cacheDir + " is not directory!");
            }
        } else {
            boolean result = cacheDir.mkdirs();
            if (!result) {
                throw new IOException(String.format("Directory %s can't be created",
                        cacheDir.getAbsolutePath()));
            }
        }
    }

    @Override
    public void setLastModifiedNow(File file) throws IOException {
        // When the file system refuses to set the timestamp, the last byte is rewritten so the
        // content change updates the time instead, and LRU ordering still sees the file as
        // recently used.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            rewriteLastByte(file);
        }
    }

    private void rewriteLastByte(File file) throws IOException {
        long length = file.length();
        if (length == 0) {
            recreateZeroSizeFile(file);
        } else {
            RandomAccessFile randomAccessFile = null;
            try {
                // Mode rwd writes content synchronously. The last byte is read and written back
                // unchanged, so the data stays the same while the modification time moves, and
                // errors in these steps are only printed.
                randomAccessFile = new RandomAccessFile(file, "rwd");
                long position = length - 1;
                randomAccessFile.seek(position);
                byte lastByte = randomAccessFile.readByte();
                randomAccessFile.seek(position);
                randomAccessFile.write(lastByte);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            }
        }
    }

    private void recreateZeroSizeFile(File file) throws IOException {
        // An empty file has no byte to rewrite, so it is deleted and created again, and an
        // IOException is thrown if either step fails.
        boolean success = file.delete() && file.createNewFile();
        if (!success) {
            throw new IOException("Error recreate zero-size file " + file);
        }
    }

    @Override
    public List<File> getLruListFiles(File directory) {
        LinkedList<File> result = new LinkedList<>();
        File[] files = directory.listFiles();
        if (files == null) {
            return result;
        }
        // Sorts the array-backed list in place with the oldest modification time first. A path
        // that cannot be listed gives an empty list.
        List<File> list = Arrays.asList(files);
        Collections.sort(list, new Comparator<File>() {

            @Override
            public int compare(File file, File file2) {
                long lastModified = file.lastModified();
                long lastModified2 = file2.lastModified();
                if (lastModified < lastModified2) {
                    return -1;
                }
                return lastModified == lastModified2 ? 0 : 1;
            }
        });
        return list;
    }

    @Override
    public boolean hasEnoughSpace(Context context, long sizeUnKnown) {
        String path = getDownloadDir(context);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Creates the directory so StatFs is given an existing path, and the comparison below is
        // in bytes.
        if (!file.exists()) {
            file.mkdirs();
        }
        long availableSpace = getAvailableSpace(file);
        return availableSpace >= sizeUnKnown;
    }

    @Override
    public void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getTotalMemory(Context context, String name) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 4096);
            String num;
            String s;
            do {
                s = bufferedReader.readLine();
                // Stops at the first line that contains name as a substring. Reaching the end of
                // the file returns null.
                if (s == null || s.contains(name)) {
                    break;
                }
            } while (s != null);
            if (s == null) {
                CM.use(IIOUtils.class).closeSafely(bufferedReader);
                return null;
            }
            // Returns the second whitespace-separated token, so "MemTotal:   3809224 kB" yields
            // "3809224", the number without its unit.
            num = s.split("\\s+")[1];
            CM.use(IIOUtils.class).closeSafely(bufferedReader);
            return num;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CM.use(IIOUtils.class).closeSafely(bufferedReader);
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            CM.use(IIOUtils.class).closeSafely(bufferedReader);
            return null;
        } catch (Throwable t) {
            CM.use(IIOUtils.class).closeSafely(bufferedReader);
            throw t;
        }
    }

    @Override
    public boolean verifyApk(Context context, final String filePath) {
        String packageName = getPackageName(context, filePath);
        return packageName != null;
    }

    @Override
    public String getPackageName(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // A null result or a missing applicationInfo is treated as not an APK, which verifyApk
        // reports as false.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null && info.applicationInfo != null) {
            return info.packageName;
        }
        return null;
    }

}
