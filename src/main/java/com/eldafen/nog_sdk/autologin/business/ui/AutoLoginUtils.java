/*
 * Builds a ready-to-use AuthLoginThemeConfig for the one-tap authorization login screen, as either
 * a floating window preset or a full-page preset, chosen by the isDialog flag. Each preset is a
 * fixed set of layout resources, sizes, colors and offsets. Both presets attach the caller's
 * LoginBtnListener and take the two agreement URLs from the NORREDORManage singleton, so those
 * URLs should be set there before this method is called.
 */
package com.eldafen.nog_sdk.autologin.business.ui;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.listener.LoginBtnListener;
import com.eldafen.nog_sdk.util.NORREDORManage;

/**
 * @description: 自动登录窗口常用配置参数
 */
public class AutoLoginUtils {
    /**
     * 授权登录UI常用参数配置，isDialog 为 true 时使用悬浮窗模式
     */
    public static AuthLoginThemeConfig getWindowModeAuthLoginThemeConfig(boolean isDialog, LoginBtnListener loginBtnListener) {
        // A new config object is created on every call, so changes a caller makes to one result do
        // not affect configs built later.
        AuthLoginThemeConfig config = new AuthLoginThemeConfig();
        // true gives a 300 by 250 window using the dialog layout and AuthLoginDialog style with no
        // extra click views, while false gives a full page with its own title bar layout, back
        // button ids and system bar colors.
        if (isDialog) {
            //是否是自定义悬浮窗模式
            config.setWindowMode(true);
            //自定义授权登录页面布局文件
            config.setViewLayoutId(R.layout.nog_sdk_onekey_login_dialog_layout);
            //悬浮窗模式不设置点击控件
            config.setClickViewIds(null);
            config.setOtherWayViewId(R.id.login_other);
            //授权登录窗口宽度
            config.setWindowWidth(300);
            //授权登录窗口高度
            config.setWindowHeight(250);
            //授权登录窗口x轴偏移
            config.setWindowX(0);
            //授权登录窗口y轴偏移
            config.setWindowY(0);
            //授权登录页面样式
            config.setWindowThemeId(R.style.AuthLoginDialog);
            //授权登录窗口位置对齐方式
            config.setWindowGravity(0);
            //授权登录显示手机号码字体大小
            config.setNumberSize(25);
            //授权登录显示手机号码字体颜色
            config.setNumberColor(0xff666666);
            //授权登录显示手机号码栏y轴偏移
            config.setNumFieldOffsetY(45);
            //授权登录提示文本字体大小
            config.setSloganTextSize(10);
            //授权登录提示文本字体颜色
            config.setSloganTextColor(0xff666666);
            //授权登录提示文本y轴偏移
            config.setSloganTextOffsetY(75);
            //授权登录按钮字体大小
            config.setLogBtnSize(18);
            //授权登录按钮文本
            config.setLogBtnText("一键登录");
            //授权登录按钮文本字体颜色
            config.setLogBtnTextColor(0xFFFFFFFF);
            //授权登录按钮drawable资源名
            config.setLogBtnImgPath("auth_login_btn_bg");
            //授权登录按钮 宽度
            config.setLogBtnWidth(500);
            //授权登录按钮 高度
            config.setLogBtnHeight(45);
            //授权登录按钮 左侧边距
            config.setLogBtnLeftMargin(20);
            //授权登录按钮 右侧边距
            config.setLogBtnRightMargin(20);
            //授权登录按钮 y轴偏移
            config.setLogBtnOffsetY(100);
            //授权登录页面自定义点击监听
            config.setLoginBtnListener(loginBtnListener);
            //授权复选框 宽度
            config.setCheckBoxWidth(15);
            //授权复选框 高度
            config.setCheckBoxHeight(15);
            //授权页勾选框选中时的图片文件resource名称
            config.setCheckedImgPath("custom_check_image");
            //授权页勾选框未选中的图片
            config.setUncheckedImgPath("custom_uncheck_image");
            //授权页勾选框默认勾选状态
            config.setPrivacyState(false);
            //授权页面一键登录其他登录方式点击控件设置
            config.setOtherWayViewId(R.id.login_other);
            //隐私条款一 条款名称
            config.setClauseOneName("《用户协议》");
            //隐私条款一 跳转条款url
            config.setClauseOneUrl(NORREDORManage.getInstance().getUserAgreement());
            //隐私条款二 条款名称
            config.setClauseTwoName("《隐私协议》");
            //隐私条款二 跳转条款url
            config.setClauseTwoUrl(NORREDORManage.getInstance().getPrivacyAgreement());
            //隐私条款 后跟文本
            config.setClauseExtraText("并使用本机号码校验");
            //隐私条款相关文字颜色
            config.setClauseColor(0xFF2874FF);
            //授权页隐私条款 隐私详情文字字体大小
            config.setPrivacyTextSize(11);
            //授权页隐私条款 隐私详情文字字体颜色
            config.setPrivacyTextColor(0xFF999999);
            //授权页隐私条款 文字是否居中显示
            config.setPrivacyTextCenter(true);
            //授权页隐私条款 左侧间隔
            config.setPrivacyTextLeftMargin(20);
            //授权页隐私条款 右侧间隔
            config.setPrivacyTextRightMargin(20);
            //授权页隐私条款 上下偏移底部控件位置偏移
            config.setPrivacyOffsetY_B(15);
        } else {
            // Status bar and navigation bar colors are set only in the full-page preset; the
            // window preset leaves them at the config defaults. Both use the same opaque ARGB
            // value 0xFF0086D0.
            config.setStatusBarColor(0xFF0086D0);
            config.setNavigationBarColor(0xFF0086D0);
            // Passing false for the light-color flag matches the dark bar color set above, which
            // sits behind white nav text.
            config.setLightColor(false);
            //隐私条款一 条款名称
            //隐私条款一 跳转条款url
            config.setClauseOneName("《用户协议》");
            // Clause URLs are read from NORREDORManage at build time, so configs built afterwards
            // pick up any later value.
            config.setClauseOneUrl(NORREDORManage.getInstance().getUserAgreement());
            //隐私条款二 条款名称
            //隐私条款二 跳转条款url
            config.setClauseTwoName("《隐私协议》");
            // If NORREDORManage has not been given a privacy URL yet, the clause gets whatever
            // value the getter returns at this moment.
            config.setClauseTwoUrl(NORREDORManage.getInstance().getPrivacyAgreement());
            //隐私条款 后跟文本
            config.setClauseExtraText("并使用本机号码校验");
            // The clause color is the same opaque blue-toned value in both presets, so the two
            // agreement names look alike in either mode.
            config.setClauseColor(0xFF2874FF);
            //授权页隐私条款详情文字字体大小
            config.setPrivacyTextSize(10);
            //授权页隐私条款详情文字字体颜色
            config.setPrivacyTextColor(0xFF999999);

            //自定义授权登录页面标题栏控件所在布局文件
            config.setClauseLayoutResId(R.layout.nog_sdk_auto_login_nav_title_layout);
            //自定义授权登录页面标题栏返回按钮 控件ID
            config.setNavBackId(R.id.iv_nav_back);
            // The nav title size and white color apply to the title bar layout set above, which is
            // drawn on the 0xFF0086D0 bar color.
            config.setNavTextSize(16);
            config.setNavTextColor(0xFFFFFFFF);
            //自定义授权登录页面布局文件
            config.setViewLayoutId(R.layout.nog_sdk_auto_login_layout);
            //自定义授权登录页面返回按钮点击控件resId
            config.setBackViewId(R.id.login_title_back);
            // This is the same login_other id used by the window preset, so one click handler can
            // recognize the switch to another login method in both modes.
            config.setOtherWayViewId(R.id.login_other);
            // In the full page the number is placed 150 from the top, the slogan at 187 (37 lower)
            // and the login button at 220 (33 below the slogan). Changing one of these offsets
            // without the others can make the elements overlap.
            config.setNumberSize(20);
            config.setNumberColor(0xff333333);
            config.setNumberOffsetX(0);
            config.setNumFieldOffsetY_B(100);
            config.setNumFieldOffsetY(150);
            // The slogan is smaller than the 20-size number and uses a lighter grey, so the number
            // stands out above it.
            config.setSloganTextSize(12);
            config.setSloganTextColor(0xff666666);
            config.setSloganTextOffsetX(0);
            config.setSloganTextOffsetY(187);
            // The button text is white and is drawn on the auth_login_btn_bg drawable named below,
            // so that drawable needs enough contrast with white.
            config.setLogBtnSize(15);
            config.setLogBtnText("一键登录");
            config.setLogBtnTextColor(0xFFFFFFFF);
            //授权登录按钮drawable资源名
            config.setLogBtnImgPath("auth_login_btn_bg");
            //授权登录按钮 宽度
            config.setLogBtnWidth(500);
            //授权登录按钮 高度
            config.setLogBtnHeight(40);
            //授权登录按钮左侧边距
            config.setLogBtnLeftMargin(30);
            //授权登录按钮右侧边距
            config.setLogBtnRightMargin(30);
            //授权登录按钮 上下偏移顶部控件位置偏移
            config.setLogBtnOffsetY(220);
            //授权登录按钮 上下偏移底部控件位置偏移
            config.setLogBtnOffsetY_B(200);
            //授权登录页面自定义点击监听
            config.setLoginBtnListener(loginBtnListener);
            //授权复选框 宽高
            config.setCheckBoxWidth(20);
            // The full-page checkbox is 20 by 20, larger than the 15 by 15 box in the window
            // preset. The unchecked default below means the user must tick it before logging in.
            config.setCheckBoxHeight(20);
            //授权页勾选框选中时的图片文件resource名称
            config.setCheckedImgPath("custom_check_image");
            //授权页勾选框未选中的图片
            config.setUncheckedImgPath("custom_uncheck_image");
            //授权页勾选框默认勾选状态
            config.setPrivacyState(false);
            //授权页隐私条款文字是否居中显示
            config.setPrivacyTextCenter(false);
            //授权页隐私条款左侧间隔
            config.setPrivacyTextLeftMargin(30);
            //授权页隐私条款右侧间隔
            config.setPrivacyTextRightMargin(30);
            //授权页隐私条款 上下偏移顶部控件位置偏移
            config.setPrivacyOffsetY(30);
            //授权页隐私条款 上下偏移底部控件位置偏移
            config.setPrivacyOffsetY_B(30);
        }
        // The result covers only the fields set by the chosen branch, and every other field keeps
        // the default that AuthLoginThemeConfig gives it.
        return config;
    }

}
