// Stand-in for the JiaoZi standard player: video playing is not rebuilt; a dark box showing the title, keeping the URL.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public String url;
    public TextView titleTextView;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * screen is ignored here, while JiaoZi uses it as the window mode the player starts in.
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }
}
