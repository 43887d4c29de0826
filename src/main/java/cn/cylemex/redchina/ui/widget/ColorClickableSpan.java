package cn.cylemex.redchina.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 指定颜色、无下划线的可点击文字, 点击事件由调用方实现
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private int color;  //文字颜色

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
