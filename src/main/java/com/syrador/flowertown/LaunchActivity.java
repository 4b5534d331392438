/*
 * Runs the startup screen: it asks for storage and phone-state permissions where needed, fetches a
 * JSON config from the cfg_url resource, and either opens MainActivity at once or first replaces
 * the local game package. When the config's Examine value is nonzero and its GameVersion differs
 * from the stored one, the old preload folder is deleted. game.zip is then downloaded on a worker
 * thread, with progress posted through handler, unpacked beside itself, and the new version saved.
 * Every failure path ends in resetState, which still opens MainActivity, with Examine 0. enterMain
 * defers to an open age-tip dialog and launches from its dismiss listener instead.
 */
package com.syrador.flowertown;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrador.flowertown.utils.InvokeListener;
import com.syrador.flowertown.utils.Util;
import com.syrador.flowertown.widget.AgeTipDialog;
import com.xm.xmlog.XMLogManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends Activity implements View.OnClickListener{

    /**
     * Set in onCreate; the UI runnable at the end of unzipGame uses it as the Context for saving
     * the version.
     */
    public static LaunchActivity instance;

    /**
     * Comes from the config's Examine value and is forwarded to MainActivity; resetState forces it
     * to 0.
     */
    public int examineFlag ;
    public String gameZipUrl;
    public String gameVersion;
    public AgeTipDialog ageTipDialog;
    public ImageView ageIcon;
    /**
     * Becomes true only when an outdated package folder is deleted, and is forwarded to
     * MainActivity as clearCache.
     */
    public boolean clearCache = false;
    /**
     * Passed to enterMain as withDelay: true for a 1 s delayed launch, false for an immediate one.
     */
    public boolean configReady;

    /**
     * Both entries are requested together, but only entry 0, the storage permission, is checked
     * before asking.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public int permissionRequestCode = 111;

    public Button authButton;
    public TextView msgView;
    /**
     * Built during field initialisation on the main thread, so messages that the download thread
     * sends here update msgView on the UI thread. what 3 carries progress text, and what 4 carries
     * a plain status string.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    msgView.setText("下载进度 " + msg.obj);
                    break;

                case 4:
                    msgView.setText((String)msg.obj);
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Util.NavigationBarStatusBar(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_launch);

        ageTipDialog = new AgeTipDialog(this);

        msgView = findViewById(R.id.txt_msg);
        ageIcon = findViewById(R.id.iv_age);
        ageIcon.setOnClickListener(this);
        msgView.setText("");

        authButton = (Button)findViewById(R.id.btn_shouquan);
        authButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
                    if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, permissionRequestCode);
                    }
                }
            }
        });

        // Stays hidden unless permissionFail shows it so the user can ask again.
        authButton.setVisibility(View.INVISIBLE);

        // From Android 10 the game's folder is the app's own (Util.getSDPath), which needs no
        // storage permission; from 13 that permission is refused without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29) {// 6.0才用动态权限
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, permissionRequestCode);
            } else {
                checkUpdateGame();
            }
        } else {// 6.0一下默认有权限
            checkUpdateGame();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_age){
            ageTipDialog.show();
        }
    }

    /**
     * An empty results array counts as all granted.
     */
    public final boolean allGranted(int[] grantResults) {
        // 所有权限都授予了才返回true
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) { // 系统会弹出多个权限让用户选择。
            // 对权限处理
            if (allGranted(grantResults)) {
                permissionSuccess(permissionRequestCode);

                // The phone-state hook runs only after every requested permission was granted.
                XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
            } else {
                permissionFail(permissionRequestCode);
            }
        }
    }

    public void checkUpdateGame() {
        msgView.setText("正在下载配置文件...");
        Util.invokeAsync(this, getResources().getString(R.string.cfg_url), new InvokeListener() {
            @Override
            public void onError(Exception ex) {
                Log.e("LaunchActivity", String.valueOf(ex));
                resetState();
            }

            @Override
            public void onFailure() {
                Log.e("LaunchActivity", "下载数据为空！");
                resetState();
            }

            @Override
            public void onSuccess(String data) {
                Log.d("LaunchActivity", data);
                handleConfig(data);
            }
        });
    }

    public void permissionFail(int requestCode) {
        Log.e("LaunchActivity", "获取权限失败=" + requestCode);
        Toast.makeText(getApplicationContext(), "获取SD卡写权限失败，请授权！", Toast.LENGTH_SHORT).show();
        authButton.setVisibility(View.VISIBLE);
    }


    public void permissionSuccess(int requestCode) {
        Log.e("LaunchActivity", "获取权限成功=" + requestCode);
        authButton.setVisibility(View.INVISIBLE);
        checkUpdateGame();
    }

    /**
     * Safe to call from any thread because the work is posted to the UI thread. withDelay is
     * false, so the launch is immediate unless the age dialog is open.
     */
    public final void resetState() {
        runOnUiThread(new Runnable() {
            public void run() {
                examineFlag = 0;
                configReady = false;
                enterMain(configReady);
            }
        });
    }

    /**
     * The keys Examine (int), GameZipUrl and GameVersion are all required. A missing or mistyped
     * key throws JSONException and ends in resetState. Example: stored "3" and config "4" with
     * Examine 1 deletes the folder and downloads; Examine 0 skips the version check entirely.
     */
    public final void handleConfig(String data) {
        try {
            msgView.setText("正在检查更新...");

            JSONObject jsonData = new JSONObject(data);
            examineFlag = jsonData.getInt("Examine");
            gameZipUrl = jsonData.getString("GameZipUrl");
            gameVersion = jsonData.getString("GameVersion");

            if(examineFlag==0){
                configReady = true;
                enterMain(configReady);
            }else{
                String curGameVersion = Util.getStringForKey(this, "GameVersion", "");
                if(curGameVersion.equals(gameVersion)){
                    configReady = true;
                    enterMain(configReady);
                }else{
                    // Removes the same folder that prepareDownload recreates, so files from the
                    // previous version are not mixed with the new ones.
                    Util.deleteDirectory(Util.getSDPath(LaunchActivity.this) + getResources().getString(R.string.preloadPath) + Util.getFileDirByUrl(getResources().getString(R.string.preload_game_url)));
                    clearCache = true;
                    prepareDownload();
                }
            }
        } catch (JSONException e) {
            Log.d("LaunchActivity", e.toString());
            resetState();
        }
    }

    /**
     * Returns true when the age dialog is open and instead arranges for enterMain to run on
     * dismiss, using the dialog's delay flag. Callers must then stop, or MainActivity would be
     * started twice.
     */
    public final boolean showAgeTip(final boolean withDelay){
        if(ageTipDialog!=null && ageTipDialog.isShowing()){
            ageTipDialog.setDelay(withDelay);
            ageTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    enterMain(ageTipDialog.isDelay());
                }
            });
            return true;
        }

        return false;
    }

    public final void prepareDownload() {

        String savePath = Util.getSDPath(LaunchActivity.this) + getResources().getString(R.string.preloadPath) + Util.getFileDirByUrl(getResources().getString(R.string.preload_game_url));

        File file = new File(savePath);
        if(!file.exists()){
            // Creates the whole folder chain so that downloadGame can open game.zip inside it.
            file.mkdirs();
        }

        Log.d("LaunchActivity", savePath);

        downloadGame(gameZipUrl, savePath);
    }

    public final void enterMain(final boolean withDelay){
        if(withDelay){
            // A no-argument Handler binds to the calling thread's Looper, so this path must be
            // entered from a thread that has one.
            android.os.Handler handler = new android.os.Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    // This is checked again after the delay because the user may have opened the
                    // age dialog during that second.
                    if(showAgeTip(withDelay)){
                        return;
                    }

                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    intent.putExtra("Examine", examineFlag);
                    intent.putExtra("clearCache", clearCache);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            };

            handler.postDelayed(runnable, 1000);
        }else {
            if(showAgeTip(withDelay)){
                return;
            }
            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
            intent.putExtra("Examine", examineFlag);
            intent.putExtra("clearCache", clearCache);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    public final void downloadGame(final String url, final String savePath) {
        final String fileName = "game.zip";
        final File file = new File(savePath + fileName);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean hasError = false;
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                        /* 取得檔案的大小 */
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // getContentLength returns -1 when the length is unknown, which switches
                        // the progress text from percent to KB.
                        int fileSize = conn.getContentLength();
                        is = conn.getInputStream();
                        fos = new FileOutputStream(file, true);
                        int downLoadFileSize = 0;

                        byte[] buffer = new byte[1024 * 4];
                        int length = -1;
                        while ((length = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                            downLoadFileSize += length;
                            Message msg = new Message();
                            msg.what = 3;
                            // Example: 1048576 of 4194304 bytes gives "25.0%"; with no known size
                            // the same count shows "1024KB".
                            msg.obj = fileSize > 0 ? (String.format("%.1f", (float) downLoadFileSize * 1.0f / fileSize * 100.0f)) + "%" : (downLoadFileSize / 1024) + "KB";
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    Log.d("LaunchActivity", "抛出异常");
                    e.printStackTrace();
                    hasError = true;
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                        if (is != null) {
                            is.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasError = true;
                        Log.d("LaunchActivity", "抛出异常");
                    }
                }
                // Extraction runs on this same worker thread; only the status messages and the
                // final launch reach the UI thread.
                if (!hasError) {
                    unzipGame(file);
                } else {
                    resetState();
                }
            }
        };
        new Thread(r).start();
    }

    /**
     * Close failures are only printed, so cleanup on an error path can't throw a second exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unzipGame(File file){
        Log.d("LaunchActivity", "开始解压");

        Message msg = new Message();
        msg.what = 4;
        msg.obj = "正在解压资源...";
        handler.sendMessage(msg);

        // Entries are unpacked into the folder that holds the zip, the same preload folder set up
        // by prepareDownload.
        String destPath = file.getParent() + "/";
        ZipInputStream zin = null;
        try {
            FileInputStream in = new FileInputStream(file.getAbsolutePath());
            // get the zipinputstream of the file
            zin = new ZipInputStream(new BufferedInputStream(in));
            ZipEntry entry = null;
            //get the entry one by one
            while((entry = zin.getNextEntry())!=null){
                BufferedOutputStream bos = null;
                try {
                    int size = 0;
                    int bufferSize = 1024 * 4;
                    //define the buffer for unziping
                    byte[] buffer = new byte[bufferSize];
                    String entryName = entry.getName();
                    //record the path for unziping file
                    String fileName = destPath + entryName;

                    File realFile = new File(fileName);

                    // skip entries that would land outside the destination folder
                    if(!realFile.getCanonicalPath().startsWith(new File(destPath).getCanonicalPath() + File.separator)){
                        continue;
                    }

                    // Zip directory entries have names ending in "/"; they only create folders and
                    // carry no data.
                    if(entryName.endsWith("/")){//judge if it is a folder
                        realFile.mkdirs();//make the directory
                        continue;
                    }

                    // Parent folders are created here as well, because a file entry may come
                    // before its folder entry or have none.
                    File parent = new File(realFile.getParent());//get the parent folder
                    if(!parent.exists()){
                        parent.mkdirs();//make the father folder
                    }

                    FileOutputStream out = new FileOutputStream(realFile);
                    //Output to the specific file
                    bos = new BufferedOutputStream(out, bufferSize);

                    while((size = zin.read(buffer, 0, buffer.length))!=-1){
                        bos.write(buffer, 0,size);
                    }

                    bos.flush();
                    bos.close();
                }
                catch(Exception ex){
                    ex.printStackTrace();
                    closeQuietly(bos);
                    zin.close();
                    resetState();
                    return;
                }
            }
            zin.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(zin);
            resetState();
            return;
        }

        // The archive is deleted only after every entry is extracted.
        file.delete();

        runOnUiThread(new Runnable() {
            public void run() {
                // The version is stored only after a full extraction, so a later run with the same
                // GameVersion skips the download.
                Util.setStringForKey(instance, "GameVersion", gameVersion);
                configReady = false;
                enterMain(configReady);
            }
        });
    }

}
