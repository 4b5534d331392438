/*
 * Saves a downloaded HTTP response body to a given file and reports progress, completion or errors
 * to a DownloadListener. When a successful response arrives, the declared content length is
 * compared with the free space on the data partition. If there is room, the body is copied on a
 * single-thread executor in 2048-byte chunks, with a progress percentage after each chunk.
 * Transport failures and unsuccessful responses are passed to the listener as message strings.
 */
package sdk.core.internal.net.api;

import android.os.Environment;
import android.os.StatFs;

import com.eldafen.nog_sdk.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import alravo.nog_sdk_util.NorreDorUtils;

/**
 * listener must be non-null, since the error paths call it without a check.
 */
public class DownloadCallback implements Callback<ResponseBody> {

    public final ApiClient client;
    public final DownloadListener listener;
    public final File file;

    public DownloadCallback(ApiClient client, DownloadListener listener, File file) {
        this.client = client;
        this.listener = listener;
        this.file = file;
    }

    /**
     * Invoked for a received HTTP response.
     * <p>
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call {@link Response#isSuccessful()} to determine if the response indicates success.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Only a 2xx response with a body is written; any other response becomes a single error
        // string.
        if (null != response && response.isSuccessful() && null != response.body()) {

            // contentLength is -1 when the server sends no length. The space check then passes and
            // progress is never reported, though the copy still runs.
            long totalSize = response.body().contentLength();
            // Free space on the internal data partition
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            // Free bytes are available blocks times block size, for example 1,000 × 4,096 =
            // 4,096,000. A larger download is refused before the file is opened.
            long availableSize = statFs.getAvailableBlocks() * blockSize;

            if (totalSize > availableSize) {
                listener.onError("手机内部存储空间不足");
                return;
            }

            // The copy runs on its own thread, so onProgress, onCompleted and copy errors reach
            // the listener off the thread that delivered the response.
            ExecutorService executorService = Executors.newSingleThreadExecutor();

            executorService.execute(() -> {
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[2048];
                    int len;
                    long currentSize = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        fos.flush();

                        currentSize += len;

                        // For example, 1,024 of 4,096 bytes gives 0.25, reported as 25.0.
                        float fraction = 1.0f * currentSize / totalSize * 1.0f;
                        if (null != listener && totalSize > 0) {
                            listener.onProgress(fraction * 100);
                        }
                    }
                    fos.flush();
                    fos.close();
                    is.close();

                    listener.onCompleted(file.getAbsolutePath());

                } catch (Exception e) {
                    listener.onError(e.toString());
                    NorreDorUtils.logError("try异常:  " + e.toString());
                }
            });
            // shutdown lets the submitted copy finish and then ends the executor's thread.
            executorService.shutdown();

        } else {
            listener.onError("response is null or response.body() is null or isSuccessful is false ");
        }

    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The message passed on may be null when the throwable carries none.
        Throwable throwable = t == null ? new Throwable() : t;

        listener.onError(throwable.getMessage());
    }

}
