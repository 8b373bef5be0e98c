/*
 * Draws the letter index as 27 equal rows inside the padding and maps touches to those rows.
 * onDraw sizes the text to fit a row and highlights the chosen letter. dispatchTouchEvent turns
 * the finger's y into a row index, stores it in choose, tells the listener when it changes and
 * redraws. On release it clears choose and the background tint. The choose field is the only state
 * the two methods share.
 */
package com.jalmetec.lionKing.utils.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalmetec.lionKing.R;

/**
 * 右侧的字母索引栏: A-Z and # drawn from top to bottom. Touching or sliding over it reports the
 * letter under the finger, once each time it changes.
 */
public class SideBar extends View {

	/** The letters shown, top to bottom; "#" is the section of names that start with no letter. */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** Index of the letter under the finger, -1 when not touched. */
	private int choose = -1;
	private final Paint paint = new Paint();
	/**
	 * 12sp converted to pixels, the upper bound for the letter size.
	 */
	private float maxTextSize;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		if (height <= 0 || width <= 0) {
			return;
		}
		float singleHeight = (float) height / LETTERS.length;
		// Text fills at most 80% of a row, capped at 12sp.
		paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.8f));
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifts the baseline so the glyph's vertical middle sits on the row's center.
		float centerOffset = -(fm.ascent + fm.descent) / 2f;

		for (int i = 0; i < LETTERS.length; i++) {
			if (i == choose) {
				paint.setColor(getResources().getColor(R.color.LionKing));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(getResources().getColor(R.color.text_grey));
				paint.setTypeface(Typeface.DEFAULT);
			}
			// With 540 px of height each row is 20 px, so letter i is centered at the top padding
			// plus 20i + 10.
			float y = getPaddingTop() + singleHeight * i + singleHeight / 2f + centerOffset;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int oldChoose = choose;
		// Scales y into a row: with no top padding and a 540 px height, y = 105 gives 105 / 540 *
		// 27 = 5.25, truncated to 5, which is "F".
		int c = height > 0
				? (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length)
				: -1;

		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(Color.TRANSPARENT);
				choose = -1;
				invalidate();
				break;
			default:
				// A light grey tint shows while the finger is down.
				setBackgroundColor(Color.argb(0x22, 0, 0, 0));
				// The listener fires only when the row changes and is in range, so sliding within
				// one letter sends one call.
				if (oldChoose != c && c >= 0 && c < LETTERS.length) {
					choose = c;
					if (onTouchingLetterChangedListener != null) {
						onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
					}
					invalidate();
				}
				break;
		}
		// Always consuming the event keeps the move and up events coming to this view after the
		// down.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 触摸的字母改变时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
