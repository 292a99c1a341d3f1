/*
 * Collects text, an optional color and an underline flag through chained calls. apply() then turns
 * them into spans over the whole text and sets the result on the view. The settings stay on the
 * builder, so apply can be called again.
 */
package cn.qualelor.gungun.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 把一段文字做成链接样式 (颜色、下划线) 设置到 TextView 上。
 */
public class TextLinkBuilder {

    private final TextView view;
    private String text = "";
    /**
     * Boxed so that null means "no color set", because 0 is itself a valid ARGB value (fully
     * transparent).
     */
    private Integer color;
    private boolean underline;

    public TextLinkBuilder(TextView view) {
        this.view = view;
    }

    public TextLinkBuilder text(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextLinkBuilder color(int color) {
        this.color = color;
        return this;
    }

    public TextLinkBuilder underline() {
        this.underline = true;
        return this;
    }

    public void apply() {
        SpannableString span = new SpannableString(text);
        if (color != null) {
            span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underline) {
            span.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
