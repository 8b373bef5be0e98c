/*
 * A TextView that init styles as a pill-shaped badge; setBadgeCount then drives its text and
 * visibility.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small red badge showing an unread count in white, e.g. "3", or "99+" above 99. A count of 0
 * or less hides the badge.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		init();
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setIncludeFontPadding(false);
		// A 16dp minimum width and height with a corner radius of half that makes a one-digit
		// badge a circle, while longer text such as "99+" stretches it into a pill.
		int minSize = (int) (16 * density);
		setMinWidth(minSize);
		setMinHeight(minSize);
		setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));

		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(minSize / 2f);
		background.setColor(Color.rgb(0xF4, 0x43, 0x36));
		setBackground(background);
	}

	/**
	 * Shows count on the badge.
	 */
	public void setBadgeCount(int count) {
		// Zero or negative counts clear the text and use GONE, so the badge takes no space in its
		// parent.
		if (count <= 0) {
			setText("");
			setVisibility(GONE);
			return;
		}
		setText(count > 99 ? "99+" : String.valueOf(count));
		// VISIBLE is set on every positive count so a badge hidden by an earlier zero count
		// reappears.
		setVisibility(VISIBLE);
	}
}
