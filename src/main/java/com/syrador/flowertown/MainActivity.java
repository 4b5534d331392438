/*
 * Hosts an Egret native game engine inside an Android activity and links the game's JavaScript to
 * native features. onCreate configures and starts the engine from one of two URLs. Before
 * starting, it registers named callbacks that the script can call for ads, payment, sharing,
 * login, clipboard, tracking, a visitor-id file and APK download, and it covers the game with a
 * loading overlay until the script asks to hide it. Native results go back through the static
 * jsEvent, which maps an AdCode to an event name and sends it through the static instance to
 * send2JS, so instance must be set before any reply. APK updates flow from downloadApk to
 * installApk, possibly through the unknown-sources settings screen and onActivityResult, and end
 * in openApkInstaller.
 */
package com.syrador.flowertown;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.syrador.flowertown.add.AdCode;
import com.syrador.flowertown.alipay.AlipayManager;
import com.syrador.flowertown.sdk.PrivacyDialog;
import com.syrador.flowertown.sdk.onegame.OneGameEgretDispatch;
import com.syrador.flowertown.sdk.onegame.OneGameSDKHelper;
import com.syrador.flowertown.trackingio.TrackingManager;
import com.syrador.flowertown.utils.DownloadUtils;
import com.syrador.flowertown.utils.Util;
import com.syrador.flowertown.widget.AgeTipDialog;
import com.syrador.flowertown.wxapi.WeChatManager;
import com.google.gson.JsonObject;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.fenvenex.shadow.branch.AdSdkInitializer;
import com.fenvenex.shadow.branch.RewardVideoHelper;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import me.jessyan.progressmanager.body.ProgressInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public static final String appState = "state";
    public static final String appError = "error";
    public static final String errorLoadFailed = "load";
    public static final String errorJSCorrupted = "stopRunning";
    public static final String stateEngineStarted = "starting";
    public static final String stateEngineRunning = "running";

    /**
     * Created in onCreate before the OpenGL ES check, so it is non-null from then on even when
     * onCreate returns early. onPause and onResume forward to it, and the account-file callbacks
     * read its preloadPath.
     */
    public EgretNativeAndroid egretEngine;

    /**
     * The engine's root frame layout. It is assigned only after initialize succeeds, and until
     * then it is null. addAgeTipView adds the loading overlay to it and removeLoadingView takes
     * the overlay off it.
     */
    public FrameLayout rootLayout;

    /**
     * The loading overlay inflated by addAgeTipView. It is null until then, which is why
     * removeLoadingView checks it before removing.
     */
    public RelativeLayout loadingLayout;

    /**
     * Set at the start of onCreate. jsEvent and several callbacks reach the activity through it,
     * so nothing may call jsEvent before onCreate has run.
     */
    public static MainActivity instance;

    public MainActivity() {
        rootLayout = null;
    }

    /**
     * Turns a result code into the event name the script listens for: the code's name with a "TT"
     * prefix and a "-js" suffix. For example, AdCode.DownloadApk gives "TTDownloadApk-js". A code
     * that matches no branch leaves eventName as "", and the result is still sent under that empty
     * name.
     */
    public static void jsEvent(int code, String result)
    {
        String eventName = "";
        if(code == AdCode.RewardVideoAd) {
            eventName = "TTRewardVideoAd-js";
        }else if(code == AdCode.SplashAd) {
            eventName = "TTSplashAd-js";
        }else if(code == AdCode.FullScreenVideoAd) {
            eventName = "TTFullScreenVideoAd-js";
        }else if(code == AdCode.BannerExpressAd) {
            eventName = "TTBannerExpressAd-js";
        }else if(code == AdCode.InteractionAd) {
            eventName = "TTInteractionAd-js";
        }else if(code == AdCode.LoginWx) {
            eventName = "TTLoginWx-js";
        }else if(code == AdCode.LoginQQ) {
            eventName = "TTLoginQQ-js";
        }else if(code == AdCode.LoginFaceBook) {
            eventName = "TTLoginFaceBook-js";
        }else if(code == AdCode.GetSystemInfoSync) {
            eventName = "TTGetSystemInfoSync-js";
        }else if(code == AdCode.GetUserInfo) {
            eventName = "TTGetUserInfo-js";
        }else if(code == AdCode.LoginGoogle) {
            eventName = "TTLoginGoogle-js";
        }else if(code == AdCode.ShareImage) {
            eventName = "TTShareImage-js";
        }else if(code == AdCode.GetVersionCode) {
            eventName = "TTGetVersionCode-js";
        }else if(code == AdCode.DownloadApk) {
            eventName = "TTDownloadApk-js";
        }else if(code == AdCode.PayAndroid) {
            eventName = "TTPayAndroid-js";
        }else if(code == AdCode.RetrieveVisitorAccountId) {
            eventName = "TTRetrieveVisitorAccountId-js";
        }else if(code == AdCode.CopyToClipboard) {
            eventName = "TTCopyToClipboard-js";
        }
        // Being static, this lets listeners and helpers reply without holding the activity; it
        // dereferences instance, which onCreate sets.
        instance.send2JS(eventName,result);
    }

    /**
     * Downloads to Util.getDownloadPath plus the fixed name "flowertown.apk". The two strings are
     * joined with no separator, so the path must already end with one. onActivityResult builds the
     * same path to find the file again. The listener reports progress to the script and starts the
     * install on success.
     */
    public void downloadApk(String url) {
        String mSavePath = Util.getDownloadPath(MainActivity.this);
        DownloadUtils.getInstance().download(url, mSavePath, "flowertown.apk", new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.d("MainActivity", "恭喜你下载成功，开始安装！==" + mSavePath + "flowertown.apk");
                // Same concatenation as in onActivityResult, so both places refer to one file.
                String filePath = mSavePath + "flowertown.apk";
                installApk(filePath);
            }

            @Override
            public void onDownloading(ProgressInfo progressInfo) {
                // Progress below completion goes to the script as
                // {"event":"onPercent","result":42} for 42 percent. The finishing report sends
                // {"event":"onFinish"} with no result, and installation itself starts from
                // onDownloadSuccess.
                if (!progressInfo.isFinish()) {
                    int progress = progressInfo.getPercent();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("event","onPercent");
                    jsonObject.addProperty("result",progress);
                    jsEvent(AdCode.DownloadApk,jsonObject.toString());
                }else{
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("event","onFinish");
                    jsEvent(AdCode.DownloadApk,jsonObject.toString());
                }
            }

            @Override
            public void onDownloadFailed() {
                // 下载失败
                JsonObject jsonObject = new JsonObject();
                // Failure is reported under the same DownloadApk event as progress, with
                // "onFailed" as its event, so the script tells outcomes apart by that field.
                jsonObject.addProperty("event","onFailed");
                jsEvent(AdCode.DownloadApk,jsonObject.toString());
            }


        });
    }

    /**
     * Only logs. Codes other than the two constants fall through silently. The value comes from
     * JSONObject.getString, which throws instead of returning null, so the switch never sees null.
     */
    public final void logErrorState(String code) {
        switch (code) {
            case errorLoadFailed:
                Log.e("MainActivity", "errorLoadFailed");
                break;
            case errorJSCorrupted:
                Log.e("MainActivity", "errorJSCorrupted");
                break;
        }
    }

    public final void logEngineState(String state) {
        switch (state) {
            case stateEngineStarted:
                Log.e("MainActivity", "stateEngineStarted");
                break;

            case stateEngineRunning:
                Log.e("MainActivity", "stateEngineRunning");
                break;
        }
    }
    public final void removeLoadingView()
    {
        // View changes must run on the UI thread. Posting them here lets the "hideBackground"
        // callback call this from whatever thread the engine uses for it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout != null) {
                    rootLayout.removeView(loadingLayout);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that anything started below, such as callbacks or SDK listeners, can
        // already reach the activity through instance and jsEvent.
        MainActivity.instance = this;

// 防止锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 注册微信
        WeChatManager.getInstance().regToWx(this);

        //  初始化支付宝
        AlipayManager.getInstance().init(MainActivity.this);

        // Launch options come from the starting intent: "Examine" (default 0) selects the game
        // URL, and "clearCache" (default false) goes into the engine config.
        Intent intent = getIntent();
        int Examine = intent.getIntExtra("Examine", 0);
        boolean clearCache = intent.getBooleanExtra("clearCache", false);

        //在这里创建EgretNativeAndroid对象，设置一些参数
        egretEngine = new EgretNativeAndroid(this);
        // Without OpenGL ES 2.0 the method stops after a toast. No content view is set, interfaces
        // are not registered and rootLayout stays null.
        if (!egretEngine.checkGlEsVersion()
        ) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        egretEngine.config.showFPS = false;
        egretEngine.config.fpsLogTime = 60;
        // Engine options are all set on config before initialize is called, since initialize is
        // the step that loads the game.
        egretEngine.config.disableNativeRender = true;
        egretEngine.config.clearCache = clearCache;

        // 加载游戏资源超时时长
        egretEngine.config.loadingTimeout = 0;

        egretEngine.config.immersiveMode = true;

        egretEngine.config.useCutout = true;
        // The storage root plus a path from a string resource. TTStoreVisitorAccountId and
        // TTRetrieveVisitorAccountId append "account" directly to it, so the resource path is
        // expected to end with a separator.
        egretEngine.config.preloadPath = Util.getSDPath(this)+getResources().getString(R.string.preloadPath);

        //注册供JS调用的接口
        registerExternalInterfaces();
        //设置onegame回调实现类
        OneGameSDKHelper.getInstance().setOneGameEgretDispatch(new OneGameEgretDispatch(this,egretEngine));
        // onDestroy clears the anti-addiction listener that the Application added once
        NumberOneGameSDK.defaultSDK().addAntiAddictionListener(OneGameSDKHelper.getInstance().antiAddictionListener);
        // Picks the start URL. With Examine 0 it loads assets_game_url with "?examine=0" and
        // further fixed query parameters. With Examine 2 it loads preload_game_url + "?examine=2"
        // and nothing else.
        boolean result = false;
        if (Examine == 0) {
            result = egretEngine.initialize(getResources().getString(R.string.assets_game_url) + "?examine=" + Examine + "&pid=PLAYER_ID_PLACEHOLDER&debug=true&skipGuide=1");
        } else {
            result = egretEngine.initialize(getResources().getString(R.string.preload_game_url) + "?examine=" + Examine);
        }
        // If initialize fails the method stops after a toast. No content view is set and
        // rootLayout stays null.
        if (!result) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The engine's root layout becomes the content view and is kept in rootLayout.
        // addAgeTipView must run after this assignment because it adds the overlay to rootLayout.
        setContentView(egretEngine.getRootFrameLayout());
        rootLayout = egretEngine.getRootFrameLayout();
        addAgeTipView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NumberOneGameSDK.defaultSDK().clearAntiAddictionListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back never reaches the default
        // handling that would finish the activity. Other keys follow normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the engine's run state in step with the activity's lifecycle. resume below undoes
        // this pause.
        egretEngine.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        egretEngine.resume();
    }

    public final void addAgeTipView() {
        // 实例化布局对象
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflates the loading overlay without a parent; it is attached below with
        // rootLayout.addView and stays on top until the script calls "hideBackground".
        loadingLayout  = (RelativeLayout) inflater.inflate(R.layout.layout_loading, null);
        ImageView btnAge = (ImageView) loadingLayout.findViewById(R.id.iv_age);
        // The age icon on the overlay opens an AgeTipDialog each time it is tapped. A new dialog
        // is made per tap.
        btnAge.setOnClickListener( new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgeTipDialog dialog = new AgeTipDialog(MainActivity.this);
                dialog.show();
            }
        });
        rootLayout.addView(loadingLayout);
    }

    //向遊戲引擎間接註冊者函式
    public final void registerExternalInterfaces() {
        //捕获异常
        egretEngine.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Expects JSON such as {"error":"load"}. If parsing fails, or the "error" key is
                // missing, the method logs and returns early, so the raw message is logged only
                // when parsing succeeds.
                try {
                    JSONObject json = new JSONObject(message);
                    String state = json.getString(appError);
                    logErrorState(state);
                } catch (JSONException e) {
                    Log.e("MainActivity", "onError message failed to analyze");
                    return;
                }

                Log.e("MainActivity", "Native get onError message: " + message);
            }
        });
        //捕获状态
        egretEngine.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Unlike "@onError", a parse failure here does not return, so the raw message is
                // logged in both cases.
                try {
                    JSONObject json = new JSONObject(message);
                    String state = json.getString(appState);
                    logEngineState(state);
                } catch (JSONException e) {
                    Log.e("MainActivity", " onState message failed to analyze");
                }

                Log.e("MainActivity", "Native get onState message: " + message);
            }
        });


        egretEngine.setExternalInterface("TTRewardVideoAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity","RewardVideoAd"+message);
                // Expects {"gametype":"..."}. If parsing fails, sGametype stays "" and the ad is
                // still requested with that empty type. json may then be null, which
                // String.valueOf logs as "null".
                String sGametype = "";
                JSONObject json = null;
                try {
                    json = new JSONObject(message);
                    sGametype = json.getString("gametype");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("MainActivity",String.valueOf(json));
                showRewardVideo(sGametype);
            }
        });

        egretEngine.setExternalInterface("TTShareImage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity","TTShareImage: "+message);
                // All three keys are required. If any is missing, getString throws, so nothing is
                // shared and no reply is sent to the script.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String imageBase64 = jsonObject.getString("imageBase64");
                    WeChatManager.getInstance().shareImage(imageBase64, title, content,0);
                } catch (JSONException e) {
				    e.printStackTrace();							   
                }
            }
        });

        egretEngine.setExternalInterface("hideBackground", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message content is ignored; any call removes the loading overlay.
                removeLoadingView();
            }
        });
        egretEngine.setExternalInterface("TTLoginQQ", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });
        egretEngine.setExternalInterface("TTLoginWX", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity",message);
            }
        });
        egretEngine.setExternalInterface("TTShowToast", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // Shows the message text verbatim as a short toast, using the static instance as
                // context.
                Toast toast = Toast.makeText(MainActivity.instance,message,Toast.LENGTH_SHORT);
                toast.show();
                Log.e("MainActivity",message);
            }
        });
        egretEngine.setExternalInterface("TTGetUserInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","TTGetUserInfo "+ message);
                // The message is a plain string, not JSON. Only "wx" leads to an action, the
                // WeChat manager's loginWeiXin. "fb", "gg" and any other value do nothing.
                if(message.equals("fb")){

                }else if(message.equals("gg")){

                }else if(message.equals("wx")){
                    WeChatManager.getInstance().loginWeiXin();
                }

            }
        });


        egretEngine.setExternalInterface("TTGetSystemInfoSync", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","GetSystemInfoSync");
                // Replies at once through jsEvent with the string Util.GetSystemInfo builds. The
                // incoming message is not read.
                jsEvent(AdCode.GetSystemInfoSync,Util.GetSystemInfo(MainActivity.instance));
            }
        });


        egretEngine.setExternalInterface("TTPayAndroid", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","PayAndroid"+ message);
                // Needs the keys "type", "paydata" and "result". "wx" goes to the WeChat manager
                // and "ali" to the Alipay manager, each receiving paydata and result unchanged.
                // Any other type is ignored. TextUtils.equals would also accept a null type
                // without throwing.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String type = jsonObject.getString("type");
                    String paydata = jsonObject.getString("paydata");
                    String result = jsonObject.getString("result");
                    if(TextUtils.equals(type,"wx")){// 微信支付
                        WeChatManager.getInstance().prepayWeixin(paydata,result);
                    }else if(TextUtils.equals(type,"ali")){// 支付宝支付
                        AlipayManager.getInstance().prepayAli(paydata,result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        egretEngine.setExternalInterface("TTGetVersionCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","TTGetVersionCode");
                // The version code is sent as a decimal string; for example, version code 12 is
                // sent as "12".
                jsEvent(AdCode.GetVersionCode,String.format("%d",Util.getVersionCode(MainActivity.instance)));
            }
        });

        egretEngine.setExternalInterface("TTDownloadApk", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","TTDownloadApk");
                // Expects {"url":"..."}. A missing "url" throws JSONException, and then no
                // download starts and the script gets no reply.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String url = jsonObject.getString("url");
                    downloadApk(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        egretEngine.setExternalInterface("TTReport", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","TTReport"+ message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String dataType = jsonObject.getString("dataType");
                    String reportData = jsonObject.getString("reportData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        egretEngine.setExternalInterface("TTStoreVisitorAccountId", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The id file lives at preloadPath + "account/account.txt", and the directory is
                // created first if it is absent. FileOutputStream without append truncates the
                // file, so each call replaces the stored id, and println adds a line terminator
                // after the message.
                String fileDir = egretEngine.config.preloadPath+"account";
                Log.e("MainActivity","StoreVisitorAccountId,"+ message+",fileDir:"+fileDir);
                File dir  = new File(fileDir);
                if (!dir.exists()) {// 如果文件夹不存在
                    dir.mkdirs();// 创建文件夹
                }
                String filename = "account.txt";
                File file = new File(fileDir, filename);
                // 初始化一个FileOutputStream对象
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Closing the PrintWriter also closes the stream under it. The fos.close that
                    // follows then acts on a stream that is already closed.
                    PrintWriter pw = new PrintWriter(fos);
                    pw.println(message);
                    pw.flush();
                    pw.close();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.i("MainActivity", "******* File not found. Did you" +
                            " add a WRITE_EXTERNAL_STORAGE permission to the   manifest?");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        egretEngine.setExternalInterface("TTRetrieveVisitorAccountId", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Uses the same path as the store callback. A missing directory or file leaves
                // accountid as "" and that empty string is still sent back. readLine drops line
                // terminators and lines are joined without separators, so an id stored as "abc"
                // plus a newline comes back as "abc".
                String fileDir = egretEngine.config.preloadPath+"account";
                Log.e("MainActivity","RetrieveVisitorAccountId,"+ message+",fileDir:"+fileDir);
                String accountid = "";
                File fileP = new File(fileDir);
                if (!fileP.exists()) {// 如果文件夹不存在
                    Log.e("MainActivity","RetrieveVisitorAccountId,没找到目录："+fileDir);
                }else {
                    Log.e("MainActivity","RetrieveVisitorAccountId,找到目录："+fileDir);
                    String filename = "account.txt";
                    File file = new File(fileDir, filename);
                    if(!file.exists()){
                        Log.e("MainActivity","RetrieveVisitorAccountId,没找到文件："+file.getPath());
                    }else{
                        Log.e("MainActivity","RetrieveVisitorAccountId,找到文件："+file.getPath());
                        BufferedReader br = null;
                        StringBuilder sb = new StringBuilder();
                        String line;
                        try {
                            br = new BufferedReader(new FileReader(file));
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                            }
                            br.close();
                            // accountid is assigned only after the whole file has been read. A
                            // read error therefore still replies "" instead of a partial id.
                            accountid = sb.toString();
                        } catch (IOException e) {
                            Log.e("MainActivity","Can not read file: " + e.toString());
                        } finally {
                            // Runs on success too, after the close above. Closing a reader that is
                            // already closed has no effect, so the second close is harmless.
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    Log.e("MainActivity","Can not close file: " + e.toString());
                                }
                            }
                        }
                    }

                }

                jsEvent(AdCode.RetrieveVisitorAccountId,accountid);
            }
        });
        egretEngine.setExternalInterface("TTCopyToClipboard", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity","CopyToClipboard,"+ message);
                    // Devices older than API 11 only have the text-only
                    // android.text.ClipboardManager. Newer ones use
                    // android.content.ClipboardManager with a plain-text ClipData labelled
                    // "label".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//如果版本低于3.0版本
                        //把数据复制到剪贴板
                        android.text.ClipboardManager clm = (android.text.ClipboardManager) instance
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clm.setText(message);
                    } else {//如果版本高于3.0版本
                        //把数据复制到剪贴板
                        android.content.ClipboardManager clm = (android.content.ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("label", message);
                        clm.setPrimaryClip(clipData);
                    }
                // Echoes the copied text back to the script as confirmation, whichever clipboard
                // branch ran.
                jsEvent(AdCode.CopyToClipboard,message);
            }
        });
        egretEngine.setExternalInterface("TTTrackingIO", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity","TrackingIO"+ message);
                try {
                    // dataType selects the report, and each case reads its own keys. An unknown
                    // dataType does nothing. Catching Exception means a missing key, a type
                    // mismatch or a failure inside TrackingManager only prints a stack trace.
                    JSONObject jsonObject = new JSONObject(message);
                    String dataType = jsonObject.getString("dataType");
                    Log.d("MainActivity","TrackingIO进入try了，当前dataType："+dataType);
                    switch (dataType){
                        case "SetLogin":
                            TrackingManager.reportLogin(jsonObject.getString("accountId"));
                            break;
                        case "SetRegister":
                            TrackingManager.reportRegister(jsonObject.getString("accountId"));
                            break;
                        case "SetPayment":
                            // currencyAmount is read as a double and narrowed to float, so 6.0
                            // becomes 6.0f. Amounts with more digits than float holds lose
                            // precision.
                            TrackingManager.reportPayment(jsonObject.getString("transactionId"), jsonObject.getString("paymentType"), jsonObject.getString("currencyType"), (float) jsonObject.getDouble("currencyAmount"));
                            break;
                        case "SetEvent":
                            TrackingManager.reportEvent(jsonObject.getString("eventName"));
                            break;
                        case "SetAppDuration":
                            // duration must be numeric in the JSON, since getLong accepts a number
                            // or a numeric string but throws on anything else.
                            TrackingManager.reportAppDuration(jsonObject.getLong("duration"));
                            break;
                        case "SetAdShow":
                            TrackingManager.reportAdShow(jsonObject.getString("adPlatform"), jsonObject.getString("adId"), jsonObject.getString("fill"));
                            break;
                        case "SetAdClick":
                            TrackingManager.reportAdClick(jsonObject.getString("adPlatform"), jsonObject.getString("adId"));
                            break;
                        case "TestSample":
                            TrackingManager.testSample(jsonObject.getString("hello"));
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();							   
                }
            }
        });

        egretEngine.setExternalInterface("TTOneGameLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity","OneGameLogin,"+message);
                // Login always goes through the privacy check. On the first run it may show the
                // consent dialog before logging in.
                checkPrivacyAndLogin();
            }
        });
    }




    public final void checkPrivacyAndLogin()
    {
        // The "first_install" flag is false until the user agrees in the dialog. Confirming sets
        // it to true, and from then on the else branch logs in directly.
        if (!Util.getBoolForKey(this,"first_install",false)){
            // The consent text is built inline as a SpannableStringBuilder and shown in the dialog
            // exactly as written here.
            SpannableStringBuilder message = new SpannableStringBuilder("隐私政策\n" +
                    "\n" +
                    "引言\n" +
                    "\n" +
                    "示例互娱工作室非常重视用户的隐私保护，因此制定了本涵盖如何收集、使用、披露、分享以及存储用户的信息的《隐私政策》。用户在使用我们的产品或服务时，我们可能会收集和使用您的相关信息。我们希望通过本《隐私政策》向您说明，在使用我们的产品或服务时，我们如何收集、使用、储存和分享这些信息，以及我们为您提供的访问、更新、控制和保护这些信息的方式。本《隐私政策》适用于用户与示例互娱工作室交互行为以及用户注册和使用示例互娱工作室的服务，我们建议您仔细地阅读本政策，以帮助您了解维护自己隐私权的方式。为了使您充分理解本政策的内容，本政策中与您的权益存在或可能存在重大关系的条款，我们已采用粗体字进行标注提示您注意。 您使用或继续使用我们的产品或服务，即表示您同意我们按照本《隐私政策》收集、使用、储存和分享您的相关信息。\n" +
                    "\n" +
                    "我们可能收集的信息\n" +
                    "\n" +
                    "依照相关法律法规的要求或者特定功能及服务需要，我们在提供产品或服务时可能会收集、储存和使用下列与您有关的信息。如果您不提供相关信息，可能无法注册成为我们的用户或无法享受我们提供的某些服务，或者无法达到相关产品或服务拟达到的效果。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "您提供的信息\n" +
                    "\n" +
                    "• 您在注册账户或使用我们的产品或服务时，向我们提供的相关个人信息，例如电话号码、身份证明、电子邮件等；\n" +
                    "\n" +
                    "• 如您使用的我们的产品或服务需与您的银行账户或其他支付工具的账户关联方能实现时，您向我们提供您的银行账户信息或其他支付工具的账户信息；\n" +
                    "\n" +
                    "• 您通过我们的客服或参加我们举办的活动时所提交的信息，例如，您参与我们线上活动时填写的调查问卷中可能包含您的姓名、电话、家庭地址等信息；\n" +
                    "\n" +
                    "您通过我们的产品或服务向其他方提供的共享信息，以及您使用我们的产品或服务时所储存的信息。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "其他方分享的您的信息\n" +
                    "\n" +
                    "• 其他方使用我们的产品或服务时所提供有关您的共享信息。\n" +
                    "\n" +
                    "• 我们可能会获得您在使用第三方合作伙伴的产品或服务时所产生或分享的信息。请您仔细阅读第三方合作伙伴产品或服务的用户协议或隐私政策。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "我们获取的您的信息\n" +
                    "\n" +
                    "您使用产品或服务时我们可能收集如下信息：\n" +
                    "\n" +
                    "• 日志信息，指您使用我们的产品或服务时，系统可能通过cookies、web beacon或其他方式自动采集的技术信息，包括：\n" +
                    "\n" +
                    "o 设备或软件信息，例如您的移动设备、网页浏览器或用于接入我们产品或服务的其他程序所提供的配置信息、您的IP地址、移动设备所用的型号和操作系统版本、设备识别码、设备唯一标识符、电池、信号强度、网络类型等；\n" +
                    "\n" +
                    "o 在使用我们的产品或服务时搜索或浏览的信息，例如您使用的网页搜索词语、访问的社交媒体页面url地址，以及您在使用我们的产品或服务时浏览或要求提供的其他信息和内容详情；\n" +
                    "\n" +
                    "o 有关您曾使用的移动应用（APP）和其他软件的信息，以及您曾经使用该等移动应用和软件的信息；\n" +
                    "\n" +
                    "o 您通过我们的产品或服务进行通讯的信息，例如曾通讯的账号，以及通讯时间、数据和时长；\n" +
                    "\n" +
                    "o 您通过我们的产品或服务分享的内容所包含的信息（元数据），例如拍摄或上传的共享照片或录像的日期、时间或地点等。\n" +
                    "\n" +
                    "• 位置信息，指您使用我们基于位置提供的相关服务时，收集的有关您位置的信息，包括：\n" +
                    "\n" +
                    "o 您通过具有并开启定位功能的移动设备使用我们的产品或服务时，通过IP地址、GPS、基站或WLAN（如WiFi）等方式收集的您的地理位置信息；\n" +
                    "\n" +
                    "o 您或其他用户提供的包含您所处地理位置的实时信息，例如您提供的账户信息中包含的您所在地区信息，您或其他人上传的显示您当前或曾经所处地理位置的共享信息，您或其他人共享的照片包含的地理标记信息；\n" +
                    "\n" +
                    "o 您可以通过关闭定位功能，停止对您的地理位置信息的收集。\n" +
                    "\n" +
                    "• 其他相关信息。为了帮助您更好地使用我们的产品或服务，我们会收集、记录相关信息。例如，您使用应用程序的频率、故障信息、总体使用情况、性能数据以及应用程序的来源。\n" +
                    "\n" +
                    "我们如何使用您的信息\n" +
                    "\n" +
                    "我们可能将在向您提供产品或服务的过程之中所收集的信息用作下列用途，若我们超出以下用途使用您的信息，我们将再次向您进行说明，并征得您的同意。\n" +
                    "\n" +
                    "• 帮助您完成注册及登录\n" +
                    "\n" +
                    "当您注册或使用示例互娱工作室游戏或服务时，您应当提供您的真实姓名、身份证信息以及基本注册或登录信息（包括手机号码、电子邮箱地址等），并创建您的账号、用户名和密码。我们会收集您的网络身份标识信息及个人常用设备信息，用于标记您为示例互娱工作室游戏的用户。如果您使用第三方账号关联登录示例互娱工作室游戏，我们会收集您相关账号的唯一标识、头像、昵称等，用于保存您的登录信息，以便您在不同设备登录。若您使用第三方账号关联登录示例互娱工作室游戏，您仍然应当提供您的真实姓名、身份证信息以及基本注册或登录信息（包括手机号码、电子邮箱地址等）。若您拒绝提供上述应当提供之信息，则您将只能使用游客模式体验示例互娱工作室游戏，游客模式会受到体验游戏时长、游戏功能以及游戏信息保存等方面的限制。\n" +
                    "\n" +
                    "• 向您提供服务\n" +
                    "\n" +
                    "我们所收集和使用的信息是为您提供产品或服务的必要条件，如缺少相关信息，我们可能无法为您提供产品或服务的核心内容，例如：\n" +
                    "\n" +
                    "（1）当您在游戏中通过文字、图片、语音、视频及其他方式与其他玩家进行互动，我们可能会收集并保存您发送的上述信息内容用于过滤色情、暴力、政治、辱骂、恶意广告等不当内容，以此净化游戏环境，维护健康的上网环境。\n" +
                    "（2）当您使用示例互娱工作室游戏的消费功能时，我们会收集您的充值记录、消费记录等信息，以便您查询您的交易记录，同时尽最大程度保护您的虚拟物品安全。充值记录、消费记录属于敏感信息，收集上述信息为实现示例互娱工作室游戏的消费功能所必须，否则将无法完成交易。\n" +
                    "（3）在部分服务项目中，为便于向您交付商品或服务，您需提供收货人个人身份信息、姓名、收货地址、邮政编码、收货人、联系电话、支付状态等信息。如果您拒绝提供此类信息，我们将无法完成相关交付服务。\n" +
                    "（4）如您希望与附近的游戏玩家互动或使用其他基于位置提供的相关服务、功能，在您授权同意后，我们会收集您的地理位置信息，用于寻找附近的游戏玩家、与附近的玩家匹配、组队等，或提供基于位置提供的相关服务。地理位置信息属于敏感信息，拒绝提供该信息只会导致您无法使用基于位置提供的相关服务或功能，但不影响您正常使用示例互娱工作室游戏的其他功能。\n" +
                    "（5）当您与我们联系时，我们可能会保存您的通信/通话记录和内容或您留下的联系方式等信息，以便与您联系或帮助您解决问题，或记录相关问题的处理方案及结果。\n" +
                    "（6）如您希望通过语音、视频与其他游戏玩家互动、参与直播，在您授权同意后，游戏会访问您的麦克风、摄像头，为您提供语音聊天、直播互动等功能。\n" +
                    "\n" +
                    "在我们提供产品或服务时，我们可能会收集、使用或整合您的账户信息、交易信息、设备信息、日志信息以及第三方取得您授权或依据法律共享的信息用于身份验证、安全防范、诈骗监测、存档和备份用途，确保我们向您提供的产品和服务的安全性。\n" +
                    "\n" +
                    "帮助我们设计新产品或服务，改善我们现有产品或服务。\n" +
                    "\n" +
                    "使我们更加了解您如何接入和使用我们的产品或服务，从而针对性地回应您的个性化需求，例如语言设定、位置设定、个性化的帮助服务和指示，或对您和其他用户作出其他方面的回应。\n" +
                    "\n" +
                    "• 为保障您的游戏账号安全，营造公平、健康及安全的游戏环境，我们会收集您的游戏识别信息、硬件及操作系统信息、进程及游戏崩溃记录等信息，以用于打击破坏游戏公平环境或干扰、破坏游戏服务正常进行的行为（如用于检测盗版、扫描外挂、防止作弊等）。\n" +
                    "\n" +
                    "• 我们可能使用您的信息（例如您的浏览及搜索记录、设备信息、位置信息、交易信息），用于提取您的浏览、搜索偏好、行为习惯、位置信息相关特征，以便向您提供与您更加相关的广告以替代普遍投放的广告、评估我们服务中的广告和其他促销及推广活动的效果，并加以改善。\n" +
                    "\n" +
                    "• 管理软件，例如软件认证、软件升级等。\n" +
                    "\n" +
                    "• 邀请您参与有关我们产品和服务的调查。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "为了让您有更好的体验、改善我们的产品或服务或您同意的其他用途，在符合相关法律法规的前提下，我们可能将通过某一项产品或服务所收集的信息，以汇集信息或者个性化的方式，用于我们的其他产品或服务。例如，在您使用我们的一项产品或服务时所收集的信息，可能在另一产品或服务中用于向您提供特定内容，或向您展示与您相关的、非普遍推送的信息。如果我们在相关产品或服务中提供了相应选项，您也可以主动授权我们将该产品或服务所提供和储存的信息用于我们的其他产品或服务。\n" +
                    "\n" +
                    "根据相关法律法规及国家标准，以下情形中，我们可能会收集、使用您的相关个人信息无需征求您的授权同意：\n" +
                    "\n" +
                    "• 与国家安全、国防安全等国家利益直接相关的；与公共安全、公共卫生、公共知情等重大公共利益直接相关的；\n" +
                    "\n" +
                    "o 与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                    "\n" +
                    "o 出于维护您或其他个人的生命、财产、声誉等重大合法权益但又很难得到本人同意的；\n" +
                    "\n" +
                    "o 所收集的个人信息是您自行向社会公众公开的；\n" +
                    "\n" +
                    "o 从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道；\n" +
                    "\n" +
                    "o 根据您要求签订和履行合同所必需的；\n" +
                    "\n" +
                    "o 用于维护所提供的产品或服务的安全稳定运行所必需的，例如发现、处置产品或服务的故障；\n" +
                    "\n" +
                    "o 为开展合法的新闻报道所必需的；\n" +
                    "\n" +
                    "o 出于公共利益开展统计或学术研究所必要，且其对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n" +
                    "\n" +
                    "o 法律法规规定的其他情形。\n" +
                    "\n" +
                    "您如何访问和控制自己的个人信息\n" +
                    "\n" +
                    "我们将尽量采取适当的技术手段，保证您可以访问、修改和在注销账户时删除自己的注册信息或使用我们的服务时提供的其他个人信息，您访问、修改和删除个人信息的范围和方式将取决于您使用的具体服务。在访问、修改和删除前述信息时，我们可能会要求您进行身份验证，以保障账户安全。\n" +
                    "\n" +
                    "请您理解，您的上述所有访问、修改或删除均应当在符合法律法规及政府规章、条例的前提下进行，且由于技术所限、法律或监管要求，我们可能无法满足您的所有要求，我们会在合理的期限内答复您的请求。\n" +
                    "\n" +
                    "在符合示例互娱工作室与您达成的其他协议约定条件及国家相关法律法规规定的情况下，您的示例互娱工作室游戏账号可能被注销或删除。当账号注销或被删除后，与该账号相关的、相应产品或服务项下的全部服务资料和数据将依照相应协议约定删除或处理。\n" +
                    "\n" +
                    "我们如何分享、转让或披露您的信息\n" +
                    "\n" +
                    "除以下情形外，未经您同意，我们以及我们的关联公司不会与任何第三方分享您的个人信息：\n" +
                    "\n" +
                    "• 我们以及我们的关联公司，可能将您的个人信息与我们的关联公司、合作伙伴及第三方服务供应商、承包商及代理（例如代表我们发出电子邮件或推送通知的通讯服务提供商、为我们提供位置数据的地图服务供应商）分享（他们可能并非位于您所在的法域），用作下列用途：\n" +
                    "\n" +
                    "o 向您提供我们的产品或服务；\n" +
                    "\n" +
                    "o 实现“我们如何使用您的信息”部分所述目的；\n" +
                    "\n" +
                    "o 履行我们在本《隐私政策》或示例互娱工作室与您达成的其他协议中的义务和行使我们的权利；\n" +
                    "\n" +
                    "o 理解、维护和改善我们的产品或服务。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "如我们或我们的关联公司与任何上述第三方分享您的个人信息，我们将努力确保该等第三方在使用您的个人信息时遵守本《隐私政策》及我们要求其遵守的其他适当的保密和安全措施，否则我们将要求该等第三方重新向您征求授权同意。\n" +
                    "\n" +
                    "• 随着我们业务的持续发展，我们以及我们的关联公司有可能进行合并、收购、资产转让或类似的交易，您的个人信息有可能作为此类交易的一部分而被转移。我们将通过推送通知、公告等形式告知您相关情形，按照法律法规及不低于本政策所要求的标准继续保护或要求新的管理者继续保护您的个人信息。\n" +
                    "\n" +
                    "• 我们或我们的关联公司还可能为以下需要而保留、保存、分享、披露您的个人信息：\n" +
                    "\n" +
                    "o 您或您的监护人授权或同意示例互娱工作室披露的；\n" +
                    "\n" +
                    "o 遵守适用的法律法规；\n" +
                    "\n" +
                    "o 遵守法院命令或其他法律程序的规定；\n" +
                    "\n" +
                    "o 遵守相关政府机关的要求；\n" +
                    "\n" +
                    "o 为遵守适用的法律法规、维护社会公共利益，或保护我们的客户、我们或我们的集团公司、其他用户或雇员的人身和财产安全或合法权益所合理必需的用途；\n" +
                    "\n" +
                    "o 根据示例互娱工作室游戏各服务条款及声明中的相关规定，或者示例互娱工作室认为必要的其他情形下。\n" +
                    "\n" +
                    "• 根据相关法律法规及国家标准，在以下情形中，我们可能会依法共享、转让、公开披露您的个人信息无需征得您的同意：\n" +
                    "\n" +
                    "o 与国家安全、国防安全直接相关的；\n" +
                    "\n" +
                    "o 与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                    "\n" +
                    "o 与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                    "\n" +
                    "o 出于维护您或其他个人的生命、财产等重大合法权益但又很难得到您本人同意的；\n" +
                    "\n" +
                    "o 您自行向社会公众公开的个人信息；\n" +
                    "\n" +
                    "o 从合法公开披露的信息中收集的个人信息，例如：合法的新闻报道、政府信息公开等渠道。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "我们会将所收集到的信息在进行去标识化处理用于大数据分析。我们可能对外公开并与我们的合作伙伴分享经统计加工后不含身份识别内容的信息，用于了解用户如何使用我们产品或服务或让公众了解我们产品或服务的总体使用趋势。\n" +
                    "\n" +
                    "根据法律规定，共享、转让经去标识化处理的信息，且确保数据接收方无法复原并重新识别信息主体的，不属于信息的对外共享、转让及公开披露行为，对此类数据的保存及处理将无需另行向您通知并征得您的同意。\n" +
                    "\n" +
                    "信息安全\n" +
                    "\n" +
                    "我们遵守法律法规的规定，将境内收集的用户个人信息存储于境内。\n" +
                    "\n" +
                    "我们仅在本《隐私政策》所述目的所必需的期间和法律法规要求的时限内保留您的个人信息。但在下列情况下，我们有可能在符合法律要求的情况下，更改个人信息的存储时间：\n" +
                    "\n" +
                    "o 遵守适用的法律法规；\n" +
                    "\n" +
                    "o 遵守法院命令或其他法律程序的规定；\n" +
                    "\n" +
                    "o 遵守相关政府机关的要求；\n" +
                    "\n" +
                    "o 为遵守适用的法律法规、维护社会公共利益，或保护我们的客户、我们或我们的集团公司、其他用户或雇员的人身和财产安全或合法权益所合理必需的用途。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "我们将按业界成熟的安全标准，采取合理必要的安全保护措施，以降低信息丢失、不当使用、未经授权阅览或披露的风险。例如，在某些产品或服务中，我们将利用加密技术（例如SSL）来保护您提供的个人信息。但请您理解，由于技术的限制以及可能存在的各种恶意手段，即便我们已经尽量加强安全措施，也无法始终保证信息百分之百的安全。您需要了解，您接入我们的服务所用的系统和通讯网络，有可能因我们可控范围外的因素而出现问题。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "在发生个人信息安全事件的场合，我们将按照法律法规的要求，及时向您告知：安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们将及时将事件相关情况以邮件、信函、电话、推送通知等方式告知您，难以逐一告知个人信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按照监管部门要求，主动上报个人信息安全事件的处置情况。\n" +
                    "\n" +
                    "您分享的信息\n" +
                    "\n" +
                    "我们的多项服务，可让您不仅与您的网络游戏，也与使用该服务的所有用户公开分享您的相关信息，例如，您在我们的服务中所上传或发布的信息（包括您公开的个人信息、您建立的名单）、您对其他人上传或发布的信息作出的回应，以及包括与这些信息有关的位置数据和日志信息。使用我们服务的其他用户也有可能分享与您有关的信息（包括位置数据和日志信息）。特别是，我们的社交媒体服务，是专为使您与世界各地的用户共享信息而设计，您可以使共享信息实时、广泛地传递。只要您不删除共享信息，有关信息会一直留存在公共领域；即使您删除共享信息，有关信息仍可能由其他用户或不受我们控制的第三方独立地缓存、复制或储存，或由其他用户或该等第三方在公共领域保存。\n" +
                    "\n" +
                    "因此，请您谨慎考虑通过我们的服务上传、发布和交流的信息内容。在一些情况下，您可通过我们某些服务的隐私设定来控制有权浏览您共享信息的用户范围。如要求从我们的服务中删除您的相关信息，请通过联系我们来确认操作的方式，且任何的删除信息操作需要对您进行身份验证。\n" +
                    "\n" +
                    "示例互娱工作室的用户可以选择是否披露信息。有些信息是登记我们的服务所必需的，但大多数其他信息的提供是由用户决定的。示例互娱工作室将视用户舒适度及自主选择为首位。\n" +
                    "\n" +
                    "示例互娱工作室为用户提供不计其数的网络互动活动，为便于用户参与互动活动并获取互动奖品，示例互娱工作室通常要求申请者在联系方法(通讯地址和电话)之外，还要根据其个人兴趣填写表格。此类信息被示例互娱工作室用来累积其用户的数据。如果用户不想提供所要求的信息和参加此类活动，这完全由用户自行决定。\n" +
                    "\n" +
                    "有关信息更新与公开的特别提示\n" +
                    "\n" +
                    "示例互娱工作室鼓励用户更新和修改其个人信息以使其有效。\n" +
                    "\n" +
                    "请记住，无论何时您自愿披露个人信息（如在留言板、通过电子邮件或在聊天区公布），此种信息可能被他人收集及使用，因此造成您的个人信息泄露，示例互娱工作室不承担责任，如果您将个人信息公布在上述渠道，您就有可能造成个人信息泄露。因此，我们提醒并请您慎重考虑是否有必要在上述渠道公开您的个人信息。\n" +
                    "\n" +
                    "您分享的敏感个人信息\n" +
                    "\n" +
                    "某些个人信息因其特殊性可能被认为是敏感个人信息，例如您的个人身份信息、个人财产信息、交易信息、定位信息等。请注意，您在我们的服务中所提供、上传或发布的内容和信息，可能会泄露您的敏感个人信息。您需要谨慎地考虑，是否在使用我们的服务时披露您的敏感个人信息。您同意按本《隐私政策》所述的目的和方式来处理您的敏感个人信息。\n" +
                    "\n" +
                    "我们可能如何收集信息\n" +
                    "\n" +
                    "我们或我们的第三方合作伙伴，可能通过cookies和web beacon等同类技术收集和使用您的信息，并将该等信息储存。\n" +
                    "\n" +
                    "我们使用自己的cookies和web beacon等同类技术，目的是为您提供更个性化的用户体验和服务，并用于以下用途：\n" +
                    "\n" +
                    "• 记住您的身份。例如：cookies和web beacon有助于我们辨认您作为我们的注册用户的身份，或保存您向我们提供的有关您的喜好或其他信息；\n" +
                    "\n" +
                    "• 分析您使用我们产品或服务的情况。例如，我们可利用cookies和web beacon来了解您使用我们的服务进行什么活动，或哪些网页或服务最受您的欢迎；\n" +
                    "\n" +
                    "• 广告优化。Cookies和web beacon有助于我们根据您的信息，向您提供与您相关的广告而非进行普遍的广告投放。\n" +
                    "\n" +
                    "我们为上述目的使用cookies和web beacon等同类技术的同时，可能将通过cookies和web beacon等同类技术收集的非个人身份信息，经统计加工后提供给广告商或其他合作伙伴，用于分析用户如何使用我们的产品或服务，并用于广告服务。\n" +
                    "\n" +
                    "我们的产品和服务上可能会有我们的第三方合作方放置的cookies和web beacon等同类技术。这些cookies和web beacon等同类技术可能会收集与您相关的非个人身份信息，以用于分析用户如何使用该等服务、向您发送您可能感兴趣的广告，或用于评估广告服务的效果。我们会严格要求第三方合作方遵守本政策的相关规定。\n" +
                    "\n" +
                    "您可以通过浏览器设置拒绝或管理cookies或web beacon等同类技术。但请注意，如果停用cookies或web beacon等同类技术，您有可能无法享受最佳的服务体验，某些服务也可能无法正常使用。同时，您还会收到同样数量的广告，只是这些广告与您的相关性会降低。\n" +
                    "\n" +
                    " \n" +
                    "\n" +
                    "设备权限调用\n" +
                    "\n" +
                    "我们在提供产品或服务的过程中，可能需要您开通一些设备权限，例如通知、相册、相机、手机通讯录、蓝牙等访问权限。您也可以在设备的设置功能中随时选择关闭部分或者全部权限，从而拒绝我们收集相应的个人信息。在不同设备中，权限显示方式及关闭方式可能有所不同，具体请参考设备及系统开发方说明或指引。\n" +
                    "\n" +
                    "您开启任一权限即代表您授权我们可以收集和使用相关信息来为您提供对应服务，您一旦关闭任一权限即代表您取消了授权，我们将不再基于对应权限继续收集和使用相关信息，也无法为您提供该权限所对应的服务。但是，您关闭权限的决定不会影响此前基于您的授权所进行的信息收集及使用。\n" +
                    "\n" +
                    "广告服务\n" +
                    "\n" +
                    "我们可能使用您的相关信息，向您提供与您更加相关的广告。\n" +
                    "\n" +
                    "• 我们也可能使用您的信息，通过我们的服务、电子邮件或其他方式向您发送营销信息，提供或推广我们或第三方的如下商品和服务：\n" +
                    "\n" +
                    "• 我们的商品或服务，我们的关联公司和合作伙伴的商品或服务，包括即时通讯服务、网上媒体服务、互动娱乐服务、社交网络服务、付款服务、互联网搜索服务、位置和地图服务、应用软件和服务、数据管理软件和服务、网上广告服务、互联网金融，以及其他社交媒体、娱乐、电子商务、资讯和通讯软件或服务（统称“互联网服务”）；\n" +
                    "\n" +
                    "第三方商品或服务，包括但不限于：互联网服务、食物和餐饮、体育、音乐、电影、电视、现场表演及其他艺术和娱乐、书册、杂志和其他刊物、服装和配饰、珠宝、化妆品、个人健康和卫生、电子、收藏品、家用器皿、电器、家居装饰和摆设、宠物、汽车、酒店、交通和旅游、银行、保险及其他金融服务、会员积分和奖励计划，以及我们认为可能与您相关的其他商品或服务。\n" +
                    "\n" +
                    "如您不希望我们将您的个人信息用作前述广告用途，您可以通过我们在广告中提供的相关提示，或在特定服务中提供的指引，要求我们停止为上述用途使用您的个人信息。\n" +
                    "\n" +
                    "我们可能向您发送的邮件和信息\n" +
                    "\n" +
                    "邮件和信息推送\n" +
                    "\n" +
                    "您在使用我们的服务时，我们可能使用您的信息向您的设备发送电子邮件、短信、资讯或推送通知。如您不希望收到这些信息，您可以按照我们的相关提示，在设备上选择取消订阅。\n" +
                    "\n" +
                    "与服务有关的公告\n" +
                    "\n" +
                    "我们可能在必要时（例如因系统维护而暂停某一项服务时）向您发出与服务有关的公告。您可能无法取消这些与服务有关、性质不属于推广的公告。\n" +
                    "\n" +
                    "我们服务中的第三方服务\n" +
                    "\n" +
                    "我们的服务可能包括或链接至第三方提供的社交媒体或其他服务（包括网站）。例如：\n" +
                    "\n" +
                    "您利用 “分享”键将某些内容分享到我们的服务，或您利用第三方连线服务登录我们的服务。这些功能可能会收集您的相关信息（包括您的日志信息），并可能在您的电脑装置cookies，从而正常运行上述功能；\n" +
                    "\n" +
                    "我们通过广告或我们服务的其他方式向您提供链接，使您可以接入第三方的服务或网站。\n" +
                    "\n" +
                    "该等第三方社交媒体或其他服务可能由相关的第三方或我们运营。您使用该等第三方的社交媒体服务或其他服务（包括您向该等第三方提供的任何个人信息），须受该第三方的服务条款及隐私政策（而非本《隐私政策》）约束，您需要仔细阅读其条款。本《隐私政策》仅适用于我们所收集的信息，并不适用于任何第三方提供的服务或第三方的信息使用规则，我们对任何第三方使用由您提供的信息不承担任何责任。\n" +
                    "\n" +
                    "未成年人使用我们的服务\n" +
                    "\n" +
                    "示例互娱工作室建议：任何未成年人参加网上活动应事先取得父母或其法定监护人（以下合称\"监护人\"）的同意。示例互娱工作室将根据国家相关法律法规的规定保护未成年人的相关信息。\n" +
                    "\n" +
                    "我们鼓励监护人指导未满十八周岁的未成年人使用我们的服务。我们建议未成年人鼓励他们的监护人阅读本《隐私政策》，并建议未成年人在提交的个人信息之前寻求监护人的同意和指导。如果您是未满十四周岁的儿童，请您通知您的监护人共同阅读本政策及我们的《儿童隐私保护规则》，并在您使用我们的服务、提交个人信息之前，寻求监护人的同意和指导。对于经监护人同意而收集您的信息，我们只会在受到法律允许、监护人明确同意或者保护您的权益所必要的情况下使用或公开披露此信息。如您的监护人不同意您按照本政策或《儿童隐私保护规则》使用我们的服务或向我们提供信息，请您立即终止使用我们的服务并及时通知我们，以便我们采取相应的措施。如果您是儿童的监护人，当您在帮助儿童完成产品或服务的注册、使用前，应当仔细阅读本政策及我们的《儿童隐私保护规则》，决定是否同意本政策及我们的《儿童隐私保护规则》并帮助儿童进行注册、使用，以便儿童能使用我们提供的产品或服务。\n" +
                    "\n" +
                    "隐私政策的适用范围\n" +
                    "\n" +
                    "除某些特定服务外，我们所有的服务均适用本《隐私政策》。这些特定服务将适用特定的个人信息保护声明或规则。针对某些特定服务的特定个人信息保护声明或规则，将更具体地说明我们在该等服务中如何使用您的信息。该特定服务的个人信息保护声明或规则构成本《隐私政策》的一部分。如相关特定服务的个人信息保护声明或规则与本《隐私政策》有不一致之处，适用该特定服务的个人信息保护声明或规则。\n" +
                    "\n" +
                    "除本《隐私政策》另有规定外，本《隐私条款》所用词语将与示例互娱工作室制定的其他公开条款所定义的词语具有相同的涵义。\n" +
                    "\n" +
                    "请您注意，本《隐私政策》不适用于以下情况：\n" +
                    "\n" +
                    "• 通过我们的服务而接入的第三方服务（包括任何第三方网站）收集的信息；\n" +
                    "\n" +
                    "• 通过在我们服务中进行广告服务的其他公司或机构所收集的信息。\n" +
                    "\n" +
                    "《隐私政策》的修改\n" +
                    "\n" +
                    "我们可能适时修订本《隐私政策》的条款，该等修订构成本《隐私政策》的一部分。如该等修订造成您在本《隐私政策》下权利的实质减少，我们将在修订生效前通过在主页上显著位置提示或向您发送电子邮件或以其他方式通知您。在该种情况下，若您继续使用我们的服务，即表示同意受经修订的本《隐私政策》的约束。\n" +
                    "\n" +
                    "我们鼓励您在每次访问示例互娱工作室游戏时都查阅我们的隐私政策。\n" +
                    "\n" +
                    " ");
            // Arguments are the dialog title, the body text, the confirm label and the decline
            // label. The decline label is passed as a SpannableStringBuilder.
            final PrivacyDialog dialog=new PrivacyDialog(this,"用户协议/隐私协议",message,"同意",new SpannableStringBuilder("不同意并退出"));
            dialog.show();
            // Set after show. From then on back or an outside touch cannot close the dialog, so
            // the two buttons are the way out.
            dialog.setCancelable(false);
            dialog.setClickListener(new PrivacyDialog.ClickInterface(){

                @Override
                public void doCofirm(){
                    // Order on agreement: close the dialog, persist consent, initialise the ad
                    // SDK, initialise the core game SDK, then log in. Persisting first means a
                    // later TTOneGameLogin takes the direct path.
                    dialog.dismiss();
                    Util.setBoolForKey(MainActivity.this,"first_install",true);
                    AdSdkInitializer.initFJ(getApplication());
                    NumberOneGameSDK.defaultSDK().initCoreSDK();
                    OneGameSDKHelper.getInstance().login(MainActivity.this);
                }
                @Override
                public void doCancel(){
                    // Declining only shows a toast. The dialog is neither dismissed nor recreated,
                    // so the user stays on it.
                    Toast toast = Toast.makeText(MainActivity.this,"您必须同意协议，才能正常使用",Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }else{
            // When consent is already stored, the dialog is skipped. Only the core SDK is
            // initialised here before login, and AdSdkInitializer.initFJ is called in this method
            // only on the confirming path.
            NumberOneGameSDK.defaultSDK().initCoreSDK();
            OneGameSDKHelper.getInstance().login(this);
        }


    }

    public final void showRewardVideo(String adType)
    {
        // adType is the "gametype" string from the TTRewardVideoAd message. The outcome is sent to
        // the script as the string "true" or "false".
        RewardVideoHelper.showRewardVideo(this, adType, new IRewardVideoListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onComplete(RewardVideoResult result) {
                // A null result counts as complete. Otherwise isVerified decides, so a verified
                // result sends "true" and an unverified one sends "false".
                boolean isComplete = true;
                if (result != null) {
                    isComplete = result.isVerified();
                }
                jsEvent(AdCode.RewardVideoAd, String.valueOf(isComplete));
            }

            @Override
            public void onError(RewardVideoError error) {
                // onError sends "true" as well.
                jsEvent(AdCode.RewardVideoAd, "true");
            }

            @Override
            public void onAdClick() {

            }
        });
    }

    // 从“安装未知来源应用”授权页面返回后安装已下载的APK
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "回调。。。requestCode==" + requestCode + "  resultCode==" + resultCode);
        // the settings screen answers RESULT_CANCELED even when the user allowed installs
        if (requestCode == 1 && getPackageManager().canRequestPackageInstalls()) {
            // Rebuilds the path the same way downloadApk did, so it opens the file that download
            // saved.
            openApkInstaller(new File(Util.getDownloadPath(this) + "flowertown.apk"));
        }
    }

    /**
     * 安装APK，Android 8.0及以上需先获得安装未知来源应用的权限
     */
    public final void installApk(String filePath) {

        // From Android 8.0 (API 26), installing needs the per-app unknown-sources permission.
        // Older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                //有权限，开始安装应用程序
                Log.d("MainActivity", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                openApkInstaller(new File(filePath));
            } else {
                //没有权限，打开授权页面申请权限
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1);
            }
        } else {
            openApkInstaller(new File(filePath));
        }

    }

    /**
     * 打开安装页面
     */
    public final void openApkInstaller(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task, since finish() below closes this
        // activity right after starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.syrador.flowertown.fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is looked up from the ".apk" extension of the path. The pre-7.0 branch
            // sets the package-archive type directly.
            intent.setDataAndType(apkUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkFile.getPath())));
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // The game activity closes once the installer is launched, so the app does not keep
        // running during the update.
        finish();
    }

    public void send2JS(String eventName, String type) {
        // Passes the event name and payload to the engine, which delivers them to the script. The
        // second parameter carries the result payload, not a type.
        egretEngine.callExternalInterface(eventName,type);
    }
}
