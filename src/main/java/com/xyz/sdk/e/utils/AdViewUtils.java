/*
 * Shows or hides an ad's app-detail text views by whether the matching field of the ad info is
 * empty, then wires the privacy and permission views to open in-SDK activities. Visibility is
 * decided first, and a click listener is set only when the view exists and its field is non-empty,
 * so a hidden view never gets one. Each listener reads the ad info at click time, builds an
 * explicit intent and catches any failure, so a click cannot crash the host.
 */
package com.xyz.sdk.e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xyz.sdk.e.display.IMaterialView;
import com.xyz.sdk.e.mediation.activity.FJPermissionDescActivity;
import com.xyz.sdk.e.mediation.activity.FJWebViewActivity;
import com.xyz.sdk.e.mediation.api.IMutableAdInfo;

public class AdViewUtils {
	public static void bindAdInfoViews(final IMaterialView materialView, final IMutableAdInfo adInfo,
									   final String platform) {
		TextView appNameView = materialView.getAppNameView();
		// A null ad info hides every view below, and setViewHidden skips null views.
		setViewHidden(appNameView, adInfo == null || TextUtils.isEmpty(adInfo.getAppName()));
		TextView authorNameView = materialView.getAuthorNameView();
		setViewHidden(authorNameView, adInfo == null || TextUtils.isEmpty(adInfo.getAuthorName()));
		TextView packageSizeView = materialView.getPackageSizeView();
		setViewHidden(packageSizeView, adInfo == null || TextUtils.isEmpty(adInfo.getPackageSizeBytes()));
		TextView versionNameView = materialView.getVersionNameView();
		setViewHidden(versionNameView, adInfo == null || TextUtils.isEmpty(adInfo.getVersionName()));

		final TextView privacyView = materialView.getPrivacyAgreementView();
		setViewHidden(privacyView, adInfo == null || TextUtils.isEmpty(adInfo.getPrivacyAgreement()));
		final TextView permissionsUrlView = materialView.getPermissionsUrlView();
		setViewHidden(materialView.getPermissionsUrlView(), adInfo == null || TextUtils.isEmpty(adInfo.getPermissionsData()));
		if (privacyView != null && adInfo != null && !TextUtils.isEmpty(adInfo.getPrivacyAgreement())) {
			privacyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Context ctx = privacyView.getContext();
						CharSequence privacyTxt = privacyView.getText();
						// The title is the view's text at click time, so whatever label the host
						// put on the view becomes the page title.
						String title = privacyTxt.toString();
						Intent intent = new Intent(ctx, FJWebViewActivity.class);
						// Starting an activity from a non-Activity context, such as an application
						// context, requires FLAG_ACTIVITY_NEW_TASK.
						if (!(ctx instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						intent.putExtra("key_url", adInfo.getPrivacyAgreement());
						intent.putExtra("key_title", title);
						ctx.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		if (permissionsUrlView != null && adInfo != null && !TextUtils.isEmpty(adInfo.getPermissionsData())) {
			permissionsUrlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Context ctx = permissionsUrlView.getContext();
						Intent intent = new Intent(ctx, FJPermissionDescActivity.class);
						if (!(ctx instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						// 这里只对gdt/toutiao/ks定制字段类型
						String permissionDataType = "interface";
						// Chooses how the receiving activity should read the permission data:
						// toutiaosdk gives json_object_string, kuaishousdk gives string, and every
						// other platform, null included, keeps interface.
						if ("toutiaosdk".equals(platform)) {
							permissionDataType = "json_object_string";
						} else if ("gdtsdk".equals(platform)){
							permissionDataType = "interface";
						} else if ("kuaishousdk".equals(platform)) {
							permissionDataType = "string";
						}
						intent.putExtra("key_permission_data", adInfo.getPermissionsData());
						intent.putExtra("key_permission_type", permissionDataType);
						ctx.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden field takes no space in the layout; a null view
	 * is ignored.
	 */
	public static void setViewHidden(View appNameView, boolean isHidden) {
		if (appNameView != null) {
			appNameView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
		}
	}
}
