/*
 * Wraps package-level operations for the host app: installing an APK from a path or File, checking
 * and launching other packages, and reading the app's own package name, version name and a stored
 * install time. Version name and install time are kept in instance fields after the first
 * non-empty read, so later calls skip the PackageManager and preference lookups. Toast and
 * preference helpers are resolved through CM when the object is built.
 */
package com.xyz.sdk.e.components.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.e.utils.IToastUtils;

import java.io.File;

public class AppUtils implements IAppUtils {

  /**
   * Preference key read by installTime; this class only reads it and never writes it.
   */
  public static final String INSTALL_TIME_KEY = "xn_installTime";

  public IToastUtils toastUtils = CM.use(IToastUtils.class);
  public ISPUtils spUtils = CM.use(ISPUtils.class);

  public String versionName;
  public String installTime;

  public void installFromFile(Context context, File file) {
    if (file != null && file.exists()) {
      Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
      install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the app's package name plus ".HZFileProvider", so a provider with
        // exactly that authority must cover the file's directory, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(context,
            context.getPackageName() + ".HZFileProvider", file);
        install.setData(contentUri);
      } else {
        install.setData(Uri.fromFile(file));
      }
      context.startActivity(install);
    } else {
      // A null or missing file gets a short toast and no intent is sent.
      toastUtils.showToast(context, "安装包不存在", Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void installApk(Context context, String filePath) {
    File file = new File(filePath);
    installFromFile(context, file);
  }

  @Override
  public String installTime(Context context) {
    if (!TextUtils.isEmpty(installTime)) {
      return installTime;
    }
    // A null or empty stored value isn't treated as cached, so the preference is read again on the
    // next call.
    installTime = spUtils.getString(context, INSTALL_TIME_KEY, null);
    return installTime;
  }

  @Override
  public boolean isAppInstalled(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    final PackageManager packageManager = context.getPackageManager();
    try {
      // An unknown package makes getPackageInfo throw, which the catch turns into false.
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      if (packageInfo != null) {
        return true;
      }
    } catch (Exception ignored) {
    }
    return false;
  }

  @Override
  public String packageName(Context context) {
    return context.getPackageName();
  }

  @Override
  public boolean startApk(Context context, String packageName) {
    // Returns null when the package isn't installed or has no launcher activity.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    // False when the package has no launch intent or a SecurityException is thrown.
    boolean started = intent != null;
    if (intent != null) {
      try {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
      } catch (SecurityException ignored) {
        started = false;
      }
    }
    return started;
  }

  @Override
  public String ver(Context context) {
    if (!TextUtils.isEmpty(versionName)) {
      return versionName;
    }
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // Cached only if non-empty; when the lookup throws, null is returned and the next call tries
      // again.
      versionName = packageInfo.versionName;
      return versionName;
    } catch (Exception ignored) {
    }
    return null;
  }
}
