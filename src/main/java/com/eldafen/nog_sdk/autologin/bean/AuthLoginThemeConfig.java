/*
 * Holds the settings for drawing a login screen: colours, text sizes, offsets and margins, layout
 * and view resource ids, image names, privacy clause texts and links, pop-up window geometry,
 * extra clickable view ids and a login button listener. Each setting is a public field with a
 * default set when the object is built, plus a getter and setter that only read or assign that
 * field. A caller creates one instance, overrides what it needs, and passes it to the code that
 * reads it. No method checks, converts or clamps a value, so ranges and units are decided by that
 * reader, and instances share no state.
 */
package com.eldafen.nog_sdk.autologin.bean;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.autologin.listener.LoginBtnListener;

/**
 * The fields are public as well as wrapped, so direct assignment and setter calls write the same
 * storage and can be mixed freely; the last write wins.
 */
public class AuthLoginThemeConfig {

    /**
     * 状态栏颜色
     */
    public int statusBarColor = 0xff0086d0;
    /**
     * 虚拟按键颜色
     */
    public int navigationBarColor = 0xff0086d0;
    /**
     * 状态栏图标是否变黑
     */
    public boolean isLightColor = false;
    /**
     * 导航栏自定义布局Id
     */
    public int clauseLayoutResId = R.layout.nog_sdk_auto_login_nav_title_layout;
    /**
     * 标题栏返回按钮控件id
     */
    public int navBackId = R.id.iv_nav_back;
    /**
     * 标题栏字体大小
     */
    public int navTextSize = 16;
    /**
     * 标题栏字体颜色
     */
    public int navTextColor = 0xffffffff;
    /**
     * 布局xml
     */
    public int viewLayoutId = R.layout.nog_sdk_auto_login_defalut_layout;
    /**
     * 返回按钮
     */
    public int backViewId = R.id.cmic_title_back;
    /**
     * 其他登录方式按钮
     */
    public int otherWayViewId = R.id.cmic_other;
    /**
     * 本机手机号字号
     */
    public int numberSize = 20;
    /**
     * 本机手机号颜色
     */
    public int numberColor = 0xff333333;
    /**
     * 本机手机号 X偏移量
     */
    public int numberOffsetX = 0;
    /**
     * 本机手机号 下边距
     */
    public int numFieldOffsetY_B = 100;
    /**
     * 本机手机号 上边距
     */
    public int numFieldOffsetY = 200;
    /**
     * 标语字号
     */
    public int sloganTextSize = 12;
    /**
     * 标语颜色
     */
    public int sloganTextColor = 0xff999999;
    /**
     * 标语 偏移量
     */
    public int sloganTextOffsetX = 0;
    /**
     * 标语 偏移量
     */
    public int sloganTextOffsetY = 300;
    /**
     * 登录按钮字号
     */
    public int logBtnSize = 15;
    /**
     * 登录按钮字符串
     */
    public String logBtnText = "本机号码一键登录";
    /**
     * 登录按钮字体颜色
     */
    public int logBtnTextColor = 0xffffffff;
    /**
     * 登录按钮背景
     */
    public String logBtnImgPath = "custom_login_btn_bg";
    /**
     * 登陆按钮宽度
     */
    public int logBtnWidth = 500;
    /**
     * 登陆按钮高度
     */
    public int logBtnHeight = 40;
    /**
     * 登陆按钮左边距
     */
    public int logBtnLeftMargin = 30;
    /**
     * 登陆按钮右边距
     */
    public int logBtnRightMargin = 30;
    /**
     * 登陆按钮上边距
     */
    public int logBtnOffsetY = 250;
    /**
     * 登陆按钮下边距
     */
    public int logBtnOffsetY_B = 200;
    /**
     * 隐私条款勾选按钮宽度
     */
    public int checkBoxWidth = 20;
    /**
     * 隐私条款勾选按钮高度
     */
    public int checkBoxHeight = 20;
    /**
     * 隐私条款勾选按钮选中状态图片
     */
    public String checkedImgPath = "custom_check_image";
    /**
     * 隐私条款勾选按钮未选中状态图片
     */
    public String uncheckedImgPath = "custom_uncheck_image";
    /**
     * 隐私条款是否默认勾选
     */
    public boolean privacyState = false;
    /**
     * 自定义第一个条款名称(包含书名号)
     */
    public String clauseOneName = "《应用自定义服务条款一》";
    /**
     * 自定义第一个条款URL
     */
    public String clauseOneUrl = "https://www.terms.example";
    /**
     * 自定义第二个条款名称(包含书名号)
     */
    public String clauseTwoName = "《应用自定义服务条款二》";
    /**
     * 自定义第二个条款URL
     */
    public String clauseTwoUrl = "https://www.terms.example";
    /**
     * 附加条款名称
     */
    public String clauseExtraText = "并使用本机号码校验";
    /**
     * 条款字体颜色
     */
    public int clauseColor = 0xff0085d0;
    /**
     * 隐私协议相关字号
     */
    public int privacyTextSize = 10;
    /**
     * 隐私协议相关颜色
     */
    public int privacyTextColor = 0xff666666;
    /**
     * 隐私协议是否居中
     */
    public boolean privacyTextCenter = false;
    /**
     * 隐私协议控件左边距 用于调整
     */
    public int privacyTextLeftMargin = 30;
    /**
     * 隐私协议控件右边距 用于调整
     */
    public int privacyTextRightMargin = 30;
    /**
     * 隐私协议上边距
     */
    public int privacyOffsetY = 30;
    /**
     * 隐私协议下边距
     */
    public int privacyOffsetY_B = 30;
    /**
     * 授权页是否为弹窗唤起
     */
    public boolean isWindowMode = false;
    /**
     * 屏幕坐标系参考点x坐标
     */
    public int windowX;

