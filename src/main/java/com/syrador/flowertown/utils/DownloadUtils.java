/*
 * Streams an HTTP response body into a named file in 8 KB chunks, reporting progress after each
 * chunk. Failures in URL parsing, HTTP status, file creation or reading all end in
 * onDownloadFailed. Only a full, error-free copy is followed by the final progress report and
 * onDownloadSuccess.
 */
package com.syrador.flowertown.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into saveDir (which ends in "/"), reporting progress, then finish, then success;
 * any error ends in onDownloadFailed. Callbacks come on okhttp's worker thread.
 */
public class DownloadUtils {

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(ProgressInfo progressInfo);

        void onDownloadFailed();
    }

    private static DownloadUtils instance;
    /**
     * One client is shared by every download this singleton starts.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request;
        try {
            // An unparsable URL, or one that is not http or https, throws here, so that failure is
            // reported at once on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        // enqueue returns at once, and the response is handled later on okhttp's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressInfo info = new ProgressInfo();
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an IOException so it takes the same
                        // failure path as a read error.
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the file throws and the download fails.
                    dir.mkdirs();
                    // This is -1 when the server sends no length, so progress can only be shown as
                    // bytes done.
                    long length = response.body().contentLength();
                    info.setContentLength(length);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The same ProgressInfo object is updated and passed on for every
                            // chunk, so a listener that keeps it will see its later values. A
                            // 20000-byte body arrives in at least three reads, for example 8192,
                            // 8192 and 3616 bytes.
                            info.setCurrentbytes(done);
                            listener.onDownloading(info);
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // The response is closed on both the success and failure paths, before any
                    // final callback runs.
                    response.close();
                }
                // Reached only after a full copy with no exception; the finish flag is sent as one
                // last progress report before success.
                info.setFinish(true);
                listener.onDownloading(info);
                listener.onDownloadSuccess();
            }
        });
    }
}
