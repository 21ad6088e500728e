/*
 * Opens each detail screen the way its list row does, acts on it, and checks the result through
 * toasts, a fresh screen or the server's own store. openBook logs in, taps the feed's first row
 * and keeps that Intent in book. reopen then starts another screen from it and waits for its title
 * and comments, so a change made on one screen can be checked on a new one. tap waits for the
 * toast that a click's answer brings. stored reads a topic's newest comments straight from the
 * server, including the reply target that the app's list does not keep.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jzvd.JZVideoPlayerStandard;
import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.OhersSheChangActivity;
import proj.zs.com.hshs.activity.OthersAdminActivity;
import proj.zs.com.hshs.activity.Pdf_Activity;
import proj.zs.com.hshs.activity.PingFenMeiBianActivity;
import proj.zs.com.hshs.activity.RatingBar;
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.adapter.ShareDetailAdapter;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.utils.AppUtils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static proj.zs.com.hshs.AppDriver.aWhile;
import static proj.zs.com.hshs.AppDriver.logInToMain;
import static proj.zs.com.hshs.AppDriver.nextScreen;
import static proj.zs.com.hshs.AppDriver.open;
import static proj.zs.com.hshs.AppDriver.text;
import static proj.zs.com.hshs.AppDriver.waitUntil;

/**
 * The detail screens, each opened as its list row opens it: a book (type 1), a cover candidate (type 2), a share (3-9).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Set only by openBook; reopen needs it set first and always reopens that same book.
     */
    private Intent book;

    @Before
    public void setUp() {
        // Each test starts from the seed, so counts such as likes and comments begin at their
        // seeded values.
        AppDriver.freshServer();
    }

    /** Logs in and taps the home feed's first row, 万历十五年 (id 10); returns its detail screen, loaded. */
    private Activity openBook(String userName) {
        RecyclerView feed = logInToMain(userName).findViewById(R.id.pullLoadMoreRecyclerView);
        row(feed, 0).performClick();
        // Duration.ZERO takes the started Intent at once; tapping the row must start the screen
        // synchronously.
        book = nextScreen(Duration.ZERO);
        return reopen();
    }

    private Activity reopen() {
        Activity detail = open(book);
        ListView comments = detail.findViewById(R.id.id_comment_list_view);
        // The list's count includes one extra item besides the comments, so a count above 1 means
        // at least one comment has arrived.
        waitUntil(() -> text(detail, R.id.mText_title).length() > 0 && comments.getCount() > 1);
        return detail;
    }

    /**
     * The row at this position of the list, scrolled to and laid out; scrolled to again when the list, bringing a
     * focused view of another row into sight, scrolled it away meanwhile.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder;
        // Looped because the view holder can disappear between the wait and the lookup, when a
        // focused view in another row scrolls this row away.
        do {
            list.scrollToPosition(position);
            waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        } while ((holder = list.findViewHolderForAdapterPosition(position)) == null);
        return holder.itemView;
    }

    /** Taps the view and returns the toast that the answer brings. */
    private static String tap(View view) {
        // Counted before the click so that the wait needs a new toast; the latest toast could
        // otherwise be one shown earlier.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int icon(Activity screen, int id) {
        return icon(screen.findViewById(id));
    }

    private static int icon(ImageView view) {
        // getCreatedFromResId gives the resource the drawable was inflated from, which lets icon
        // states be compared as R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String comment(ListView comments, int position) {
        // The adapter's items are GetCommentBean rows, so a position holding the extra non-comment
        // item would fail this cast.
        return ((GetCommentBean.BodyBean.RowsBean) comments.getItemAtPosition(position)).getContent();
    }

    @Test
    public void theFeedRowOpensTheBookWithItsTitleCountsFollowsAndPictures() {
        Activity detail = openBook("user");
        // The book's seeded state: two likes, six comments, the designer followed and the editor
        // not followed.
        assertEquals(10, book.getIntExtra("detailId", 0));
        assertEquals("万历十五年", text(detail, R.id.mText_title));
        assertEquals("2", text(detail, R.id.dianzan_size));
        assertEquals("6", text(detail, R.id.pinglun_geshu));
        assertEquals("李管理", text(detail, R.id.planning_edtior_name2));
        assertEquals(R.drawable.xiangqingye_btn_yiguanzhu_selected, icon(detail, R.id.arts_attention));
        assertEquals(R.drawable.xiangqingye_btn_guanzhu, icon(detail, R.id.Scheme_2attention_Image));
        // The big image first shows the failure drawable, so the test waits until a loaded picture
        // replaces it before tapping.
        waitUntil(() -> icon(detail, R.id.Imgeview_1big) != R.drawable.cankaoshu_pic_jiazaishibai_normal);

        detail.findViewById(R.id.Imgeview_1big).performClick();
        Intent pictures = nextScreen(Duration.ZERO);
        // The picture viewer gets its position as the string "1" and the pictures as a
        // serializable map keyed from 0.
        assertEquals("1", pictures.getStringExtra("position"));
        assertEquals("page_2.png", ((Map<?, ?>) pictures.getSerializableExtra("imageList")).get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theModeViewShowsThePdfPagesRendered() {
        openBook("user").findViewById(R.id._see_moshi).performClick();
        Intent pdf = nextScreen(Duration.ZERO);
        assertEquals("book.pdf", pdf.getStringExtra("pdfUri"));
        LinearLayout pages = open(pdf).findViewById(R.id.pdf_pages);
        // The seeded PDF has two pages, each shown as an ImageView in this layout.
        waitUntil(() -> pages.getChildCount() == 2);
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // The page's center pixel must be strongly red, and some pixel along the row at 34/40 of
        // its height must be pure black; a blank or failed render gives neither.
        int block = page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
        assertTrue(Color.red(block) > 180 && Color.green(block) < 60);
        boolean text = false;
        for (int x = 0; x < page.getWidth(); x++) {
            text |= page.getPixel(x, page.getHeight() * 34 / 40) == Color.BLACK;
        }
        assertTrue(text);
    }

    @Test
    public void aCommentOrReplyIsListedFirstAndCountedAndAnEmptyOneIsNotSent() {
        Activity detail = openBook("user");
        ListView comments = detail.findViewById(R.id.id_comment_list_view);
        // Publishing with an empty field only shows a toast. The count staying at 6 until the next
        // send shows nothing was sent.
        assertEquals("请输入内容", tap(detail.findViewById(R.id.tv_publish)));
        // Tapping position 2 makes that comment the reply target. The reply is then listed first
        // at position 1, prefixed with the target's name, and raises the count from 6 to 7, which
        // a fresh screen also shows.
        comments.performItemClick(null, 2, 0);
        ((EditText) detail.findViewById(R.id.ed_writecomment)).append("谢谢");
        assertEquals("评论成功", tap(detail.findViewById(R.id.tv_publish)));
        assertEquals("7", text(detail, R.id.pinglun_geshu));
        waitUntil(() -> comments.getCount() > 1 && "@钱印务:谢谢".equals(comment(comments, 1)));
        assertEquals("7", text(reopen(), R.id.pinglun_geshu));
    }

    @Test
    public void commentsComeFiveAPageAndPullingUpLoadsTheNext() {
        Activity detail = openBook("user");
        ListView comments = detail.findViewById(R.id.id_comment_list_view);
        // The first page holds five comments, plus the extra item.
        assertEquals(1 + 5, comments.getCount());
        comments.setSelection(5);
        // The list must sit at its bottom, or the drag below scrolls it instead of loading more.
        waitUntil(() -> !comments.canScrollVertically(1));
        View layout = detail.findViewById(R.id.id_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // An upward drag from y 300 to 100 on the refresh layout, while the list is at its end,
        // asks for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // The second page holds one comment. It is appended at position 6, and position 1 is still
        // the newest comment.
        waitUntil(() -> comments.getCount() == 1 + 6);
        assertEquals("期待精装本。", comment(comments, 1));
        assertEquals("史学经典，装帧大气。", comment(comments, 6));
    }

    @Test
    public void likeThenUnlikeMovesTheCountUpAndBack() {
        Activity detail = openBook("user");
        // A like raises the count from 2 to 3. A fresh screen shows 3 and the selected icon, and
        // unliking brings the count back to 2 on both screens.
        assertEquals("点赞成功", tap(detail.findViewById(R.id.Imge_like)));
        assertEquals("3", text(detail, R.id.dianzan_size));
        Activity again = reopen();
        assertEquals("3", text(again, R.id.dianzan_size));
        assertEquals(R.drawable.xiangqingye_button_dianzan_selected, icon(again, R.id.Imge_like));
        assertEquals("取消点赞成功", tap(again.findViewById(R.id.Imge_like)));
        assertEquals("2", text(again, R.id.dianzan_size));
        assertEquals("2", text(reopen(), R.id.dianzan_size));
    }

    @Test
    public void starsAreGivenOnceAndThenTheBarIsLocked() {
        RatingBar bar = openBook("user").findViewById(R.id.mRatBar);
        // Child 3 is the fourth star. After scoring, the bar stops taking clicks, and a fresh
        // screen shows it locked with stars up to child 3 selected and child 4 not.
        assertEquals("评分成功", tap(bar.getChildAt(3)));
        assertFalse(bar.isClickable());
        RatingBar again = reopen().findViewById(R.id.mRatBar);
        assertFalse(again.isClickable());
        assertEquals(R.drawable.xiangqingye_button_pingfen_selected, shadowOf(((ImageView) again.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.xiangqingye_button_pingfen_unselected, shadowOf(((ImageView) again.getChildAt(4)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSecondLikeOrScoreOfTheSameBookIsRefused() {
        Activity first = openBook("user");
        // Both screens are loaded before either acts, so the second still shows the book as
        // unliked and unscored.
        Activity second = reopen();
        assertEquals("点赞成功", tap(first.findViewById(R.id.Imge_like)));
        // The server refuses the second like, and the second screen's count stays at its seeded 2.
        assertEquals("点赞失败", tap(second.findViewById(R.id.Imge_like)));
        assertEquals("2", text(second, R.id.dianzan_size));

        assertEquals("评分成功", tap(((RatingBar) first.findViewById(R.id.mRatBar)).getChildAt(3)));
        int shown = ShadowToast.shownToastCount();
        ((RatingBar) second.findViewById(R.id.mRatBar)).getChildAt(1).performClick();
        RatingBar again = reopen().findViewById(R.id.mRatBar);
        assertEquals(R.drawable.xiangqingye_button_pingfen_selected, shadowOf(((ImageView) again.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void followingAnEditorAndUnfollowingTheDesignerShowOnReopening() {
        Activity detail = openBook("user");
        // Following the editor and unfollowing the designer each show their new icon only once a
        // fresh screen is opened.
        assertEquals("关注成功", tap(detail.findViewById(R.id.Scheme_2attention_Image)));
        Activity again = reopen();
        assertEquals(R.drawable.xiangqingye_btn_yiguanzhu_selected, icon(again, R.id.Scheme_2attention_Image));
        assertEquals("取消关注", tap(again.findViewById(R.id.arts_attention)));
        assertEquals(R.drawable.xiangqingye_btn_guanzhu, icon(reopen(), R.id.arts_attention));
    }

    @Test
    public void anEditorShortlistsACoverCandidateClearsItAndRepliesToItsComment() throws IOException {
        logInToMain("editor");
        // as XiShanOneAdapter's 更多 of the category 文学 builds it (the 封面备选 tab's own list is not served here)
        Intent more = new Intent(RuntimeEnvironment.getApplication(), Classify_refrencebookActivity.class)
                .putExtra("id", 1).putExtra("type", 2).putExtra("titleName", "文学");
        // Type 2 makes the category list a list of cover candidates, and its first row's image
        // opens candidate 17.
        row(open(more).findViewById(R.id.Refrence_recyclerview), 0).findViewById(R.id.Imge_one).performClick();
        Intent candidate = nextScreen(Duration.ZERO);
        assertEquals(17, candidate.getIntExtra("detailId", 0));
        Activity detail = openCandidate(candidate);
        assertEquals(R.drawable.fengmianbeixuan_button_beixuan_unselected, icon(detail, R.id.Imge_checked));
        // Each tap toggles the shortlist mark, and each freshly opened screen shows the state the
        // last tap left: unmarked, marked, then unmarked again.
        assertEquals("备选成功", tap(detail.findViewById(R.id.Imge_checked)));
        Activity again = openCandidate(candidate);
        assertEquals(R.drawable.fengmianbeixuan_button_yixuan_selected, icon(again, R.id.Imge_checked));
        assertEquals("取消备选成功", tap(again.findViewById(R.id.Imge_checked)));
        Activity last = openCandidate(candidate);
        assertEquals(R.drawable.fengmianbeixuan_button_beixuan_unselected, icon(last, R.id.Imge_checked));

        ListView comments = last.findViewById(R.id.id_comment_list_view);
        ((EditText) last.findViewById(R.id.ed_writecomment)).setText("配色好");
        assertEquals("评论成功", tap(last.findViewById(R.id.tv_publish)));
        // The candidate has no seeded comments, so one sent comment makes the count 1 + 1. Tapping
        // position 1 then makes that comment the reply target.
        waitUntil(() -> comments.getCount() == 1 + 1);
        comments.performItemClick(null, 1, 0);
        replyThenComment(last, R.id.ed_writecomment, R.id.tv_publish, 17);
    }

    private static Activity openCandidate(Intent candidate) {
        Activity detail = open(candidate);
        // Waits only for the title; the candidate's comment list may still be loading when this
        // returns.
        waitUntil(() -> text(detail, R.id.FText_title).length() > 0);
        return detail;
    }

    @Test
    public void theShareDetailShowsItsBlocksInOrderPlaysItsAudioAndTakesLikesCommentsAndReplies() throws IOException {
        ActivityController<MainActivity> main = AppDriver.startMain("user");
        // 首页 → a book → 查看PDF → 返回 → 返回: the PDF screen is gone and the main screen is in front again
        main.pause();
        Robolectric.buildActivity(Pdf_Activity.class, new Intent().putExtra("pdfUri", "book.pdf")).setup().pause().stop().destroy();
        main.resume();
        ((ViewPager) main.get().findViewById(R.id.main_viewpager)).setCurrentItem(6);
        RecyclerView reading = main.get().findViewById(R.id.Recycler_Reading);
        // Tab 6 is selected directly on the pager, and its list holds three shares; the third
        // opens this share.
        waitUntil(() -> reading.getAdapter().getItemCount() == 3);
        row(reading, 2).findViewById(R.id.Image_jzfx).performClick();
        Activity share = open(nextScreen(Duration.ZERO));
        RecyclerView blocks = share.findViewById(R.id.Details_RecyclerView);
        // The expected count is the title block, five content blocks, the like row and two
        // comments. The types array checks each position's view type in that order.
        waitUntil(() -> blocks.getAdapter().getItemCount() == 1 + 5 + 1 + 2);
        int[] types = {0, 2, 1, 2, 3, 4, 5, 6, 6};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], blocks.getAdapter().getItemViewType(i));
        }
        assertEquals("读《边城》有感", ((TextView) row(blocks, 0).findViewById(R.id.tv_design)).getText().toString());
        // Position 4 is the video block; the check covers only the end of the player's URL.
        assertTrue(((JZVideoPlayerStandard) row(blocks, 4).findViewById(R.id.videoplayer)).url.endsWith("/file/download/video?picUri=clip.mp4"));
        // ShadowMediaPlayer can only prepare a data source that has registered media info; this
        // registers the audio clip with a duration of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/app/file/download?picUri=voice.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow in creation order, so players.get(0) is the first play and
        // players.get(1) the replay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View audio = row(blocks, 5);
        ImageView playing = audio.findViewById(R.id.andio_img);
        // The first tap starts playback and shows frame 1 of the icon; the second tap stops it,
        // shows frame 3 and releases that player.
        audio.performClick();
        waitUntil(() -> icon(playing) == R.drawable.yinpin_icon_yuyin_normal_1);
        audio.performClick();
        waitUntil(() -> icon(playing) == R.drawable.yinpin_icon_yuyin_normal_3);
        // the stopped clip's player is released, and so is the player of a clip played to its end
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The third tap plays a new player until the 3000 ms clip ends, after which that player is
        // released too.
        audio.performClick();
        waitUntil(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.END, Duration.ofMillis(100));

        assertEquals("点赞成功", tap(row(blocks, 6).findViewById(R.id.Imge_like)));
        ((EditText) share.findViewById(R.id.edte_writecomment)).setText("好文");
        assertEquals("评论成功", tap(share.findViewById(R.id.text_publish)));
        // A sent comment adds one row; the newest is listed at position 7, right after the like
        // row, which keeps its liked icon.
        waitUntil(() -> blocks.getAdapter().getItemCount() == 1 + 5 + 1 + 3);
        assertEquals("好文", ((TextView) row(blocks, 7).findViewById(R.id.mText_content)).getText().toString());
        assertEquals(R.drawable.xiangqingye_button_dianzan_selected, icon(row(blocks, 6).findViewById(R.id.Imge_like)));

        // Position 9 is a comment, and tapping it makes that comment the reply target. The reply
        // and plain comment that follow add two more rows.
        row(blocks, 9).performClick();
        replyThenComment(share, R.id.edte_writecomment, R.id.text_publish, share.getIntent().getIntExtra("detailId", 0));
        waitUntil(() -> blocks.getAdapter().getItemCount() >= 1 + 5 + 1 + 5);

        // a comment tapped for a reply and the page left unsent: the page opened next sends a plain comment
        row(blocks, 9).performClick();
        share.finish();
        Activity next = open(share.getIntent());
        RecyclerView nextBlocks = next.findViewById(R.id.Details_RecyclerView);
        waitUntil(() -> nextBlocks.getAdapter().getItemCount() == 1 + 5 + 1 + 5);
        ((EditText) next.findViewById(R.id.edte_writecomment)).setText("三读");
        assertEquals("评论成功", tap(next.findViewById(R.id.text_publish)));
        // The newest stored comment has toUid 0, so it was sent as a plain comment and not as a
        // reply.
        assertEquals(0, stored(share.getIntent().getIntExtra("detailId", 0)).get(0).getAsJsonObject().get("toUid").getAsInt());
    }

    @Test
    public void aDetailOrProfileScreenLeftBeforeItsAnswersDropsThem() throws ClassNotFoundException {
        logInToMain("editor");
        Context app = RuntimeEnvironment.getApplication();
        // each screen as its row opens it, left before its first answers come (no idling in between)
        ActivityController<SharedetailsActivity> share = Robolectric.buildActivity(SharedetailsActivity.class,
                new Intent(app, SharedetailsActivity.class).putExtra("detailId", 20)).create().start().resume();
        share.pause().stop().destroy();
        for (Intent screen : new Intent[]{new Intent(app, ShouYe_ParticularsActivity.class).putExtra("detailId", 10),
                new Intent(app, FMBXDetailed_Activity.class).putExtra("detailId", 17),
                new Intent(app, PingFenMeiBianActivity.class).putExtra("topicId", 3),
                new Intent(app, OthersAdminActivity.class).putExtra("uid", 4),
                new Intent(app, OhersSheChangActivity.class).putExtra("uid", 1)}) {
            // Each screen's Activity class is looked up by name so that one loop can build every
            // kind of screen.
            Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen)
                    .create().start().resume().pause().stop().destroy();
        }
        // aWhile lets the pending answers arrive after their screens are gone. Any that reached a
        // destroyed screen and threw would fail the test.
        aWhile();
        // The share screen's adapter body stays null, which shows its answer was not applied.
        assertNull(((ShareDetailAdapter) ((RecyclerView) share.get().findViewById(R.id.Details_RecyclerView)).getAdapter()).body);
    }

    /**
     * Sends a reply to the comment just tapped, then a plain comment, and checks in the stand-in's two newest
     * comments (the app's list drops the reply target) that only the reply names one.
     */
    private static void replyThenComment(Activity detail, int edit, int publish, int topicId) throws IOException {
        ((EditText) detail.findViewById(edit)).append("同感");
        assertEquals("评论成功", tap(detail.findViewById(publish)));
        ((EditText) detail.findViewById(edit)).setText("再读");
        assertEquals("评论成功", tap(detail.findViewById(publish)));
        JsonArray stored = stored(topicId);
        // The newest stored comment is the plain one, with toUid 0. The one before it is the
        // reply, with a positive toUid.
        assertEquals("再读", stored.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(0, stored.get(0).getAsJsonObject().get("toUid").getAsInt());
        assertTrue(stored.get(1).getAsJsonObject().get("toUid").getAsInt() > 0);
    }

    /** The stand-in's two newest comments of this topic, as it stores them (with their reply targets). */
    private static JsonArray stored(int topicId) throws IOException {
        HttpURLConnection call = (HttpURLConnection) new URL("http://api.example/hshs/comment/commentList").openConnection();
        // setDoOutput makes HttpURLConnection send the body as a POST.
        call.setDoOutput(true);
        // The app's own stored token is reused, so the server answers as the logged-in user.
        call.setRequestProperty("Authorization", AppUtils.get().getString("Token", ""));
        // Page 0 with size 2 asks for the topic's two newest comments; body.rows holds them newest
        // first.
        call.getOutputStream().write(("{\"topicId\": " + topicId + ", \"page\": 0, \"size\": 2}").getBytes(UTF_8));
        return JsonParser.parseReader(new InputStreamReader(call.getInputStream(), UTF_8))
                .getAsJsonObject().getAsJsonObject("body").getAsJsonArray("rows");
    }
}
