/*
 * Stand-in for the UIKit's HeadImageView: a round avatar. There is no avatar service behind the
 * in-memory IM, so loadBuddyAvatar shows a placeholder the view draws itself: a disc in a colour
 * picked from the account, with the account's first character on it (a grey disc for no
 * account). The account shown is kept as the view's content description.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeadImageView extends ImageView {
    private static final int[] COLOURS = {
            0xFF5C9DD8, 0xFFE57373, 0xFF81C784, 0xFFFFB74D, 0xFF9575CD, 0xFF4DB6AC, 0xFFF06292
    };

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the avatar of account (its placeholder). */
    public void loadBuddyAvatar(String account) {
        setContentDescription(account);
        setImageDrawable(new Placeholder(account));
    }

    /** The placeholder avatar: a disc with the account's first character. */
    private static final class Placeholder extends Drawable {
        private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint letter = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String initial;

        Placeholder(String account) {
            boolean none = account == null || account.length() == 0;
            disc.setColor(none ? Color.LTGRAY : COLOURS[(account.hashCode() & 0x7fffffff) % COLOURS.length]);
            letter.setColor(Color.WHITE);
            letter.setTextAlign(Paint.Align.CENTER);
            initial = none ? "" : account.substring(0, account.offsetByCodePoints(0, 1)).toUpperCase();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, disc);
            if (initial.length() > 0) {
                letter.setTextSize(radius);
                float baseline = bounds.exactCenterY() - (letter.descent() + letter.ascent()) / 2f;
                canvas.drawText(initial, bounds.exactCenterX(), baseline, letter);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return 96;
        }

        @Override
        public int getIntrinsicHeight() {
            return 96;
        }

        @Override
        public void setAlpha(int alpha) {
            disc.setAlpha(alpha);
            letter.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            disc.setColorFilter(colorFilter);
            letter.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