    /**
     * 屏幕坐标系参考点y坐标
     */
    public int windowY;
    /**
     * 窗口宽度
     */
    public int windowWidth = 300;
    /**
     * 窗口高度
     */
    public int windowHeight = 300;
    /**
     * 窗口主题和位置
     */
    public int windowThemeId = R.style.AuthLoginDialog;
    /**
     * 窗口的位置
     */
    public int windowGravity = 0;

    /**
     * 自定义可点击控件id
     */
    public int[] clickViewIds;

    /**
     * 登录按钮点击监听
     */
    public LoginBtnListener loginBtnListener;


    /**
     * Every colour default here carries 0xff in its top byte. In an Android ARGB colour int that
     * byte is the alpha, so a replacement written without it, such as 0x0086d0, is fully
     * transparent.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * The value is stored unchanged with no check, and the same applies to every setter in this
     * class, including zero and negative numbers.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public void setNavigationBarColor(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    /**
     * The field isLightColor gets the bean-style pair isLightColor() and setLightColor(boolean),
     * so the setter name drops the "is" prefix. The default is false.
     */
    public boolean isLightColor() {
        return isLightColor;
    }

    public void setLightColor(boolean lightColor) {
        isLightColor = lightColor;
    }

    /**
     * The default comes from the generated R class of this module, so any replacement must be a
     * layout resource id. A plain number that names no resource is still accepted here.
     */
    public int getClauseLayoutResId() {
        return clauseLayoutResId;
    }

    public void setClauseLayoutResId(int clauseLayoutResId) {
        this.clauseLayoutResId = clauseLayoutResId;
    }

    /**
     * The default is a view id from the generated R class; this class does not check that the id
     * exists in the layout held by clauseLayoutResId.
     */
    public int getNavBackId() {
        return navBackId;
    }

    public void setNavBackId(int navBackId) {
        this.navBackId = navBackId;
    }

    /**
     * The default is 16. No unit is attached here, so whether it means sp, dp or pixels depends on
     * the code that reads it.
     */
    public int getNavTextSize() {
        return navTextSize;
    }

