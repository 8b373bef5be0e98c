package com.jalmetec.lionKing.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播画面的控制条容器；显示、隐藏时的回调接口
 */
public class NEMediaController extends FrameLayout {

    /** 控制条显示出来 */
    public interface OnShownListener {
        void onShown();
    }

    /** 控制条隐藏 */
    public interface OnHiddenListener {
        void onHidden();
    }

    public NEMediaController(Context context) {
        super(context);
    }

    public NEMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
