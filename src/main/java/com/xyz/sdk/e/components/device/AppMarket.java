package com.xyz.sdk.e.components.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.utils.IAppMarketUtils;
import com.xyz.sdk.e.utils.IAppUtils;

public class AppMarket implements IAppMarketUtils {

  /**
   * Each row holds a store package at index 0 and the activity class to target at index 1; row
   * order sets the order in which stores are tried.
   */
  public String[][] marketPackages = {
      new String[]{"com.qihoo.appstore",
          "com.qihoo.appstore.distribute.SearchDistributionActivity"},
      new String[]{"com.coolapk.market", "com.coolapk.market.activity.AppViewActivity"},
      new String[]{"com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity"},
      new String[]{"com.pp.assistant", "com.pp.assistant.activity.MainActivity"},
      new String[]{"com.wandoujia.phoenix2", "com.pp.assistant.activity.PPMainActivity"}
  };

  @Override
  public boolean gotoAppMarket(Context context, String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Needed because the caller's context need not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse("market://details?id=" + packageName));
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      // No default market handler: fall back to the first installed known market
      try {
        for (String[] marketPackage : marketPackages) {
          String pkg = marketPackage[0];
          String activity = marketPackage[1];
          // The installed check goes through the IAppUtils component that CM resolves, looked up
          // again for each row.
          IAppUtils au = CM.use(IAppUtils.class);
          if (au.isAppInstalled(context, pkg)) {
            // setClassName makes the intent explicit, so the market URI stays as the data but only
            // this store's activity receives it.
            intent.setClassName(pkg, activity);
            context.startActivity(intent);
            return true;
          }
        }
      } catch (Exception ignored) {
      }
    }
    // Reached when no listed store is installed or any call in the fallback throws.
    return false;
  }
}
