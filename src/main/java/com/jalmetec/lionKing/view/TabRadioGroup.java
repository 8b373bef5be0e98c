/*
 * Builds text chips with createChip and adds them at a chosen index in one horizontal, vertically
 * centred row. createChip and dp are package-level so MultiLineRadioGroup builds identical chips
 * and spacing.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 一行标签：每个标签是带圆角背景的文字，按 insert 的位置从左往右排
 */
public class TabRadioGroup extends LinearLayout {
    /** 标签文字颜色（深金色，在浅黄背景上清楚） */
    static final int CHIP_TEXT_COLOR = Color.parseColor("#8A5A00");

    public TabRadioGroup(Context context) {
        this(context, null);
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 插入一个标签。
     *
     * @param tag   标签的 tag
     * @param index 插入的位置（超出范围时放到最后）
     * @param text  显示的文字
     * @param id    标签 View 的 id
     */
    public void insert(String tag, int index, String text, int id, Context context) {
        TextView chip = createChip(context, tag, text, id);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every chip, the last included, gets a 6dp gap on its right.
        params.rightMargin = dp(context, 6);
        // A negative index inserts first.
        addView(chip, Math.max(0, Math.min(index, getChildCount())), params);
    }

    /** 做一个标签：单行小字，圆角背景 widget_chip */
    static TextView createChip(Context context, String tag, String text, int id) {
        TextView chip = new TextView(context);
        // Tag and id are stored on the chip so callers can find it later with findViewWithTag or
        // findViewById.
        chip.setTag(tag);
        chip.setId(id);
        chip.setText(text);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(CHIP_TEXT_COLOR);
        chip.setGravity(Gravity.CENTER);
        chip.setBackgroundResource(R.drawable.widget_chip);
        chip.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 2));
        return chip;
    }

    static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5 = 17 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
