/*
 * Finds a CPU name once and caches it under "cpu_name" through CacheHelper; getCpuName only reads
 * that cache. The name is the value part of the last non-empty line of /proc/cpuinfo, and
 * Build.HARDWARE is used when that value cannot be split out.
 */
package com.cyralin.security.util;

import android.os.Build;
import android.text.TextUtils;

import com.cyralin.common.util.CacheHelper;
import com.cyralin.common.util.SecurityUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtil {
    public static int initCount; //防止多次调用init，此处没有加锁

    public static void init(){

        if (initCount > 0) {
            return;
        }

        // A value already in the cache skips the whole read. In that case initCount stays 0, but
        // later calls still stop at this check.
        String cpu_name = CacheHelper.getString("cpu_name", "");
        if (SecurityUtils.isEmpty(cpu_name)) {
            String str2 = "";
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader("/proc/cpuinfo");
                bufferedReader = new BufferedReader(fileReader);
                // Keeps the last non-empty line read. Each pass calls read(), which takes one
                // character, to test for end of stream; the loop ends when read() returns -1.
                do {
                    String string = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(string)) {
                        str2 = string;
                    }
                    string = str2;
                    if (bufferedReader.read() != -1) {
                        continue;
                    }
                    str2 = string;
                    break;
                } while (true);

                // Splits on a colon followed by whitespace. For example, "Hardware : ABCD" gives
                // ["Hardware ", "ABCD"], and "ABCD" is kept because it has 4 characters. "Hardware
                // : MT" is too short, and a line with a second ": " gives three parts; both fall
                // back to Build.HARDWARE.
                String[] tmpStr = str2.split(":\\s+");
                if (tmpStr == null || tmpStr.length != 2 || tmpStr[1] == null || tmpStr[1].length() < 4) {
                    str2 = Build.HARDWARE;
                } else {
                    str2 = tmpStr[1];
                }
                // If reading throws, this is skipped and the empty string is cached.
                cpu_name = str2;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Raised even after a failed read, so the file is read at most once per process.
            initCount++;

            CacheHelper.putString("cpu_name", cpu_name);
        }
    }

    public static String getCpuName() {
        return CacheHelper.getString("cpu_name", "");
    }
}
