/*
 * Installs a process-wide handler for uncaught exceptions that reports each crash to CrashService
 * before handing it on to the handler that was in place when this class was first loaded. On a
 * crash, the handler gathers device, app and SDK session details together with a condensed stack
 * trace into one JSON string. It starts the service with that string and the session fields as
 * extras, waits 200 ms, and then delegates. getFullStackTrace walks the cause chain and uses
 * getStackFrameList and removeCommonFrames so that frames a cause shares with its wrapper are
 * listed only once.
 */
package com.eldafen.nog_sdk.util;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldafen.nog_sdk.service.CrashService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

import dralavan.nog_sdk_if.SdkLog;

/**
 * <pre>
 *     desc  : 崩溃相关工具类
 * </pre>
 */
public final class CrashUtils {

    public static final Thread.UncaughtExceptionHandler DEFAULT_UNCAUGHT_EXCEPTION_HANDLER;
    public static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * The constructor always throws, so the class is used only through its static members.
     */
    public CrashUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        // Runs when the class is initialized, before init can install its own handler, so this
        // field holds the earlier default handler, which may be null.
        DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * The innermost cause is printed first with no prefix, and each outer wrapper follows under "
     * Caused by: ", the reverse of Throwable.printStackTrace. For A caused by B, the output is B
     * with only the frames it does not share with A, then " Caused by: A" with all of A's frames.
     */
    public static String getFullStackTrace(Throwable throwableIn) {
        Throwable throwable = throwableIn;
        List<Throwable> throwables = new ArrayList<>();
        // The contains check stops at a cycle in the cause chain. A null input leaves the list
        // empty, and get(count - 1) then throws IndexOutOfBoundsException.
        while (throwable != null && !throwables.contains(throwable)) {
            throwables.add(throwable);
            throwable = throwable.getCause();
        }

        int count = throwables.size();

        List<String> trimmedLines = new ArrayList<>();

        List<String> linesIn = getStackFrameList(throwables.get(count - 1));
        List<String> linesOut;

        for (int i = count; --i >= 0; ) {
            if (i != 0) {
                linesOut = getStackFrameList(throwables.get(i - 1));
                // Trims the inner list in place before it is appended below; the outer list stays
                // whole until its own turn.
                removeCommonFrames(linesIn, linesOut);
            } else {
                linesOut = linesIn;
            }

            if (i == count - 1) {
                trimmedLines.add(throwables.get(i).toString());
            } else {
                trimmedLines.add(" Caused by: " + throwables.get(i).toString());
            }

            trimmedLines.addAll(linesIn);

            // The outer throwable's frames become the next inner list, so each list is trimmed
            // against exactly one wrapper.
            linesIn = linesOut;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (String line : trimmedLines) {
            stringBuilder.append(line);
            stringBuilder.append(LINE_SEP);
        }

        return stringBuilder.toString();
    }

    /**
     * Keeps only the lines whose first non-blank text starts with "at", and stops at the first
     * other line after them. This leaves out "Caused by" sections and "... n more" lines, so only
     * the throwable's own frames remain.
     */
    public static List<String> getStackFrameList(Throwable throwable) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        String stackTrace = sw.toString();
        // Each character of LINE_SEP acts as a delimiter, and empty tokens are skipped.
        StringTokenizer frames = new StringTokenizer(stackTrace, LINE_SEP);
        List<String> stackFrameList = new ArrayList<>();

        boolean traceStarted = false;

        while (frames.hasMoreTokens()) {
            String token = frames.nextToken();

            // Determine if a line in the stack trace is indicative of an additional frame.
            final String atEntry = "at";
            int atIndex = token.indexOf(atEntry);
            if (atIndex != -1 && (token.substring(0, atIndex).trim().isEmpty())) {
                traceStarted = true;
                stackFrameList.add(token);
            } else if (traceStarted) {
                break;
            }
        }

        return stackFrameList;
    }

    /**
     * Compares the two lists from their ends, pairing frames at the same distance from the bottom,
     * and removes matches from causeFrames only. The loop does not stop at a mismatch. Removing
     * while moving downward keeps the lower indices valid. For example, cause [c1, m, main]
     * against wrapper [w1, m, main] leaves [c1].
     */
    public static void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        int causeFrameIndex = causeFrames.size() - 1;
        int wrapperFrameIndex = wrapperFrames.size() - 1;
        while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
            //Remove the frame from the cause trace if it is the same as in the wrapper trace
            String causeFrame = causeFrames.get(causeFrameIndex);
            String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
            if (causeFrame.equals(wrapperFrame)) {
                causeFrames.remove(causeFrameIndex);
            }
            causeFrameIndex--;
            wrapperFrameIndex--;
        }
    }

    /**
     * Init utils.
     */
    public static void init(final Application application) {
        /***设置全局的异常捕获器***/
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread thread, @NonNull Throwable th) {
                if (th == null) {
                    DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(thread, th);
                    return;
                }

                String exceptionTime = NOGUtils.millis2String(System.currentTimeMillis());

                // LinkedHashMap keeps the keys in the order they are put.
                HashMap<String, Object> paramMap = new LinkedHashMap<>();
                paramMap.put("gameId", NORREDORManage.getInstance().getKeGameId());
                paramMap.put("deviceModel",  Build.MANUFACTURER + " " +  Build.MODEL);
                paramMap.put("systemVersion", Build.VERSION.RELEASE);
                paramMap.put("gameIdVersion", NOGUtils.getAppVersionName());
                paramMap.put("sdkVersion", NOGUtils.getSDKVersion());
                paramMap.put("sdkUserId", NORREDORManage.getInstance().getUid());
                paramMap.put("systemType", "android");
                paramMap.put("exceptionTime", exceptionTime);

                String crashReason = "";
                if (!TextUtils.isEmpty(th.toString()))
                    crashReason = th.toString();
                paramMap.put("exceptionReason",crashReason);

                String crashStack = getFullStackTrace(th);
                paramMap.put("exceptionStack",crashStack);
                paramMap.put("channelId", NORREDORManage.getInstance().getChannelId());

                String crashInfo = NOGUtils.toJson(paramMap);

                // The JSON report and the session fields reach CrashService as intent extras;
                // empty values are sent as "".
                Intent intent = new Intent(application, CrashService.class);

                if (TextUtils.isEmpty(crashInfo)){
                    crashInfo = "";
                }
                intent.putExtra("crash_info",  crashInfo);
                intent.putExtra("game_id", NORREDORManage.getInstance().getKeGameId());

                String accessToken = "";
                if (!TextUtils.isEmpty(NORREDORManage.getInstance().getAccessToken()))
                    accessToken = NORREDORManage.getInstance().getAccessToken();
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("uid",NORREDORManage.getInstance().getUid());
                intent.putExtra("channelId", NORREDORManage.getInstance().getChannelId());

                String uniqueCode = "";
                if (!TextUtils.isEmpty(NORREDORManage.getInstance().uniqueCode()))
                    uniqueCode = NORREDORManage.getInstance().uniqueCode();
                intent.putExtra("uniqueCode", uniqueCode);
                intent.putExtra("base_url", NORREDORManage.getInstance().baseUrl());
                application.startService(intent);

                SdkLog.log("sdk 开启服务:  "+ android.os.Process.myPid());

                // Gives the service start request time before the delegated handler, which
                // normally ends the process.
                try {
                    Thread.sleep(200);
                } catch (Exception  e) {
                    e.printStackTrace();
                }


                // Passes the throwable on so that the previously installed crash handling still
                // runs after the report.
                DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(thread, th);
            }
        });
    }
}
