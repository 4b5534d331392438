/*
 * Reports whether a SIM card is present and which operator issued it, from values read through
 * TelephonyManager. refreshSimState stores the operator code and SIM state in fields, and start
 * triggers it. hasSimCard refreshes on its own while the state is still unknown. getOperatorType
 * only reads the stored operator code, so it returns UNKNOWN_OPERATOR until a refresh has run.
 */
package com.cyralin.security.sim;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * sim卡信息采集
 */
public class SimCardManager {

    //sim卡状态
    public static final String SIM_ABSENT = "0";
    public static final String SIM_CONTAIN = "1";

    //运营商状态
    public static final int UNKNOWN_OPERATOR = 0;
    public static final int CHINA_MOBILE = 1;
    public static final int CHINA_TELECOM = 2;
    public static final int CHINA_UNICOM = 3;
    public static final int OTHER_OPERATOR = 99;
    public static volatile SimCardManager instance;
    public Context context;
    public String simOperator;
    /**
     * Starts as SIM_STATE_UNKNOWN, which hasSimCard treats as the trigger to refresh.
     */
    public int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    public TelephonyManager telephonyManager;

    public SimCardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SimCardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SimCardManager.class) {
                if (instance == null) {
                    instance = new SimCardManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 刷新 Sim 卡的状态
     */
    public final void refreshSimState() {
        try {
            if (this.context == null) {
                return;
            }
            // The TelephonyManager is fetched lazily once and reused. When the service is
            // unavailable, the stored values are left unchanged.
            if (this.telephonyManager == null) {
                this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            }
            if (this.telephonyManager == null) {
                return;
            }
            this.simOperator = this.telephonyManager.getSimOperator(); //获取 SIM 卡运营商代码
            this.simState = this.telephonyManager.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取运营商类型
     */
    public int getOperatorType() {
        String operator = this.simOperator;
        // A null code from a refresh that never ran counts as unknown, as does an empty one. Any
        // non-empty code outside the listed ones gives OTHER_OPERATOR.
        if (TextUtils.isEmpty(operator)) {
            return SimCardManager.UNKNOWN_OPERATOR;
        }
        // mcc -> 移动国家码，唯一的国家标志
        // mnc -> 移动网络码，与 mcc 一起确定运营商
        // 移动
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {//中国移动
            return SimCardManager.CHINA_MOBILE;
        }// 联通
        else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {//中国联通
            return SimCardManager.CHINA_UNICOM;
        }//电信
        else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {//中国电信
            return SimCardManager.CHINA_TELECOM;
        } else {
            return SimCardManager.OTHER_OPERATOR;
        }
    }

    /**
     * 获取是否有Sim 卡
     */
    public String hasSimCard() {
        // An unknown state triggers one refresh. If the state is still unknown afterwards, it is
        // reported as absent.
        if (this.simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            this.refreshSimState();
        }
        String isSimExist = "";
        try {
            // Only unknown and absent map to "0"; any other state, such as ready or PIN required,
            // maps to "1".
            isSimExist = (this.simState == TelephonyManager.SIM_STATE_UNKNOWN
                    || this.simState == TelephonyManager.SIM_STATE_ABSENT) ? SimCardManager.SIM_ABSENT : SimCardManager.SIM_CONTAIN;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSimExist;
    }

    public void start() {
        this.refreshSimState();
    }

    public void stop() {
    }

}
