/*
 * Replaces this LinearLayout's children with one TextView per string, all sharing the given color
 * and size; with isBg set, each also gets the background resource, tighter padding and a right
 * margin.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AddTextLayout extends LinearLayout {

	public AddTextLayout(Context context) {
		super(context);
	}

	public AddTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddTextLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextList(List<String> textList,boolean isBg,int textColor,float textSize,int bgId){
		removeAllViews();
		// This one LayoutParams instance is shared by every child, so a right margin set in the
		// background branch applies to all of them.
		LayoutParams lp  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = null;
		for (String text : textList) {
			textView = new TextView(getContext());
			// Padding is given in dp and scaled by density; at density 2.0 the background branch
			// gives 6px vertical and 12px horizontal padding, and the other branch gives 10px on
			// all sides.
			float scale = getResources().getDisplayMetrics().density;  
			if (isBg) {
				textView.setBackgroundResource(bgId);
				int padding = (int) (3*scale);
				lp.rightMargin = padding;  
				textView.setPadding(2*padding, padding, 2*padding, padding);
			}else {
				int padding = (int) (5*scale);  
				textView.setPadding(padding, padding, padding, padding);
			}
			textView.setLayoutParams(lp);
			textView.setTextColor(textColor);
			textView.setTextSize(textSize);
			textView.setText(text);
			addView(textView);
		}
	}


}
