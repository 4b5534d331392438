package com.xyz.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.shadow.branch.RewardVideoHelper;
import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMTestEnv;
import com.xyz.sdk.ad.adapter.KlevinSdkInitializer;
import com.xyz.sdk.ads.source.gdt.GDTInitUtils;
import com.xyz.sdk.ads.source.hezan.HZInitUtils;
import com.xyz.sdk.ads.source.huawei.HuaweiSdkInitializer;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.config.PollingExtCache;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.device.AppUtils;
import com.xyz.sdk.e.components.thread.TaskRunnable;
import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.display.IMediaView;
import com.xyz.sdk.e.display.MediaView;
import com.xyz.sdk.e.j.umeng.UmengInitializer;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.e.source.baidu.BDInitUtils;
import com.xyz.sdk.e.source.beizi.BZInitUtils;
import com.xyz.sdk.e.source.csj.CSJInitUtils;
import com.xyz.sdk.e.source.jd.JDInitUtils;
import com.xyz.sdk.e.source.juhe.JHInitUtils;
import com.xyz.sdk.e.source.juhe.JuheSdkInitializer;
import com.xyz.sdk.e.source.kuaishou.KSInitUtils;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.engine.mediation.MediationManager;
import com.xyz.sdk.mediation.source.ISplashMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.mediation.source.SceneInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.ad.AdServerStub;

/**
 * Starts the ad SDK the way the app does against the ad server stand-in, after clearing the
 * process-wide state an earlier start left behind, and waits for what it polls and reports.
 */
public class AdTestEnv {

