/*
 * A ClickableSpan whose click does nothing and whose text draws without an underline; since super
 * is not called, the link color is not applied either.
 */
package com.eldafen.nog_sdk.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
 
    @Override  
    public void onClick(View widget) {  
    }  
      
    @Override  
    public void updateDrawState(TextPaint ds) {  
        ds.setUnderlineText(false);  //去除超链接的下划线
    }  
 
}
