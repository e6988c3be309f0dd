/*
 * A clickable text span drawn in the fixed colour #00b17a without an underline; subclasses supply
 * onClick.
 */
package cn.jaldenia.doctor.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#00b17a"));
        //默认设置超链接是带下划线的
        //设置是否显示下划线
        ds.setUnderlineText(false);
    }
}
