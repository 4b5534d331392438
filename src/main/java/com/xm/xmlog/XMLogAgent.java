/*
 * Measures how long each named page or view stays visible by storing its start time in a shared
 * concurrent map. The matching end call removes the entry and reports the elapsed milliseconds to
 * PageOnlineLogger. An end call with no earlier start for the same name reports nothing.
 */
package com.xm.xmlog;

import android.text.TextUtils;

import com.xm.xmlog.logger.PageOnlineLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XMLogAgent {

    public static Map<String, Long> onlineTimeMap = new ConcurrentHashMap<>();

    public static void onPageStart(String pageName) {
        onViewAppear(pageName);
    }

    public static void onPageEnd(String pageName) {
        onViewDisAppear(pageName);
    }

    public static void onResume(String className) {
        onViewAppear(className);
    }


    public static void onPause(String className) {
        onViewDisAppear(className);
    }


    public static void onViewAppear(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        // A second start for the same name before its end overwrites the earlier time, so only the
        // latest start is measured.
        onlineTimeMap.put(className, System.currentTimeMillis());
    }

    public static void onViewDisAppear(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (onlineTimeMap.containsKey(className)) {
            long startTime = onlineTimeMap.get(className);
            onlineTimeMap.remove(className);
            long onLineTime = System.currentTimeMillis() - startTime;
            // Drops the pair if the wall clock moved back between start and end, which would make
            // the duration negative.
            if (onLineTime < 0) {
                return;
            }
            PageOnlineLogger.online(className, onLineTime);
        }
    }
}
