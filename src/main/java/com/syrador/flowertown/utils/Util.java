/*
 * Static helpers for an Android app covering immersive display, bitmap encoding, recursive file
 * deletion, typed access to one private preferences file, app and locale details, and plain HTTP
 * GET calls. Every preference getter and setter opens the same "PrefsFile" store, and each getter
 * falls back to reading the raw map when the value was stored under another type. invokeAsync runs
 * httpGet on a new thread and hands the outcome back to the activity's UI thread through the
 * listener. GetSystemInfo combines the display, locale, version and device-id helpers into a
 * single JSON string.
 */
package com.syrador.flowertown.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.reyun.tracking.sdk.Tracking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class Util {
  public final static String TAG = "Util";
  /**
   * Holds -1 until VersionCode first reads the package info successfully; the value -1 means
   * nothing has been cached yet, so a failed lookup is retried on the next call.
   */
  public static int cachedVersionCode = -1;

  /**
   * Acts only when hide is true and the device runs KitKat or later, because IMMERSIVE_STICKY
   * first exists there; passing false does nothing and does not bring the bars back.
   */
  public static void NavigationBarStatusBar(Activity activity, boolean hide) {
      
      //隐藏虚拟按键，并且全屏
      if (hide && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          View decorView = activity.getWindow().getDecorView();
          decorView.setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
  }
  
  /**
   * PNG is lossless, so the quality of 100 has no effect on the output. The bitmap is recycled
   * only after compress has written every byte into the stream, and callers that pass
   * needRecycle=true must not touch bmp afterwards.
   */
  public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
      if (needRecycle) {
          bmp.recycle();
      }
      byte[] result = output.toByteArray();
      try {
          output.close();
      } catch (Exception e) {
          e.printStackTrace();
      }
      return result;
  }
  
  /**
   * Appends the Downloads folder name and a trailing separator to getSDPath, for example
   * "/storage/emulated/0" + "/Download/" on older devices; on API 29+ the base is the app's own
   * external files directory.
   */
  public static String getDownloadPath(Context context) {
      return getSDPath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
  }
  
  /**
   * On API 29 and later the app-specific external directory is used instead of the shared storage
   * root. When storage is not mounted, the system root directory is returned in its place.
   */
  public static String getSDPath(Context context) {
      File sdDir = null;
      String sdStatus = Environment.getExternalStorageState();
      if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
          if (Build.VERSION.SDK_INT >= 29) {
              sdDir = context.getExternalFilesDir(null);
          } else {
              sdDir = Environment.getExternalStorageDirectory();
          }
      } else {
          sdDir = Environment.getRootDirectory();    //获取根目录
      }
      return sdDir.toString();
  }
  
  public static void getScreenRelatedInformation(Context context) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
          DisplayMetrics dm = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(dm);
      }
  }
  
  /**
   * The result is cached in cachedVersionCode and the method is synchronized, so concurrent first
   * calls do not race. Unlike getVersionCode, a failure returns -1 rather than 0.
   */
  public static synchronized int VersionCode(Context context) {
      if (cachedVersionCode == -1) {
          try {
              PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
              cachedVersionCode = info.versionCode;
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
    
      return cachedVersionCode;
  }
  
  //删除文件夹和文件夹里面的文件
  public static boolean deleteDirectory(String path) {
      String separator = File.separator;
      if (!path.endsWith(separator)) {
          path = path + separator;
      }
      File dirFile = new File(path);
      if (!dirFile.exists() || !dirFile.isDirectory()) {
          Log.e("--Method--", "删除目录："+path+"不存在！");
          return false;
      }
      boolean flag = true;
      File[] files = dirFile.listFiles();
      if (files == null) {
          Log.e("--Method--", "删除目录失败");
          return false;
      }

      // The loop stops at the first child that cannot be deleted, so children handled earlier stay
      // deleted and the remaining ones stay in place.
      for (int i = 0; i < files.length; i++) {
          if (files[i].isFile()) {
              //删除子文件
              flag = deleteFile(files[i].getAbsolutePath());
              if (!flag){
                  break;
              }
          } else if (files[i].isDirectory()) {
              //删除子目录
              flag = deleteDirectory(files[i]
                      .getAbsolutePath());
              if (!flag){
                  break;
              }
          }
      }
      if (!flag) {
          Log.e("--Method--", "删除目录失败");
          return false;
      }
      // 删除当前目录
      if (dirFile.delete()) {
    	  Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录"+path+"成功！");
          return true;
      } else {
    	  Log.e("--Method--", "删除目录："+path+"失败！");
          return false;
      }
  }
  //删除单个文件
  public static boolean deleteFile(String path) {
      File file = new File(path);
      if (file.exists() && file.isFile()) {
          if (file.delete()) {
              Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件"+path+"成功！");
              return true;
          } else {
              Log.e("--Method--", "删除单个文件"+path+"失败！");
              return false;
          }
      } else {
          Log.e("--Method--", "删除单个文件"+path+"不存在！");
          return false;
      }
  }
  //如果是文件则删除文件，如果是文件夹则删除文件夹和文件里面包含的子文件
  public static boolean delete(String path) {
      File file = new File(path);
      if (!file.exists()) {
          Log.e("--Method--", "删除单个文件"+path+"不存在！");
          return false;
      }

      boolean flag = false;
      if (file.isFile()) {
          flag = deleteFile(path);
      } else {
          flag = deleteDirectory(path);
      }
      return flag;
  }

  /**
   * getBoolean throws when the key holds another type, and the catch then converts the stored
   * value through getRightValueByKey instead of returning defaultValue.
   */
  public static boolean getBoolForKey(Context context, String key, boolean defaultValue)
  {
      SharedPreferences sharedPreferences = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE); 

      try {
          return sharedPreferences.getBoolean(key, defaultValue);
      } 
      catch (Exception e) {
          e.printStackTrace();
      
          return getRightValueByKey(sharedPreferences, key);
      }
  }
    
  public static void setBoolForKey(Activity activity, String key, boolean defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean(key, defaultValue);
    // commit writes synchronously on the calling thread; its success flag is discarded here and in
    // the other setters.
    editor.commit();    
  }

  public static void setIntegerForKey(Activity activity, String key, int defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putInt(key, defaultValue);
    editor.commit();    

  }

  public static void setFloatForKey(Activity activity, String key, float defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putFloat(key, defaultValue);
    editor.commit();    
  }

  public static void setStringForKey(Activity activity, String key, String defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString(key, defaultValue);
    editor.commit();
  }

  /**
   * The value is narrowed to float, so precision beyond about 7 significant digits is lost; 0.1
   * comes back from getDoubleForKey as 0.10000000149011612.
   */
  public static void setDoubleForKey(Activity activity, String key, double value)
  {
    setFloatForKey(activity, key, (float)value);
  }


  public static int getIntegerForKey(Activity activity, String key, int defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    try 
    {
        return sharedPref.getInt(key, defaultValue);
    } 
    catch (Exception e) 
    {
        // Reached when the key holds a non-int type. A String is parsed, where a non-numeric
        // string throws NumberFormatException out of this method, and a Float is truncated, so
        // 2.9f gives 2.
        e.printStackTrace();
        Map<String, ?> all = sharedPref.getAll();
        Object object = all.get(key);
        if (object instanceof String){
            return Integer.parseInt(object.toString());
        } else if (object instanceof Float){
            return ((Float)object).intValue();
        } else if (object instanceof Boolean) {
            // true maps to 1 and false to 0; any other stored type, such as Long, falls through to
            // return 0.
            return ((boolean)object) ? 1 : 0;
        }
    }
    return 0;
  }

  public static float getFloatForKey(Activity activity, String key, float defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE);  
    
    try {
                return sharedPref.getFloat(key, defaultValue);
      
    } catch (Exception e) {
        // Same fallback as getIntegerForKey: a String is parsed, an Integer is widened (3 becomes
        // 3.0f), a Boolean becomes 1 or 0, and any other type falls through to return 0.
        e.printStackTrace();
        Map<String, ?> all = sharedPref.getAll();
        Object object = all.get(key);
        if (object instanceof String){
            return Float.parseFloat(object.toString());
        } else if (object instanceof Integer){
            return (float)(int)(Integer)object;
        } else if (object instanceof Boolean) {
            return ((boolean)object) ? 1 : 0;
        }
    }
    return 0;
  }
  
  /**
   * Reads the float written by setDoubleForKey and widens it, so the precision lost on storing is
   * not recovered.
   */
  public static double getDoubleForKey(Activity activity, String key, double defaultValue)
  {
    return getFloatForKey(activity, key, (float)defaultValue);
  }


  public static String getStringForKey(Activity activity, String key, String defaultValue)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    try {
        return sharedPref.getString(key, defaultValue);
    } catch (Exception e) {
        // When the key holds a non-String value, its toString form is returned, for example "5"
        // for an Integer 5 or "true" for a Boolean.
        e.printStackTrace();
        Map<String, ?> all = sharedPref.getAll();
        Object object = all.get(key);
        return object.toString();
    }
  }

  public static void deleteValueForKey(Activity activity, String key)
  {
    SharedPreferences sharedPref = activity.getSharedPreferences( "PrefsFile", Context.MODE_PRIVATE); 
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.remove(key);
    editor.commit();
  }

  // Reads a boolean stored under another type
  private static boolean getRightValueByKey(SharedPreferences sharedPreferences, String keyName)
  {
    boolean _value = false;
    Map<String, ?> all = sharedPreferences.getAll();
    Object object = all.get(keyName);
    // Boolean.parseBoolean is true only for "true" in any letter case. Integer and Float values
    // count as true when they are non-zero, and a Long, a missing key or any other type gives
    // false.
    if (object instanceof String) {
        String string = (String) object;
        _value = Boolean.parseBoolean(string);
    } else if (object instanceof Integer) {
        _value = (Integer)object != 0;
    } else if (object instanceof Float) {
        float floatValue = (Float) object;
        _value = (floatValue != 0);
    }

    return _value;
  }

  public static String getFileDirByUrl(String url) {
      String dir = url.substring(0, url.lastIndexOf('/') + 1);
      dir = dir.replaceFirst("://", "/");
      dir = dir.replace(":", "#0A");
      return dir;
  }
  
  //获取国家码
