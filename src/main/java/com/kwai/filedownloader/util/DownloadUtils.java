/*
 * Holds a Context shared across the process, the pluggable interfaces the downloader uses, and
 * three checks. Each check returns true only when it has passed a message built by f.a to e.a().a,
 * and returns false otherwise.
 */
package com.kwai.filedownloader.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.kwai.filedownloader.c.c;
import com.kwai.filedownloader.exception.PathConflictException;
import com.kwai.filedownloader.kwai.b;
import com.kwai.filedownloader.message.e;
import com.kwai.filedownloader.message.f;
import com.kwai.filedownloader.y;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class DownloadUtils {
    /**
     * A static Context can outlive the component that owned it; setContext stores the reference it
     * is given.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Context context;

    public interface ConnectionCreator {
        b create(String url) throws MalformedURLException;
    }

    public interface ConflictChecker {
        int check(int id, String url, String path, long length);
    }

    public interface Provider {
        com.kwai.filedownloader.a.a provide();
    }

    public interface Resolver {
        int resolve(int id, String url, String path, boolean flag);

        int resolve(String url, String path, boolean flag);
    }

    public interface StreamFactory {
        com.kwai.filedownloader.d.a createStream(File file) throws IOException;

        boolean isAvailable();
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static boolean rejectInvalidTask(int id, c model, y checker, boolean flag) {
        // When checker.a(model) is false, nothing is sent and false is returned.
        if (!checker.a(model)) {
            return false;
        }
        // The message is built from the id, model.g(), model.h() and the flag.
        e.a().a(f.a(id, model.g(), model.h(), flag));
        return true;
    }

    public static boolean checkFileExists(int id, String path, boolean skipCheck, boolean flag) {
        // skipCheck returns false before touching the file system, and a null path also gives
        // false.
        if (skipCheck) {
            return false;
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                e.a().a(f.a(id, file, flag));
                return true;
            }
        }
        return false;
    }

    // Posts a PathConflictException message when the checker reports a conflicting id
    public static boolean checkPathConflict(int id, long length, String path, String otherPath, y checker) {
        // Both paths must be non-null; otherPath is used only in the exception text.
        if (!(otherPath == null || path == null)) {
            int conflictId = checker.a(path, id);
            // Zero means no conflict; for example, if checker.a(path, 7) returns 12, an exception
            // naming id 12 is sent and the method returns true.
            if (conflictId != 0) {
                e.a().a(f.a(id, length, new PathConflictException(conflictId, path, otherPath)));
                return true;
            }
        }
        return false;
    }
}
