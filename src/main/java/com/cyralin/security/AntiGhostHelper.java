/*
 * Decides whether the device looks rooted by trying three checks in order, stopping at the first
 * hit. First it runs `which su` and counts any output as a hit. Next it probes a fixed list of su
 * paths. Last, it scans a `ps` listing for a line that starts with "root" and whose last field is
 * a name of at most three characters starting with "su". The `ps` listing is cached in static
 * fields for 60 seconds. init runs detection once and stores "1" or "0" in rootFlag, which isRoot
 * returns as is.
 */
package com.cyralin.security;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取root信息
 */
public class AntiGhostHelper
{
    /**
     * "1" means root was detected and "0" means it was not; empty until init has run, and init
     * runs detection only while this field is empty.
     */
    public static String rootFlag = "";
    /**
     * method 1: 判断which su 有没有su
     */
    public static boolean checkWhichSu()
    {
        // Declared outside the try so the finally block can destroy the child process on every
        // path, including the returns inside the try.
        Process process = null;
        BufferedReader in = null;
        try{
            process = Runtime.getRuntime().exec(new String[]{
                    "which", "su"
            });
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read, and any non-null line counts as finding su, even a
            // blank one.
            String str = in.readLine();
            if(str != null){
                return true;
            }else{
                return false;
            }
        }catch(Throwable t){
        }finally{
            if(process != null){
                process.destroy();
            }
        }
        // Reached only when exec or reading threw; the error is swallowed and treated as "no su".
        return false;
    }

    /**
     * method 2: 判断常见root文件是否存在
     */
    public static boolean hasSuFile()
    {
        // Any single existing entry is enough to report root; the array order only decides which
        // file is checked first.
        String[] paths = new String[]{
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };
        final int N = paths.length;
        for (int INDEX = 0; INDEX != N; ++INDEX) {
            String path = paths[INDEX];
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared cache for getCachedProcessList; null means nothing has been fetched yet or the last
     * fetch failed.
     */
    public static List<String> processList;
    public static long processListTime;

    public static List<String> getCachedProcessList()
    {
        // Refetches when there is no list or when at least 60000 ms have passed. Example: a fetch
        // at t=0 is reused at t=59999 and replaced at t=60000. A failed fetch stores null but
        // still updates the timestamp, so the next call retries because of the null check.
        if ((processList == null)
                || (System.currentTimeMillis() - processListTime >= 60000L))
        {
            processList = fetchProcessList();
            processListTime = System.currentTimeMillis();
        }
        return processList;
    }

    /**
     * method 3: 取得进程列表
     */
    public static List<String> fetchProcessList() {
        BufferedReader reader = null;
        Process process = null;
        try {
            // Runs `ps` with no arguments; its output, header line included, becomes the raw list
            // that detectRoot parses.
            process = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = null;
            int line_count = 0;
            List<String> processList = new ArrayList<String>();
            // Each line is added before the counter test, and the post-increment compares the old
            // value. The 1001st line is checked with line_count == 1000, which breaks the loop, so
            // at most 1001 lines are kept.
            while ((line = reader.readLine()) != null) {
                processList.add(line);
                //最多读取1001行
                if (line_count++ >= 1000) {
                    break;
                }
            }
            reader.close();
            return processList;
        } catch (Exception e) {
            // Any failure yields null rather than a partial list; detectRoot treats null like an
            // empty list.
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 判断进程是否root相关
     * @param processListLine 进程名
     * @return 以root开头时返回true
     */
    public static boolean isRootProcess(String processListLine) {
        // The length test guards the charAt(3) below; null, "" and strings shorter than four
        // characters are rejected.
        if (TextUtils.isEmpty(processListLine) || processListLine.length() < 4) {
            return false;
        }
        // Together these four comparisons require the line to start with "root". For example,
        // "root  123 ..." passes, while "u0_a12 ..." fails at charAt(3).
        if (processListLine.charAt(3) != 't' || processListLine.charAt(0) != 'r' || processListLine.charAt(2) != 'o' || processListLine.charAt(1) != 'o') {
            return false;
        }
        return true;
    }

    /**
     * 判断进程是否su相关
     * @param processListLine 进程名
     * @return 以su开头时返回true
     */
    public static boolean isSuProcess(String processListLine) {
        // The length test guards charAt(1); the check then requires the text to start with "su".
        if(TextUtils.isEmpty(processListLine) || processListLine.length() < 2){
            return false;
        }
        if (processListLine.charAt(1) != 'u' || processListLine.charAt(0) != 's') {
            return false;
        }
        return true;
    }

    /**
     * 判断手机是否具有root权限
     * @return true 为已root
     */
    public synchronized static boolean detectRoot() {
        if(checkWhichSu()){
            return true;
        }

        if(hasSuFile()){
            return true;
        }

        // The list may be up to 60 seconds old, and it is shared with any other caller of
        // getCachedProcessList.
        List<String> processList = getCachedProcessList();
        if ((processList == null) || (processList.isEmpty())) {
            return false;
        }
        boolean hasSuProcess = false;

        for (String str : processList) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            if (isRootProcess(str)) {
                // Takes the text after the last space, which is the process name. Example: "root
                // 1234 1 1000 0 S su" gives "su". A line with no space gives lastIndexOf = -1, so
                // the whole line is used.
                String processName = str.substring(str.lastIndexOf(" ") + 1, str.length());
                // Keeps only names of at most three characters, so "su" qualifies but longer names
                // such as "supersu" do not.
                if(processName.length() <= 3){
                    if (isSuProcess(processName)) {
                        hasSuProcess = true;
                        break;
                    }
                }
            }
        }
        if (hasSuProcess) {
            return true;
        }
        return false;
    }

    public static synchronized void init(){
        // Detection runs at most once. A failure still stores "0", so it is never retried.
        if(!TextUtils.isEmpty(rootFlag)){
            return;
        }
        try {
            final boolean isRoot = detectRoot();
            rootFlag = isRoot ? "1" : "0";
        } catch (Throwable ex) {
            rootFlag = "0";
        }
    }

    /**
     * Returns "" until init has completed.
     */
    public static String isRoot() {
        return rootFlag;
    }
}
