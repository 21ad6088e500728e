/*
 * The five ImageViews made in the constructor are the only children, so setStar can cast
 * getChildAt(0..4). The current value lives in star, and setting either drawable repaints with
 * that value, so drawables and value can be set in any order. A tap checks isClickable at tap
 * time, sets the count to the tapped position and then notifies the listener.
 */
package proj.zs.com.hshs.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The app's star rating view of ShouYe_ParticularsActivity: five stars in a
 * row; tapping one fills the stars up to it and reports the count, unless setClickable(false).
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        // This is 4 dp in pixels, rounded: at density 2.0 it gives 8.5, cast to an 8-pixel gap on
        // the right of each star.
        int space = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A fresh final copy is made on each pass, so each star's listener keeps its own
            // position from 1 to 5.
            final int count = i + 1;
            ImageView imageView = new ImageView(context);
            imageView.setPadding(0, 0, space, 0);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each star is its own clickable view, so setClickable(false) on the bar does
                    // not stop a star from getting the tap; this check is what turns taps off.
                    if (isClickable()) {
                        setStar(count);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(count);
                        }
                    }
                }
            });
            addView(imageView);
        }
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
        setStar(star);
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
        setStar(star);
    }

    public void setStar(float star) {
        this.star = star;
        // A star is filled when its 1-based position is at most star, so fractions round down:
        // setStar(3.5f) fills stars 1 to 3, values above 5 fill all of them and values of 0 or
        // less fill none. A drawable not yet set leaves its stars blank.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i + 1 <= star ? starFillDrawable : starEmptyDrawable);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
