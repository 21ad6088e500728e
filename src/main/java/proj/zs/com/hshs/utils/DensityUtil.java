/*
 * Converts dp to pixels by the screen density.
 */
package proj.zs.com.hshs.utils;

import android.content.Context;

/**
 * The app's dp-to-pixel helper.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
