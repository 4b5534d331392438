package com.xyz.sdk.engine.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.fenvenex.shadow.branch.BannerHelper;
import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xyz.sdk.ads.source.gdt.GdtBannerMaterial;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.display.IMediaView;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.e.display.MediaView;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.ISRInterstitialMaterial;
import com.xyz.sdk.mediation.source.ISplashMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.SceneInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.ad.AdServerStub;

/**
 * Banner, interstitial, full-screen video, feed, draw video and splash through MediationManager
 * and the gdt stand-in, and their error paths. The SDK is process-wide (one MediationManager, one
 * lifecycle observer), so this class asks for its own sandbox (instrumentedPackages) and shares one
 * SDK and one ad server stand-in between its tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "stub.ad")
public class AdFormatsTest {

    private static AdServerStub server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServerStub.start();
        server.putSlot("bannernd", slot(true, "gdtsdk", "b-1", 0));
        server.putSlot("interstitialnd", slot(true, "gdtsdk", "i-1", 1));
        server.putSlot("fullvideond", slot(true, "gdtsdk", "f-1", 0));
        server.putSlot("feednd", slot(true, "gdtsdk", "n-1", 0));
        server.putSlot("drawnd", slot(true, "gdtsdk", "d-1", 0));
        server.putSlot("splashnd", slot(true, "gdtsdk", "s-1", 0));
        server.putSlot("banneroff", slot(false, "gdtsdk", "b-2", 0));
        server.putSlot("splashoff", slot(false, "gdtsdk", "s-2", 0));
        // gdt has no self-render interstitial loader, and vivo has no adapter in the tree.
        server.putSlot("srinterstitialnd", slot(true, "gdtsdk", "r-1", 0));
        server.putSlot("splashvivo", slot(true, "vivosdk", "s-3", 0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JSONObject slot(boolean on, String platform, String tagId, int template) throws Exception {
        return new JSONObject().put("onoff", on).put("ot", "2000").put("numOfReq", 1)
                .put("plan", new JSONArray().put(new JSONObject().put("platform", platform)
                        .put("weights", "100").put("appid", "1101").put("tagid", tagId).put("istemplate", template)));
    }

    @Before
    public void sdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (MediationManager.getInstance() == null) {
            LinkUrlManager.linkHost = server.base();
            XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                    .setAppTypeId("300017").setAppQid("kxhhl").build());
            FJAdSdk.preInit(app);
            FJAdSdk.init(app, new FJAdConfig.Builder()
                    .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                    .setCustomParams(new ClientCustomParams())
                    .build());
        } else {
            // Each test has a new Application: the SDK's activity observer watches it too.
            app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) CM.use(IActivityLifecycleObservable.class));
        }
        for (int i = 0; i < 300 && SlotConfigLoader.loadConfig("splashvivo", "splash") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(SlotConfigLoader.loadConfig("splashvivo", "splash"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper (and the worker threads) until done says so. */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean reported(String key) {
        for (Map<String, String> r : server.requests) {
            if (("/report/" + key).equals(r.get("_path"))) {
                return true;
            }
        }
        return false;
    }

    private static SceneInfo scene(String pgtype) {
        SceneInfo scene = new SceneInfo();
        scene.setPgtype(pgtype);
        return scene;
    }

    /** Keeps what the SDK hands the caller: the material, or the error. */
    private static class Result<T> implements MediationAdListener<T> {
        T material;
        LoadMaterialError error;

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

    /** Records the interaction callbacks by name, in order. */
    private static class Events implements IMaterialInteractionListener, IInterstitialListener, ISplashCallback {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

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

    @Test
    public void bannerHelperShowsTheBannerOverTheActivityAndItsShowAndClickAreReported() throws Exception {
        BannerHelper helper = new BannerHelper(activity);
        helper.showBanner();
        await(() -> helper.material != null);
        View banner = ((GdtBannerMaterial) helper.material).bannerView;
        await(() -> banner.isAttachedToWindow() && reported("sdkshow"));

        banner.performClick();
        await(() -> reported("sdkclk"));

        helper.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, banner.getParent());
    }

    @Test
    public void interstitialAndFullScreenVideoShowAndClose() throws Exception {
        for (String pgtype : Arrays.asList("interstitialnd", "fullvideond")) {
            Result<IInterstitialMaterial> result = new Result<>();
            if (pgtype.equals("interstitialnd")) {
                MediationManager.getInstance().loadInterstitialMaterial(scene(pgtype), result);
            } else {
                MediationManager.getInstance().loadInterstitialFullVideoMaterial(scene(pgtype), result);
            }
            await(() -> result.material != null);
            Events events = new Events();
            result.material.show(activity, events);
            await(() -> events.seen.contains("close"));
            assertEquals(pgtype, Arrays.asList("show", "close"), events.seen);
        }
    }

    /** The caller's ad card: a title over the SDK's media view; FJDisplayTools fills and binds it. */
    private static class Card extends FrameLayout implements IMaterialView {
        final LinearLayout content;
        final TextView title;
        final MediaView media;

        Card(Activity activity) {
            super(activity);
            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(activity);
            media = new MediaView(activity);
            content.addView(title);
            content.addView(media);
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
        @Override public ViewGroup getTemplateRenderContainer() { return null; }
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

    @Test
    public void feedAndDrawVideoRenderIntoTheCallersCardAndPlay() throws Exception {
        Result<IEmbeddedMaterial> feed = new Result<>();
        MediationManager.getInstance().loadEmbeddedMaterial(scene("feednd"), feed);
        Result<IDrawVideoMaterial> draw = new Result<>();
        MediationManager.getInstance().loadDrawVideoMaterial(scene("drawnd"), draw);
        await(() -> feed.material != null && draw.material != null);

        for (IEmbeddedMaterial material : Arrays.<IEmbeddedMaterial>asList(feed.material, draw.material)) {
            Card card = new Card(activity);
            activity.setContentView(card);
            MaterialViewSpec spec = new MaterialViewSpec();
            spec.context = activity;
            // Feed video shows in style 8, draw video in style 32.
            spec.mSupportStyles = new int[]{8, 32};
            Events events = new Events();
            FJDisplayTools.render(card, material, spec, events);

            assertEquals(material.getTitle(), card.title.getText().toString());
            // The video cell shows, and the network's video surface is in it.
            assertEquals(View.VISIBLE, card.media.videoCell.getRoot().getVisibility());
            assertEquals(View.GONE, card.media.imageCell.getRoot().getVisibility());
            assertEquals(1, ((ViewGroup) card.media.videoCell.getRoot()).getChildCount());
            await(() -> events.seen.contains("show"));

            card.title.performClick();
            await(() -> events.seen.contains("click"));
        }
    }

    @Test
    public void splashPresentsInTheContainerAndDismisses() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Events events = new Events();
        MediationManager.getInstance().createSplashManager("splashnd")
                .loadSplash(activity, container, scene("splashnd"), events);
        await(() -> events.seen.contains("dismiss"));
        // The ad's countdown end and its dismissal both reach the caller as a dismiss.
        assertEquals(Arrays.asList("present", "dismiss"), events.seen.subList(0, 2));
        assertEquals(1, container.getChildCount());
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
        await(() -> reported("sdkshow"));
    }

    @Test
    public void aSceneSwitchedOffOrWithoutALoaderEndsInTheCallersError() throws Exception {
        Result<IBannerMaterial> off = new Result<>();
        MediationManager.getInstance().loadBannerMaterial(scene("banneroff"), off);
        Result<ISRInterstitialMaterial> noLoader = new Result<>();
        MediationManager.getInstance().loadSelfRenderInterstitialMaterial(scene("srinterstitialnd"), noLoader);
        Events splashOff = new Events();
        MediationManager.getInstance().createSplashManager("splashoff")
                .loadSplash(activity, new FrameLayout(activity), scene("splashoff"), splashOff);
        Events splashNoLoader = new Events();
        MediationManager.getInstance().createSplashManager("splashvivo")
                .loadSplash(activity, new FrameLayout(activity), scene("splashvivo"), splashNoLoader);

        await(() -> off.error != null && noLoader.error != null && !splashOff.seen.isEmpty());
        assertEquals(2, off.error.getCode());
        assertEquals(90002, noLoader.error.getCode());
        assertEquals(Collections.singletonList("error"), splashOff.seen);
        for (int i = 0; i < 50 && splashNoLoader.seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(Collections.singletonList("timeout"), splashNoLoader.seen);
    }
}
