// Stand-in for the JiaoZi player's base view: video playing is not rebuilt, so nothing plays, needs releasing or is full screen.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
    }

    public static boolean backPress() {
        return false;
    }
}