    public void setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public void setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
    }

    /**
     * The default is a layout id from the generated R class. backViewId and otherWayViewId default
     * to view ids, but this class does not check that those ids appear in this layout.
     */
    public int getViewLayoutId() {
        return viewLayoutId;
    }

    public void setViewLayoutId(int viewLayoutId) {
        this.viewLayoutId = viewLayoutId;
    }

    public int getBackViewId() {
        return backViewId;
    }

    public void setBackViewId(int backViewId) {
        this.backViewId = backViewId;
    }

    public int getOtherWayViewId() {
        return otherWayViewId;
    }

    public void setOtherWayViewId(int otherWayViewId) {
        this.otherWayViewId = otherWayViewId;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(int numberSize) {
        this.numberSize = numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public void setNumberOffsetX(int numberOffsetX) {
        this.numberOffsetX = numberOffsetX;
    }

    /**
     * Both a bottom margin (default 100) and a top margin (numFieldOffsetY, default 200) are kept.
     * Nothing here checks that the two agree with each other.
     */
    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public void setNumFieldOffsetY_B(int numFieldOffsetY_B) {
        this.numFieldOffsetY_B = numFieldOffsetY_B;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public void setNumFieldOffsetY(int numFieldOffsetY) {
        this.numFieldOffsetY = numFieldOffsetY;
    }

    /**
     * Like the other text sizes, the default of 12 is a bare int with no unit attached.
     */
    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public void setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public void setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
    }

    /**
     * Both slogan offsets start with defaults: X at 0 and Y at 300. Neither is bounded, so a
     * negative value is accepted.
     */
    public int getSloganTextOffsetX() {
        return sloganTextOffsetX;
    }

    public void setSloganTextOffsetX(int sloganTextOffsetX) {
        this.sloganTextOffsetX = sloganTextOffsetX;
    }

    public int getSloganTextOffsetY() {
        return sloganTextOffsetY;
    }

    public void setSloganTextOffsetY(int sloganTextOffsetY) {
        this.sloganTextOffsetY = sloganTextOffsetY;
    }

    public int getLogBtnSize() {
        return logBtnSize;
    }

    public void setLogBtnSize(int logBtnSize) {
        this.logBtnSize = logBtnSize;
    }

    /**
     * The default label is fixed text. The setter accepts null or an empty string without
     * complaint.
     */
    public String getLogBtnText() {
        return logBtnText;
    }

    public void setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public void setLogBtnTextColor(int logBtnTextColor) {
        this.logBtnTextColor = logBtnTextColor;
    }

    /**
     * This is a name string, not a resource id. It defaults to "custom_login_btn_bg", and turning
     * the name into an image is left to the reader.
     */
    public String getLogBtnImgPath() {
        return logBtnImgPath;
    }

    public void setLogBtnImgPath(String logBtnImgPath) {
        this.logBtnImgPath = logBtnImgPath;
    }

    /**
     * Width defaults to 500, with left and right margins of 30 each. These are stored
     * independently, so nothing reconciles width plus margins against the screen size.
     */
    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public void setLogBtnWidth(int logBtnWidth) {
        this.logBtnWidth = logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public void setLogBtnHeight(int logBtnHeight) {
        this.logBtnHeight = logBtnHeight;
    }

    public int getLogBtnLeftMargin() {
        return logBtnLeftMargin;
    }

    public void setLogBtnLeftMargin(int logBtnLeftMargin) {
        this.logBtnLeftMargin = logBtnLeftMargin;
    }

    public int getLogBtnRightMargin() {
        return logBtnRightMargin;
    }

    public void setLogBtnRightMargin(int logBtnRightMargin) {
        this.logBtnRightMargin = logBtnRightMargin;
    }

    /**
     * The top offset defaults to 250 and the bottom offset to 200. Both are kept, and which one
     * applies is up to the reader.
     */
    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public void setLogBtnOffsetY(int logBtnOffsetY) {
        this.logBtnOffsetY = logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public void setLogBtnOffsetY_B(int logBtnOffsetY_B) {
        this.logBtnOffsetY_B = logBtnOffsetY_B;
    }

    /**
     * The checkbox size defaults to 20 by 20. Width and height are set separately, so a non-square
     * size is allowed.
     */
    public int getCheckBoxWidth() {
        return checkBoxWidth;
    }

    public void setCheckBoxWidth(int checkBoxWidth) {
        this.checkBoxWidth = checkBoxWidth;
    }

    public int getCheckBoxHeight() {
        return checkBoxHeight;
    }

    public void setCheckBoxHeight(int checkBoxHeight) {
        this.checkBoxHeight = checkBoxHeight;
    }

    /**
     * Like the button background, the checked and unchecked images are names, with defaults
     * "custom_check_image" and "custom_uncheck_image". They are not resource ids.
     */
    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public void setCheckedImgPath(String checkedImgPath) {
        this.checkedImgPath = checkedImgPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public void setUncheckedImgPath(String uncheckedImgPath) {
        this.uncheckedImgPath = uncheckedImgPath;
    }

    /**
     * The default is false. The setter only changes the starting value held here; it does not
     * track later toggling.
     */
    public boolean isPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
    }

    /**
     * Each clause keeps its name and its URL in separate fields. Setting a name alone leaves the
     * default URL in place, and both clause URLs default to the same string.
     */
    public String getClauseOneName() {
        return clauseOneName;
    }

    public void setClauseOneName(String clauseOneName) {
        this.clauseOneName = clauseOneName;
    }

    public String getClauseOneUrl() {
        return clauseOneUrl;
    }

    public void setClauseOneUrl(String clauseOneUrl) {
        this.clauseOneUrl = clauseOneUrl;
    }

    public String getClauseTwoName() {
        return clauseTwoName;
    }

    public void setClauseTwoName(String clauseTwoName) {
        this.clauseTwoName = clauseTwoName;
    }

    public String getClauseTwoUrl() {
        return clauseTwoUrl;
    }

    public void setClauseTwoUrl(String clauseTwoUrl) {
        this.clauseTwoUrl = clauseTwoUrl;
    }

    /**
     * clauseColor (default 0xff0085d0) and privacyTextColor (default 0xff666666) are separate
     * settings. Clause names and the surrounding privacy text can therefore be coloured
     * differently.
     */
    public int getClauseColor() {
        return clauseColor;
    }

    public void setClauseColor(int clauseColor) {
        this.clauseColor = clauseColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public void setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public void setPrivacyTextColor(int privacyTextColor) {
        this.privacyTextColor = privacyTextColor;
    }

    /**
     * The default is false. Left and right margins of 30 each are stored alongside it whether
     * centring is on or off.
     */
    public boolean isPrivacyTextCenter() {
        return privacyTextCenter;
    }

    public void setPrivacyTextCenter(boolean privacyTextCenter) {
        this.privacyTextCenter = privacyTextCenter;
    }

    public int getPrivacyTextLeftMargin() {
        return privacyTextLeftMargin;
    }

    public void setPrivacyTextLeftMargin(int privacyTextLeftMargin) {
        this.privacyTextLeftMargin = privacyTextLeftMargin;
    }

    public int getPrivacyTextRightMargin() {
        return privacyTextRightMargin;
    }

    public void setPrivacyTextRightMargin(int privacyTextRightMargin) {
        this.privacyTextRightMargin = privacyTextRightMargin;
    }

    /**
     * The top and bottom privacy offsets both default to 30. Like the other offsets they are
     * stored without any check.
     */
    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public void setPrivacyOffsetY(int privacyOffsetY) {
        this.privacyOffsetY = privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public void setPrivacyOffsetY_B(int privacyOffsetY_B) {
        this.privacyOffsetY_B = privacyOffsetY_B;
    }

    /**
     * The default is false. The window position, size, theme and gravity fields keep their values
     * whatever this flag says.
     */
    public boolean isWindowMode() {
        return isWindowMode;
    }

    public void setWindowMode(boolean windowMode) {
        isWindowMode = windowMode;
    }

    /**
     * windowX and windowY have no initializer, so Java starts them at 0. windowGravity is also 0,
     * set explicitly.
     */
    public int getWindowX() {
        return windowX;
    }

    public void setWindowX(int windowX) {
        this.windowX = windowX;
    }

    public int getWindowY() {
        return windowY;
    }

    public void setWindowY(int windowY) {
        this.windowY = windowY;
    }

    /**
     * Width and height both default to 300, with no unit attached here.
     */
    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    /**
     * The default is a style id from the generated R class; any int is accepted.
     */
    public int getWindowThemeId() {
        return windowThemeId;
    }

    public void setWindowThemeId(int windowThemeId) {
        this.windowThemeId = windowThemeId;
    }

    public int getWindowGravity() {
        return windowGravity;
    }

    public void setWindowGravity(int windowGravity) {
        this.windowGravity = windowGravity;
    }

    /**
     * The default is a fixed phrase. Setting it to null or an empty string is not prevented.
     */
    public String getClauseExtraText() {
        return clauseExtraText;
    }

    public void setClauseExtraText(String clauseExtraText) {
        this.clauseExtraText = clauseExtraText;
    }

    /**
     * The field starts as null, so the getter returns null until an array is set. The setter
     * stores the caller's array reference, not a copy, so later changes to that array through
     * either side are seen by both.
     */
    public int[] getClickViewIds() {
        return clickViewIds;
    }

    public void setClickViewIds(int[] clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    /**
     * Returns null until setLoginBtnListener is called or the field is assigned directly. Only the
     * one most recently set listener is kept.
     */
    public LoginBtnListener getLoginBtnListener() {
        return loginBtnListener;
    }

    public void setLoginBtnListener(LoginBtnListener loginBtnListener) {
        this.loginBtnListener = loginBtnListener;
    }
}