    /** Starts the XM common library, then the ad SDK, which fetches its links from server. */
    public static void start(AdServerStub server) {
        reset();
        LinkUrlManager.linkHost = server.base();
        Application app = RuntimeEnvironment.getApplication();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId("300017").setAppQid("kxhhl").build());
        FJAdSdk.preInit(app);
        FJAdSdk.init(app, new FJAdConfig.Builder()
                .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                .setCustomParams(new ClientCustomParams())
                .build());
    }

    /**
     * For a class whose tests share one start: starts the SDK at its first test; at a later one,
     * which has a new Application, has the SDK's activity observer watch that one too. Then waits
     * for the config of pgtype, the last that server serves.
     */
    public static void startOnce(AdServerStub server, String pgtype, String slotType) throws Exception {
        if (MediationManager.getInstance() == null) {
            start(server);
        } else {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                    (Application.ActivityLifecycleCallbacks) CM.use(IActivityLifecycleObservable.class));
        }
        awaitSlot(pgtype, slotType, config -> true);
    }

    /**
     * Drops what an SDK start leaves for the next one: the once-only core start (with that test's
     * application), the material manager (its pool keeps a shown ad) and the network starts that
     * registered their loaders with it, a poll whose answer went with that test's main looper, the
     * link fetch, the components made at that start and the install time they cached. A poll still
     * under way, and an ad request still rolling on to its next plans on the SDK's task threads
     * (a preload waits up to the slot's ot between plans), are first finished here (for up to 10 s),
     * while their components are there, and not in the next test's start-up.
     */
    public static void reset() {
        if (CoreShadow.initialized) {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskRunnable.executor;
            for (int i = 0; i < 500 && (ConfigPoller.getInstance().requesting.get() || tasks.getActiveCount() > 0); i++) {
                LockSupport.parkNanos(20_000_000);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ConfigPoller.getInstance().requesting.set(false);
        }
        for (Class<?> key : new Class<?>[]{IActivityLifecycleObservable.class, IBuildConfig.class,
                IFullCustomParams.class, IPresetParams.class, ICommonParams.class, ILinksProvider.class,
                IParamStore.class, IBizEventBus.class, ILocationInfoProvider.class}) {
            CM.components.remove(key);
        }
        ((AppUtils) CM.use(IAppUtils.class)).installTime = null;
        CM.register(IAppUtils.class, new AppUtils());
        CoreShadow.initialized = false;
        MaterialManager.initialized = false;
        PollingExtCache.instance = null;
        LinkUrlManager.fetchStarted = false;
        GDTInitUtils.GDTInit = false;
        CSJInitUtils.CSJInit = false;
        KSInitUtils.KSInit = false;
        HZInitUtils.HZInit = false;
        BDInitUtils.BDInit = false;
        HuaweiSdkInitializer.initialized = false;
        KlevinSdkInitializer.initialized = false;
        BZInitUtils.BZInit = false;
        JDInitUtils.JDInit = false;
        UmengInitializer.initialized = false;
        JHInitUtils.JHInit = false;
        JuheSdkInitializer.initialized = false;
        XMTestEnv.reset();
    }

    /** A slot config that is on, with one plan of platform and tagId; planFields are name, value pairs. */
    public static JSONObject slot(String platform, String tagId, Object... planFields) throws Exception {
        JSONObject plan = new JSONObject().put("platform", platform).put("weights", "100")
                .put("appid", "1101").put("tagid", tagId);
        for (int i = 0; i < planFields.length; i += 2) {
            plan.put((String) planFields[i], planFields[i + 1]);
        }
        return new JSONObject().put("onoff", true).put("ot", "2000").put("numOfReq", 1)
                .put("plan", new JSONArray().put(plan));
    }

    /**
     * Runs the main looper, 200 ms a step, until the stored config of pgtype is one that ok takes:
     * the link table comes first, then the install-time retry (10 s later) brings the poll. A config
     * an earlier start polled may stand, so a new poll is asked for now and then.
     */
    public static ISlotConfig awaitSlot(String pgtype, String slotType, Predicate<ISlotConfig> ok) throws Exception {
        ISlotConfig config = null;
        for (int i = 0; i < 300 && (config == null || !ok.test(config)); i++) {
            if (i % 50 == 49 && MaterialManager.initialized) {
                MaterialManager.getInstance().pollAdvConfig();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            config = SlotConfigLoader.loadConfig(pgtype, slotType);
        }
        assertTrue("no polled config for " + pgtype, config != null && ok.test(config));
        return config;
    }

    /** Runs the main looper (and the worker threads) until done says so. */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached in 10 s", done.getAsBoolean());
    }

    /** The first report of kind key that server got with the given fields (name, value pairs), once it came. */
    public static Map<String, String> report(AdServerStub server, String key, String... fields) throws Exception {
        Predicate<Map<String, String>> match = r -> {
            boolean all = ("/report/" + key).equals(r.get("_path"));
            for (int i = 0; i < fields.length; i += 2) {
                all &= fields[i + 1].equals(r.get(fields[i]));
            }
            return all;
        };
        await(() -> server.requests.stream().anyMatch(match));
        return server.requests.stream().filter(match).findFirst().get();
    }

    /** Keeps what the SDK hands a caller's load: the material, or the error. */
    public static class Result<T> implements MediationAdListener<T> {
        public volatile T material;
        public volatile LoadMaterialError error;

        @Override
        public boolean onLoad(T material) {
            this.material = material;
            return true;
        }

        @Override
        public void onError(LoadMaterialError error) {
            this.error = error;
        }
    }

    /** What a reward video's listener heard: each result and error, in order, the last of each, and whether the video completed. */
    public static class Reward implements IRewardVideoListener {
        public final List<Object> heard = new CopyOnWriteArrayList<>();
        public volatile RewardVideoResult result;
        public volatile RewardVideoError error;
        public volatile boolean videoComplete;

        @Override
        public void onAdClick() {
        }

        @Override
        public void onVideoComplete() {
            videoComplete = true;
        }

        @Override
        public void onComplete(RewardVideoResult result) {
            this.result = result;
            heard.add(result);
        }

        @Override
        public void onError(RewardVideoError error) {
            this.error = error;
            heard.add(error);
        }
    }

    /** Asks the app (RewardVideoHelper) for a reward video for gametype, on a new activity, until its listener hears. */
    public static Reward showRewardVideo(String gametype) throws Exception {
        Reward reward = new Reward();
        RewardVideoHelper.showRewardVideo(Robolectric.buildActivity(Activity.class).setup().get(), gametype, reward);
        await(() -> !reward.heard.isEmpty());
        return reward;
    }

    /** The scene a caller loads an ad for: its page type. */
    public static SceneInfo scene(String pgtype) {
        SceneInfo scene = new SceneInfo();
        scene.setPgtype(pgtype);
        return scene;
    }

    /** Records the caller's interaction, interstitial and splash callbacks by name, in order. */
    public static class Events implements IMaterialInteractionListener, IInterstitialListener, ISplashCallback {
        public final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override public void onAdShow() { seen.add("show"); }
        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onAdvClose() { seen.add("close"); }
        @Override public void onAdClose() { seen.add("close"); }
        @Override public void onCreativeButtonClick() { seen.add("creative"); }
        @Override public void onDislikeSelect() { seen.add("dislike"); }
        @Override public void onAdDismiss() { seen.add("dismiss"); }
        @Override public void onAdPresent(ISplashMaterial material) { seen.add("present"); }
        @Override public void onAdSkip() { seen.add("skip"); }
        @Override public void onCoinRange(String coinRange) { }
        @Override public void onError() { seen.add("error"); }
        @Override public void onTimeout() { seen.add("timeout"); }
    }

    /** The caller's ad card: a title over the SDK's media view, and a container for template ads; FJDisplayTools fills and binds it. */
    public static class Card extends FrameLayout implements IMaterialView {
        public final LinearLayout content;
        public final TextView title;
        public final MediaView media;
        public final FrameLayout template;

        public Card(Activity activity) {
            super(activity);
            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(activity);
            media = new MediaView(activity);
            template = new FrameLayout(activity);
            content.addView(title);
            content.addView(media);
            content.addView(template);
            addView(content);
        }

        @Override public View getRoot() { return this; }
        @Override public View getContent() { return content; }
        @Override public View getTitleBar() { return null; }
        @Override public IMediaView getMediaView() { return media; }
        @Override public TextView getTitleView() { return title; }
        @Override public TextView getDescView() { return null; }
        @Override public ImageView getIconView() { return null; }
        @Override public TextView getActionButton() { return null; }
        @Override public ImageView getLabelView() { return null; }
        @Override public ViewGroup getCustomRenderContainer() { return null; }
        @Override public ViewGroup getTemplateRenderContainer() { return template; }
        @Override public View getCloseView() { return null; }
        @Override public TextView getSourceView() { return null; }
        @Override public TextView getAppNameView() { return null; }
        @Override public TextView getAuthorNameView() { return null; }
        @Override public TextView getVersionNameView() { return null; }
        @Override public TextView getPackageSizeView() { return null; }
        @Override public TextView getPrivacyAgreementView() { return null; }
        @Override public TextView getPermissionsUrlView() { return null; }
        @Override public void syncDownloadStatus(DownloadStatus status) { }
        @Override public void onIdle() { }
        @Override public void onDownloadActive(int progress) { }
        @Override public void onDownloadPaused(int progress) { }
        @Override public void onDownloadFailed(int progress) { }
        @Override public void onDownloadFinished() { }
        @Override public void onInstalled() { }
    }
}
