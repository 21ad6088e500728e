/*
 * A single test on RatingBar: the bar is built in code with no attributes and given its empty and
 * filled star drawables, and every rating reported to the listener is collected in a list. A tap
 * reports its star's number and fills it. After setClickable(false), a tap neither reports nor
 * fills.
 */
package proj.zs.com.hshs;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proj.zs.com.hshs.activity.RatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The detail screen's score stars: a tap scores, and a score already given can't be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {

    @Test
    public void aTapScoresUnlessTheBarIsNoLongerClickable() {
        // A null AttributeSet leaves the drawables unset until the two setters below.
        RatingBar bar = new RatingBar(RuntimeEnvironment.getApplication(), null);
        bar.setStarEmptyDrawable(RuntimeEnvironment.getApplication().getDrawable(R.drawable.xiangqingye_button_pingfen_unselected));
        bar.setStarFillDrawable(RuntimeEnvironment.getApplication().getDrawable(R.drawable.xiangqingye_button_pingfen_selected));
        List<Float> scores = new ArrayList<>();
        // Every rating the bar reports is appended to scores.
        bar.setOnRatingChangeListener(scores::add);

        // A tap on child index 2 reports 3f, the star's index plus one.
        bar.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(3f), scores);
        ImageView third = (ImageView) bar.getChildAt(2);
        ImageView fourth = (ImageView) bar.getChildAt(3);
        // The third star is filled and the fourth is empty, so their drawables differ.
        assertTrue(third.getDrawable() != fourth.getDrawable());

        // Once the bar is not clickable, a tap on the fifth star reports nothing and leaves it
        // with the empty drawable, the same one the fourth star shows.
        bar.setClickable(false);
        bar.getChildAt(4).performClick();
        assertEquals(Collections.singletonList(3f), scores);
        assertTrue(((ImageView) bar.getChildAt(4)).getDrawable() == fourth.getDrawable());
    }
}
