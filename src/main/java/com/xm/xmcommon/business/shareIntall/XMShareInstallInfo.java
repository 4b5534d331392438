/*
 * Share-install data held in public fields with read-only getters. It is passed on from a history
 * source by HistoryParamHandlerUtil.
 */
package com.xm.xmcommon.business.shareIntall;

/**
 * 裂变安装信息，字段名即剪切板 json 的 key
 */
public class XMShareInstallInfo {

    public String qqid;
    public String invite_code;
    public String from;
    public String installbatchid;

    public String getQqid() {
        return qqid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getFrom() {
        return from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }
}