public static String getCountryCode(Context mContext){
      String languageToUse = "";
      Locale locale = mContext.getResources().getConfiguration().locale;     // 上下文调用获取语言、国家码
      String language = locale.getCountry();

      if (language.equals(null) || language.equals("")) {
          languageToUse = "";
      }else{
          languageToUse = language;
      }
      return languageToUse;
  }
  
/**
 * Matches on the lowercased default locale string, so "zh_CN" and "zh_CN_#Hans" both give "chs",
 * while any other locale is returned lowercased, for example "en_us".
 */
public static String getLanguage(Context mContext) {
        String languageToUse = "";
        String language = Locale.getDefault().toString().toLowerCase();
        int chinese = language.indexOf("zh_cn");
        if (chinese != -1) {
            languageToUse = "chs";
        } else {
            languageToUse = language;
        }
        return languageToUse;
        
    }

/**
 * Returns the response body only on HTTP 200. Any other status, an empty url or an exception all
 * give null. Only a 5-second read timeout is set on the connection.
 */
public static String httpGet(String url){
    String result = null;
    if (url == null || url.length() == 0) {
        Log.e(TAG, "httpGet, url is null");
        return null;
    }

    try {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);

        int timeout = 5000;
        conn.setReadTimeout(timeout);

        int statusCode = conn.getResponseCode();
        if(statusCode == HttpURLConnection.HTTP_OK){
            InputStream is =conn.getInputStream();
            result = readFromStream(is);
        }else{
            result = null;
        }
    }catch (Exception e){

        result = null;
        e.printStackTrace();
    }
    return result;
}

