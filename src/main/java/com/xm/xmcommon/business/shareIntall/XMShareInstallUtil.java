/*
 * Takes share-install data as a JSON string, checks it, saves its fields through XMCommonSpManager
 * and reports the install through an injected upload proxy. handleShareInstallData is the entry
 * point on a first open. reReportLogIfNeed retries the report from the stored JSON until a
 * successful upload sets the "share_install_log_already_upload" flag. handleHistoryData stores the
 * same keys but sets that flag itself, so nothing is reported for it. A report needs the proxy set
 * through setShareInstallUploadProxy beforehand; without it the data is still stored.
 */
package com.xm.xmcommon.business.shareIntall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

/**
 * description: 裂变安装工作类
 */
public class XMShareInstallUtil {
   /**
    * Upload hook shared by all the static methods; while it is null, uploadShareInstallLog returns
    * without reporting.
    */
   public static  IXMShareInstallLogUpload uploadInstallLogProxy;

    /**
     * 清空邀请相关的本地缓存
     */
    public static void clearInviteInfoAfterLogin() {
        // Only the invite code and source are cleared; the batch id, the full JSON and the upload
        // flag remain, so isCustomDataLocalNotExist still returns false afterwards.
        XMCommonSpManager.getInstance().putString("share_install_invite_code", null);
        XMCommonSpManager.getInstance().putString("share_install_from", null);
    }


    /**
     * 清空剪切板
     */
    public static void clearClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个剪切数据对象，并向它添加文本数据
            ClipData clipData = ClipData.newPlainText("simple text", "");
            clipboard.setPrimaryClip(clipData);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  void setShareInstallUploadProxy(IXMShareInstallLogUpload xmShareInstallLogUpload) {
        uploadInstallLogProxy = xmShareInstallLogUpload;
    }

    /**
     * 处理裂变
     *
     * @param context   上下文
     * @param clipstr {@link XMShareInstallInfo}的json格式字符串
     */
    public static void handleShareInstallData(Context context, String clipstr) {
        if(!XMGlobal.isSdkInit()) {
            return;
        }
        // Data is taken only on the app's first open and only from a non-empty string; otherwise
        // the stored values are left untouched.
        if (null == context || TextUtils.isEmpty(clipstr) || !XMGlobal.isFirstOpen()) {
            return;
        }

        try {
            //首先判断是否可以转换成json
            JSONObject clipJson = new JSONObject(clipstr);
            if (clipJson.length() <= 0) {
                return;
            }
            Gson gson = new Gson();
            XMShareInstallInfo xmShareInstallInfo = gson.fromJson(clipstr, XMShareInstallInfo.class);
            if(xmShareInstallInfo == null) {
                return;
            }
            String qid = xmShareInstallInfo.getQqid();
            //如果没有qid，那么数据有问题
            if(TextUtils.isEmpty(qid)) {
                return;
            }


            XMCommonSpManager.getInstance().putString("share_install_invite_code", xmShareInstallInfo.getInvite_code());
            XMCommonSpManager.getInstance().putString("share_install_from", xmShareInstallInfo.getFrom());
            XMCommonSpManager.getInstance().putString("share_install_batchid", xmShareInstallInfo.getInstallbatchid());
            //保存所有裂变字段。
            XMCommonSpManager.getInstance().putString("share_install_customer_data", clipstr);

            if(null != uploadInstallLogProxy) {
                uploadShareInstallLog(xmShareInstallInfo);
            }

            // Reached only when parsing and storing succeeded; after an early return or an
            // exception the clipboard keeps its content.
            clearClipboard(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

   /**
    * True when no share-install JSON has been stored, whether the key is missing or holds an empty
    * string.
    */
   public static boolean isCustomDataLocalNotExist() {
       String customData = XMCommonSpManager.getInstance().getString("share_install_customer_data", "");
       return XMStringUtil.isEmpty(customData);
   }
   /**
    * Retries the report when JSON is stored but no upload has succeeded yet; malformed stored JSON
    * is caught and printed.
    */
   public static void reReportLogIfNeed() {
       String customData = XMCommonSpManager.getInstance().getString("share_install_customer_data", "");
       if (TextUtils.isEmpty(customData)) {
           return;
       }
       boolean hasUploadInstallLog = XMCommonSpManager.getInstance().getBoolean("share_install_log_already_upload", false);
       if(hasUploadInstallLog) {
           return;
       }
       try {
           Gson gson = new Gson();
           uploadShareInstallLog(gson.fromJson(customData, XMShareInstallInfo.class));
       } catch (Exception e){
           e.printStackTrace();
       }
   }
    /**
     * 上传裂变
     * @param xmShareInstallInfo
     */
    public static void uploadShareInstallLog(final XMShareInstallInfo xmShareInstallInfo) {
        if(xmShareInstallInfo == null) {
            return;
        }
        if(uploadInstallLogProxy == null) {
            return;
        }
        String installbatchid = xmShareInstallInfo.getInstallbatchid();
        final String shareInstallQid = xmShareInstallInfo.getQqid();

        uploadInstallLogProxy.uploadInstallLog(installbatchid, shareInstallQid, new IXMShareInstallLogUpload.UploadCallback() {
            @Override
            public void onSuccess() {
                XMCommonSpManager.getInstance().putBoolean("share_install_log_already_upload", true);
                XMGlobal.resetAppQid(shareInstallQid);
            }
        });
    }

    /**
     * Stores install info that is already known: Gson serializes it back to JSON under the same
     * keys, and the upload flag is forced to true.
     */
    public static void handleHistoryData(XMShareInstallInfo xmShareInstallInfo) {
        if (xmShareInstallInfo == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            String clipstr = gson.toJson(xmShareInstallInfo);

            XMCommonSpManager.getInstance().putString("share_install_invite_code", xmShareInstallInfo.getInvite_code());
            XMCommonSpManager.getInstance().putString("share_install_from", xmShareInstallInfo.getFrom());
            XMCommonSpManager.getInstance().putString("share_install_batchid", xmShareInstallInfo.getInstallbatchid());
            //保存所有裂变字段。
            XMCommonSpManager.getInstance().putString("share_install_customer_data", clipstr);
            XMCommonSpManager.getInstance().putBoolean("share_install_log_already_upload", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
