/*
 * Compresses a string with gzip and returns the bytes as Base64 text, and reverses that by
 * Base64-decoding and then inflating back to a string. The two methods share no state, and both
 * use the platform default charset to convert between text and bytes.
 */
package com.xyz.sdk.e.components.device;

import android.util.Base64;

import com.xyz.sdk.e.utils.IGzipUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 编解码工具类
 */
public class GzipCodec implements IGzipUtils {

    /**
     * zip表示数据压缩为gzip，结果以Base64返回
     */
    @Override
    public String zip(String input) {
        // The gzip trailer is written only when the stream is closed in finally, so the buffer is
        // read after close. If the write throws, whatever bytes reached the buffer are still
        // encoded and returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream zos = null;
        try {
            zos = new GZIPOutputStream(baos);
            zos.write(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zos != null)
                    zos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * unzip表示Base64解码后gzip解压
     */
    @Override
    public String unzip(String base64) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPInputStream zis = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT));
            zis = new GZIPInputStream(bais);
            byte[] bys = new byte[1024];
            int len = 0;
            while ((len = zis.read(bys)) > 0) {
                baos.write(bys, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as text that is not valid Base64 or bytes without a gzip header,
            // returns null rather than a partial string.
            return null;
        } finally {
            try {
                if (zis != null)
                    zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String(baos.toByteArray());
    }

}