/**
 * Each call starts a new thread. A non-empty body goes to onSuccess, while null or empty goes to
 * onFailure. Because httpGet already catches its own exceptions, onError receives only exceptions
 * thrown elsewhere in run. All three callbacks are posted to the activity's UI thread.
 */
public static void invokeAsync(final Activity activity, final String url, final InvokeListener listener) {
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
            String result;
                System.out.println("invokeAsync=> activity:"+activity.getComponentName()+",url:"+url);
                result = httpGet(url);

                if (result != null && result.length() > 0) {
                    //确保在UI线程中刷新结果
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            } catch (Exception ex) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ex);
                    }
                });
            }
        }
    };
    new Thread(runnable).start();
}

/**
 * Copies the stream in 1024-byte chunks until read returns -1, then closes it.
 * ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
 */
public static String readFromStream(InputStream ins) throws IOException {
    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = 0;
    while((len = ins.read(buffer)) != -1){
        outStream.write(buffer, 0, len);
    }
    ins.close();
    String result = outStream.toString();
    outStream.close();
    return result;
}

/**
 * The top edge of the window's visible display frame is the height the status bar covers above the
 * app, so the result depends on the window already being laid out.
 */
public static int getStatusBarByTop(Activity activity) {
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

    int top = frame.top;
    return top;
}

