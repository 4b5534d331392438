/*
 * Polls a server for the mediation configuration and stores it where SlotConfigLoader reads it.
 * requestPoll first waits for FJPollingExtHelper's ext info, then sends a request with encrypted
 * parameters to the polling URL. onResponse decrypts the body, sets the poll interval, writes did
 * and video_max into adv_position and hands it to PollingExtCache. All timing runs through
 * MSG_POLL messages on a WeakHandler: the next poll follows success after pollIntervalMs and
 * failure after 30 s. The requesting flag allows one request at a time, and lock guards
 * nextPollTime, paused and the queued messages across scheduling, resume and pause.
 */
package com.xyz.sdk.core.mediation.config;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.common.WeakHandler;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.init.SdkInitRegistry;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigPoller implements WeakHandler.Callback {
    public static final long ONE_SECOND_MS = 1000;
    /**
     * Lower bound applied to any server interval, one minute in milliseconds.
     */
    public static final long MIN_INTERVAL_MS = 1 * 60 * 1000;

    /**
     * Response key whose value is read in seconds, not milliseconds.
     */
    public static final String POLLING_INTERVAL_KEY= "adv_polling_interval";

    public static class InstanceHolder {
        /**
         * Created the first time InstanceHolder is used, which is through getInstance.
         */
        public static ConfigPoller INSTANCE = new ConfigPoller();

        public static ConfigPoller getInstance() {
            return INSTANCE;
        }
    }

    public static final int MSG_POLL = 1;

    /**
     * Serialises scheduleNextPoll, scheduleRetryPoll, resume and pause, so nextPollTime, paused
     * and the pending MSG_POLL stay consistent.
     */
    public Object lock;

    public IStringUtils stringUtils;
    public IEncryptFunction encryptor;
    public ICommonParams commonParams;
    public ISPUtils spUtils;

    /**
     * Set by compareAndSet in requestPoll. It is cleared on the bad-URL return, after a response
     * and after an error, so the next trigger can poll again.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Stays 0 until a first poll is scheduled. resume treats 0 as "poll now".
     */
    public long nextPollTime;
    /**
     * Thirty minutes, used until a response supplies its own interval.
     */
    public long pollIntervalMs = 30 * 60 * 1000;

    /**
     * Consecutive failures. Any response resets it to 0, even one whose body later fails to parse.
     */
    public int retryCount;

    /**
     * While true, scheduling only records nextPollTime and queues no message.
     */
    public boolean paused;
    public WeakHandler handler;

    public void requestPoll() {
        // A call made while another poll is running has no effect.
        if (requesting.compareAndSet(false, true)) {
            // The request is built only once ext info is done, so that getParams below can send it
            // in the "ext" field.
            FJPollingExtHelper.getInstance().requestExtInfo(new FJPollingExtHelper.ExtCallback() {
                @Override
                public void onDone() {
                    ILinksProvider linksProvider = CM.use(ILinksProvider.class);
                    String pollUrl = linksProvider.pollingUrl(CoreShadow.getInstance().getContext());

                    // With no valid URL, nothing is scheduled, so polling stays idle until resume
                    // or another MSG_POLL.
                    if (!stringUtils.isHttpUrl(pollUrl)) {
                        requesting.set(false);
                        return;
                    }

                    StringRequest request = new StringRequest(1, pollUrl, new Response.Callback<String>() {
                        @Override
                        public void onResponse(Response<String> response) {
                            retryCount = 0;
                            try {
                                String body = response.body;
                                if (encryptor != null) {
                                    body = encryptor.decrypt(body);
                                }
                                JSONObject json = new JSONObject(body);
                                // optInt gives seconds, and the default is 1800 s. Multiplying by
                                // the long ONE_SECOND_MS avoids int overflow. For example, 20
                                // becomes 20,000 ms, which the next line raises to 60,000 ms.
                                pollIntervalMs = json.optInt(POLLING_INTERVAL_KEY, 30 * 60) * ONE_SECOND_MS;
                                pollIntervalMs = Math.max(pollIntervalMs, MIN_INTERVAL_MS);
                                JSONObject advsJson = json.optJSONObject("advs");
                                String did = json.optString("did");

                                String callback = json.optString("callback");
                                // Stored so getParams can send it back on the next request.
                                // optString stores "" when the key is absent.
                                spUtils.putString(CoreShadow.getInstance().getContext(), "callback", callback);
                                JSONObject positionJson = advsJson.optJSONObject("adv_position");
                                if (positionJson != null && !TextUtils.isEmpty(did)) {
                                    positionJson.put("did", did); // 将 did 写入 adv_position
                                }
                                // -1 when the server omits the limit. SlotConfigLoader later reads
                                // it from adv_position as video_max.
                                int videoMaxNum = json.optInt("adv_tries_limit", -1);
                                if (positionJson != null) {
                                    positionJson.put("video_max", videoMaxNum);
                                }
                                PollingExtCache extCache = PollingExtCache.getInstance();
                                extCache.setExtraJson(positionJson);
                                ReportDispatcher.reportPollingConfigDefault("1");
                                SdkInitRegistry.initIfNoSavedIds(extCache.getParameters());
                                SdkInitRegistry.saveAppIds(extCache.getParameters());
                            } catch (Exception e) {
                                ReportDispatcher.reportPollingConfigDefault("0");
                                IBuildConfig buildConfig = CM.use(IBuildConfig.class);
                                if (buildConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            // Both a parsed body and a parse failure lead to a regular-interval
                            // poll. Only onErrorResponse uses the 30 s retry.
                            scheduleNextPoll();
                            requesting.set(false);
                        }

                        @Override
                        public void onErrorResponse(Response<String> response) {
                            ReportDispatcher.reportPollingConfigDefault("0");
                            // Each failure retries after 30 s. On the fourth failure in a row (4 >
                            // MAX_RETRY_COUNT), no retry is scheduled; a later trigger still polls.
                            retryCount++;
                            // Cleared before the retry limit is checked, so a later resume can
                            // still start a poll after retries stop.
                            requesting.set(false);
                            if (retryCount > MAX_RETRY_COUNT) {
                                return;
                            }
                            scheduleRetryPoll();
                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            // Builds on commonParamMap and adds location, source, ext, userflag
                            // and the stored callback. Each value is passed through notNull. When
                            // an encryptor is present, the whole map is encrypted.
                            IPresetParams presetParams = CM.use(IPresetParams.class);
                            Map<String, String> params = commonParams.commonParamMap();
                            params.put("province", stringUtils.notNull(presetParams.province()));
                            params.put("city", stringUtils.notNull(presetParams.city()));
                            params.put("position", stringUtils.notNull(presetParams.position()));
                            params.put("srcplat", stringUtils.notNull(presetParams.srcplat()));
                            params.put("srcqid", stringUtils.notNull(presetParams.srcqid()));
                            // String concatenation turns the numeric srcTime into text.
                            String srcTime = "" + presetParams.srcTime();
                            params.put("getsrctime", srcTime);
                            params.put("ext", stringUtils.notNull(FJPollingExtHelper.getInstance().getExt()));
                            IFullCustomParams fullCustomParams = CM.use(IFullCustomParams.class);
                            params.put("userflag", stringUtils.notNull(fullCustomParams.userflag()));
                            params.put("callback", stringUtils.notNull(spUtils.getString(CoreShadow.getInstance().getContext(), "callback", "")));
                            Map<String, String> encrypted = params;
                            if (encryptor != null) {
                                encrypted = encryptor.encryptParams(encrypted);
                            }
                            return encrypted;
                        }

                    };
                    // The response and error callbacks above are invoked from this queue.
                    RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(request);
                }
            });
        }
    }

    /**
     * Resolves its collaborators through CM. The WeakHandler takes this class as its callback, so
     * MSG_POLL arrives in handleMsg.
     */
    public ConfigPoller() {
        stringUtils = CM.use(IStringUtils.class);
        encryptor = CM.use(IEncryptFunction.class);
        commonParams = CM.use(ICommonParams.class);
        spUtils = CM.use(ISPUtils.class);
        handler = new WeakHandler(this);
        paused = false;
        lock = new Object();
    }

    public static ConfigPoller getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_POLL) {
            requestPoll();
        }
    }
    /**
     * nextPollTime is written even while paused, so resume can compute the remaining wait.
     * removeMessages keeps at most one MSG_POLL pending.
     */
    private void scheduleNextPoll() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + pollIntervalMs;
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, pollIntervalMs);
        }
    }

    private static final long RETRY_INTERVAL_MS = 30000;
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Same as scheduleNextPoll but with the fixed 30 s delay.
     */
    private void scheduleRetryPoll() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + RETRY_INTERVAL_MS;
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, RETRY_INTERVAL_MS);
        }
    }

    /**
     * Has an effect only after registerAppStateCallback adds it to the lifecycle observable.
     */
    public AppStateCallback appStateCallback = new AppStateCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            resume();
        }

        @Override
        public void onAppBackground(Activity activity) {
            pause();
        }
    };

    public void registerAppStateCallback() {
        IActivityLifecycleObservable observable = CM.use(IActivityLifecycleObservable.class);
        observable.addAppStateCallback(appStateCallback);
    }

    public void resume() {
        synchronized (lock) {
            if (nextPollTime == 0) {
                handler.removeMessages(MSG_POLL);
                handler.sendEmptyMessage(MSG_POLL);
            } else {
                // If nextPollTime is 10 minutes ahead, diff is -600,000 and the wait is
                // min(pollIntervalMs, 600,000). With the 30-minute default that is 600,000 ms. The
                // min caps the wait at one interval, for example when the clock is set back.
                long diff = System.currentTimeMillis() - nextPollTime;
                if (diff > 0) {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessage(MSG_POLL);
                } else {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, Math.min(pollIntervalMs,-diff));
                }
            }
            // Cleared last, under the same lock, so a poll completing concurrently either sees
            // paused or sees the message just queued.
            paused = false;
        }
    }

    /**
     * Drops a pending poll but not one in flight. When it completes, its scheduling only records
     * nextPollTime, which resume then uses.
     */
    public void pause() {
        synchronized (lock) {
            handler.removeMessages(MSG_POLL);
            paused = true;
        }
    }
}