/**
 * Reads the package info on every call without caching, and returns 0 when the lookup fails.
 */
public static synchronized int getVersionCode(Context context){
   int versionCode = 0;
    try {
        versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
		e.printStackTrace();
	}
    return versionCode;
}

public static String getVersionName(Context context){
    PackageManager packageManager = context.getPackageManager();
    String version;
    try {
        version = packageManager.getPackageInfo(context.getPackageName(),0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        version = "";
    }
    return version;
}

/**
 * getImei(int) is looked up by reflection, so any failure returns "" instead of throwing. This
 * covers a missing method, a missing permission wrapped in the invocation exception, or a null
 * telephony service.
 */
public static String getIMEI(Context context, int slotId) {
      try {
          TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          Method methodGetImei = telephony.getClass().getMethod("getImei", int.class);
          return (String) methodGetImei.invoke(telephony, slotId);
      } catch (Exception e) {
          return "";
      }
}

/**
 * The context must be an Activity, because the status-bar height is read through a cast to
 * Activity. Screen and window sizes get the same default display metrics, and both stay unset when
 * the WindowManager is null.
 */
public static String GetSystemInfo(Context context) {
      SystemInfo systemInfo = new SystemInfo();
      systemInfo.brand = android.os.Build.BRAND;
      systemInfo.model = android.os.Build.MODEL;

      WindowManager wm = (WindowManager) context
              .getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
          int windowWidth = 0;
          int windowHeight = 0;
          DisplayMetrics dm = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(dm);
          windowWidth = dm.widthPixels;
          windowHeight = dm.heightPixels;
          systemInfo.screenHeight = windowHeight;
          systemInfo.screenWidth = windowWidth;
          systemInfo.windowHeight = windowHeight;
          systemInfo.windowWidth = windowWidth;
      } else {
          Log.d(TAG, "WindowManager is null ...");
      }


      // The device identifiers come from the Tracking SDK rather than from getIMEI, and imei is
      // filled from Tracking.getMeid.
      Log.d(TAG, "deviceId:" + Tracking.getDeviceId() + ",imei:"+ Tracking.getMeid() + ",imei2" + Tracking.getImei2());
      systemInfo.imei = Tracking.getMeid();
      systemInfo.deviceId = Tracking.getDeviceId();
      systemInfo.statusBarHeight = getStatusBarByTop(((Activity) context));
      systemInfo.language = Util.getLanguage(context);
      // AndroidVersion receives the app's versionName from the package manager, not the OS
      // release.
      systemInfo.AndroidVersion = Util.getVersionName(context);
      systemInfo.versionCode = Util.getVersionCode(context);
      systemInfo.countryCode = getCountryCode(context);

      systemInfo.phoneType = 3;
      // The object is serialized twice, once for this log line and once for the return value.
      Log.e(TAG, "info:" + JsonUtil.toJson(systemInfo));

      return JsonUtil.toJson(systemInfo);
  }
}
