/*
 * Robolectric tests that log in through AppDriver, reach screens from the main screen's "+" popup
 * or from the message centre, and check what they show against the data seeded by
 * AppDriver.freshServer. setUp reseeds before every test, so fixed counts such as 6 products, 5
 * messages and 2 rows per content tab hold. The helpers chain together: plus taps a popup item and
 * returns the Intent that was started, grade walks from the message centre to a scoring screen's
 * Intent, form opens that screen and waits for it to load, and submit fills the four marks and
 * sends them. Several tests build a screen through a controller, destroy it while a request is
 * still out, and then call aWhile, so the late answer reaches a closed screen. Those tests pass if
 * nothing throws.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import proj.zs.com.hshs.activity.Chuku_Activity;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.MessageActivity;
import proj.zs.com.hshs.activity.Panku_Activity;
import proj.zs.com.hshs.activity.PingFenCeHuaActivity;
import proj.zs.com.hshs.activity.PingFenMeiBianActivity;
import proj.zs.com.hshs.activity.Product_Activity;
import proj.zs.com.hshs.activity.Product_shechang_zhuisuActivity;
import proj.zs.com.hshs.activity.Ruku_Activity;
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.contase.Urls;
import proj.zs.com.hshs.server.StandInServer;
import proj.zs.com.hshs.service.MyIntentService;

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
import static proj.zs.com.hshs.AppDriver.pullUp;
import static proj.zs.com.hshs.AppDriver.row;
import static proj.zs.com.hshs.AppDriver.waitUntil;

/**
 * The product hub, messages, scoring, push and the stock screens of 首页's "+" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The application context is used to build explicit Intents and to reach the notification
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts from freshly seeded server data, and the row counts asserted below
        // depend on it.
        AppDriver.freshServer();
    }

    @Test
    public void theProductSearchFiltersByNameAndAProductShowsItsTracing() {
        // plus returns the Intent that the menu item started, and open launches that screen.
        Activity products = open(plus(logInToMain("editor"), R.id.popu_chanpinzhuisu));
        RecyclerView grid = products.findViewById(R.id.LoadMoreRecyclerView);
        // Six is the full, unfiltered product list in the seed.
        waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        ((EditText) products.findViewById(R.id.edSearch)).setText("城南");
        // The name filter leaves exactly one matching product.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        row(grid, 0).findViewById(R.id.Book_mImage).performClick();
        // The tap on the cover starts the tracing screen, and nextScreen(Duration.ZERO) takes that
        // Intent without advancing time.
        Activity tracing = open(nextScreen(Duration.ZERO));
        // The tracing screen shows the book number of the product that was tapped.
        assertEquals("978-7-5002-1002", text(tracing.getWindow().getDecorView(), R.id.Tv_booknumber));
        RecyclerView stages = tracing.findViewById(R.id.tracing_recy);
        waitUntil(() -> stages.getAdapter().getItemCount() == 3);
        // The third and last stage row is checked by its state text.
        assertEquals("排版", text(row(stages, 2), R.id.item_state));
    }

    @Test
    public void theProductSearchEndsALoadMoreWhileANameIsTypedAndDropsTheAnswerWhenLeft() {
        // The screen is built through a controller rather than open, so the test can pause, stop
        // and destroy it itself.
        ActivityController<Product_Activity> controller = Robolectric.buildActivity(Product_Activity.class,
                plus(logInToMain("editor"), R.id.popu_chanpinzhuisu)).setup();
        RecyclerView grid = controller.get().findViewById(R.id.LoadMoreRecyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        // a name typed while it loads more: the load still ends
        pullUp(grid);
        ((EditText) controller.get().findViewById(R.id.edSearch)).setText("城南");
        // The filtered answer replaces the list even though a load-more was started just before
        // the name was typed.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        aWhile();
        // The refresh layout is enabled again, which shows that the interrupted load-more
        // finished.
        assertTrue(controller.get().findViewById(R.id.mRefreshlayout).isEnabled());
        // A second load-more is started, and the screen is destroyed before it answers.
        pullUp(grid);
        controller.pause().stop().destroy();
        aWhile();
    }

    @Test
    public void aNameTypedWhileTheTracingSearchLoadsMoreLetsTheLoadEnd() {
        logInToMain("editor");
        // The tracing search is started directly rather than through the menu, but its requests
        // still need the login made above.
        Activity products = Robolectric.buildActivity(Product_shechang_zhuisuActivity.class).setup().get();
        RecyclerView grid = products.findViewById(R.id.LoadMoreRecyclerView);
        waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        pullUp(grid);
        ((EditText) products.findViewById(R.id.edSearch)).setText("城南");
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        aWhile();
        // As with the product search, the refresh layout is enabled again once the load-more
        // interrupted by typing has ended.
        assertTrue(products.findViewById(R.id.mRefreshlayout).isEnabled());
    }

    @Test
    public void eachContentTabListsItsTypeNewestFirstAndOpensTheShare() {
        Activity hub = open(plus(logInToMain("user"), R.id.popu_chanpinzhuisu));
        // Tabs 1 to 4 each hold their own list, found as lists[tab - 1].
        int[] lists = {R.id.Recy_Hezuo, R.id.Recy_Share, R.id.Recy_department, R.id.Recy_Law};
        for (int tab = 1; tab <= 4; tab++) {
            ((TabLayout) hub.findViewById(R.id.Tab_layout)).getTabAt(tab).select();
            int id = lists[tab - 1];
            // A tab's list may not exist until that tab is selected, so the wait checks for null
            // before it counts the rows.
            waitUntil(() -> hub.findViewById(id) != null && ((RecyclerView) hub.findViewById(id)).getAdapter().getItemCount() == 2);
            row(hub.findViewById(id), 0).findViewById(R.id.Image_beautifulbook).performClick();
            Intent share = nextScreen(Duration.ZERO);
            assertEquals(SharedetailsActivity.class.getName(), share.getComponent().getClassName());
            // The newest item of each type has the id 28 + 2 * tab, so the expected ids are 30,
            // 32, 34 and 36. For example, tab 3 expects 34.
            assertEquals(28 + 2 * tab, share.getIntExtra("detailId", 0));
        }
    }

    @Test
    public void aContentTabThatLoadsMoreAsTheHubClosesDropsTheLateAnswer() {
        // A single hub Intent is reused to build a fresh Product_Activity for each tab.
        Intent hub = plus(logInToMain("user"), R.id.popu_chanpinzhuisu);
        int[] lists = {R.id.Recy_Hezuo, R.id.Recy_Share, R.id.Recy_department, R.id.Recy_Law};
        for (int tab = 1; tab <= 4; tab++) {
            ActivityController<Product_Activity> controller = Robolectric.buildActivity(Product_Activity.class, hub).setup();
            Activity products = controller.get();
            ((TabLayout) products.findViewById(R.id.Tab_layout)).getTabAt(tab).select();
            int id = lists[tab - 1];
            waitUntil(() -> products.findViewById(id) != null && ((RecyclerView) products.findViewById(id)).getAdapter().getItemCount() == 2);
            pullUp(products.findViewById(id));
            // The screen is destroyed right after the pull-up, so the load-more answer arrives
            // after it is gone.
            controller.pause().stop().destroy();
            aWhile();
        }
    }

    @Test
    public void messagesListByTypeNewestFirstAndALongPressDeletesOneWithoutOpeningIt() {
        // The Intent from the popup's message item is kept so the same list can be opened twice.
        Intent all = plus(logInToMain("editor"), R.id.popu_message);
        RecyclerView list = open(all).findViewById(R.id.id_message_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Row 0 is the newest message.
        assertEquals("赞了《读〈边城〉有感》", text(row(list, 0), R.id.id_tv_content));
        row(list, 0).performLongClick();
        // A long press only shows a confirmation dialog; the message is deleted when its submit
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Reopening the list shows that the delete reached the server: 4 rows, with the
        // next-newest message first.
        RecyclerView reloaded = open(all).findViewById(R.id.id_message_recycler_view);
        waitUntil(() -> reloaded.getAdapter().getItemCount() == 4);
        assertEquals("评论了《山河故人》", text(row(reloaded, 0), R.id.id_tv_content));

        // This opens the content entry of the message centre.
        open(new Intent(app, MessageActivity.class)).findViewById(R.id.message_content).performClick();
        RecyclerView content = open(nextScreen(Duration.ZERO)).findViewById(R.id.id_message_recycler_view);
        waitUntil(() -> content.getAdapter().getItemCount() > 0);
        View first = row(content, 0);
        // A press held for one second is built from raw events: down at time 0, the main looper
        // idled for 1 s, then up at 1000 ms.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must show the delete dialog and start no screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Row 0 of the scoring list opens art scoring for topic 3, and row 1 opens planning
        // scoring for topic 2.
        Intent art = grade(0);
        assertEquals(PingFenMeiBianActivity.class.getName(), art.getComponent().getClassName());
        assertEquals(3, art.getIntExtra("topicId", 0));
        Intent plan = grade(1);
        assertEquals(PingFenCeHuaActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(2, plan.getIntExtra("topicId", 0));
    }

    @Test
    public void aPlanningAndAnArtEditorScoreAreRecordedAndShownOnReopening() {
        logInToMain("designer");
        // Planning (topic 2) is scored first, then art (topic 3).
        for (Intent scoring : new Intent[]{grade(1), grade(0)}) {
            Activity form = form(scoring);
            // The title ends with the name of the book for that topic.
            assertTrue(text(form.getWindow().getDecorView(), R.id.tv_title).endsWith(scoring.getIntExtra("topicId", 0) == 2 ? "城南旧事" : "园林之美"));
            // The marks 50 + 40 + 10 plus an empty fourth field give the "100分" that the reopened
            // screen shows.
            submit(form, "50", "40", "10", "");
            waitUntil(form::isFinishing);
            Activity again = form(scoring);
            assertEquals("100分", text(again.getWindow().getDecorView(), R.id.tv_mark));
            // A user who has already scored sees the mark and no submit button.
            assertEquals(View.GONE, again.findViewById(R.id.bt_commit).getVisibility());
        }
    }

    @Test
    public void aScoreIsTakenOncePerUserTitleAndType() {
        logInToMain("editor");
        Intent plan = grade(1);
        // Both forms are opened before either one submits, so both still show the submit button.
        Activity first = form(plan);
        Activity second = form(plan);
        submit(first, "30", "", "", "");
        waitUntil(first::isFinishing);
        // The server refuses the second score from the same user for the same title and type. The
        // toast says so, and the form stays open.
        submit(second, "60", "", "", "");
        waitUntil(() -> "评分失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // The same topic as the art type is still open to this user, because the rule also depends
        // on the type.
        Activity art = form(new Intent(plan).setClass(app, PingFenMeiBianActivity.class));
        assertEquals(View.VISIBLE, art.findViewById(R.id.bt_commit).getVisibility());
        // A different user can still score the planning topic.
        logInToMain("admin");
        assertEquals(View.VISIBLE, form(plan).findViewById(R.id.bt_commit).getVisibility());
    }

    @Test
    public void aScoringFormClosedBeforeItsTitleArrivesTakesNoLateAnswer() {
        logInToMain("editor");
        // The StandInServer class lock is held while the form is created and destroyed.
        synchronized (StandInServer.class) { // the stand-in answers once the form is closed
            Robolectric.buildActivity(PingFenCeHuaActivity.class, new Intent(app, PingFenCeHuaActivity.class).putExtra("topicId", 2))
                    .setup().pause().stop().destroy();
        }
        // The lock is released above, and aWhile lets the held answer reach the destroyed form.
        aWhile();
    }

    @Test
    public void theRulesLinkLoadsThePageOfTheFormsItems() throws IOException {
        logInToMain("editor");
        // The rules link on the planning form opens a screen with a WebView.
        form(grade(1)).findViewById(R.id.tv_pingfenguize).performClick();
        WebView page = open(nextScreen(Duration.ZERO)).findViewById(R.id.web_view);
        assertEquals(Urls.PING_FEN_GUI_ZE, shadowOf(page).getLastLoadedUrl());
        // The page is fetched directly. The "\\A" delimiter makes the Scanner return the whole
        // stream as one token.
        String rules = new Scanner(new URL(Urls.PING_FEN_GUI_ZE).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page must contain both scoring types and the four item headings with their maxima.
        for (String item : new String[]{"策划评分", "美编评分", "第一项（满分60）", "第二项（满分45）", "第三项（满分15）", "第四项（满分30）"}) {
            assertTrue(item, rules.contains(item));
        }
    }

    @Test
    public void eachPushPostsANotificationThatOpensItsTargetAndAClientIdBindsTheUser() {
        logInToMain("editor");
        // Each row holds a payload, the expected target screen, the extra it reads and the
        // expected value. Type 1 opens planning scoring, type 2 opens the message centre with no
        // topicId extra (so the default 0 is read), and type 3 picks a detail screen by
        // contentType.
        Object[][] pushes = {
                {"{type:1,topicId:2,fromName:'李管理',title:'请为《城南旧事》策划评分'}", PingFenCeHuaActivity.class, "topicId", 2},
                {"{type:2,fromName:'李管理',title:'系统将于周六晚进行维护'}", MessageActivity.class, "topicId", 0},
                {"{type:3,contentType:1,topicId:1}", ShouYe_ParticularsActivity.class, "detailId", 1},
                {"{type:3,contentType:2,topicId:16}", FMBXDetailed_Activity.class, "detailId", 16},
                {"{type:3,contentType:3,topicId:20}", SharedetailsActivity.class, "detailId", 20}};
        for (Object[] push : pushes) {
            // The payload is delivered to the service as UTF-8 bytes under "payload".
            deliver(new Intent().putExtra("payload", ((String) push[0]).getBytes(UTF_8)));
            // Every push is posted with notification id 1000, so each new one replaces the last.
            // Reading 1000 right after each delivery gets the current one.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
            // The content intent holds a back stack: MainActivity first and the target screen
            // second.
            Intent[] opened = shadowOf(shown.contentIntent).getSavedIntents();
            assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(((Class<?>) push[1]).getName(), opened[1].getComponent().getClassName());
            // A missing extra reads as 0, which matches the type-2 row.
            assertEquals(push[3], opened[1].getIntExtra((String) push[2], 0));
        }
        // A "clientid" extra leads the service to bind an alias to the push client. The alias is
        // read from PushManager's private field.
        deliver(new Intent().putExtra("clientid", "cid-1"));
        assertEquals("1", ReflectionHelpers.getField(PushManager.getInstance(), "alias"));
    }

    @Test
    public void theStockItemsOfThePlusMenuOpenTheirScreens() {
        // The factory user's "+" menu offers the three stock screens.
        MainActivity main = logInToMain("factory");
        assertEquals(Ruku_Activity.class, open(plus(main, R.id.popu_ruku)).getClass());
        assertEquals(Chuku_Activity.class, open(plus(main, R.id.popu_chuku)).getClass());
        assertEquals(Panku_Activity.class, open(plus(main, R.id.popu_panku)).getClass());
    }

    /** Taps 首页's "+" and then this item of its menu; returns the Intent of the screen it starts. */
    private Intent plus(MainActivity main, int item) {
        // Home_Message is the "+" button that opens the popup menu.
        main.findViewById(R.id.Home_Message).performClick();
        // The latest popup window is the menu that was just shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return nextScreen(Duration.ZERO);
    }

    /** Opens the message centre (as a type-2 push does), its 评分 list, and 评分 of this row; returns the scoring screen's Intent. */
    private Intent grade(int position) {
        // This opens the scoring list of the message centre.
        open(new Intent(app, MessageActivity.class)).findViewById(R.id.message_pingfen).performClick();
        RecyclerView list = open(nextScreen(Duration.ZERO)).findViewById(R.id.id_message_recycler_view);
        // The scoring list holds two rows in the seed.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, position).findViewById(R.id.id_tv_grade).performClick();
        return nextScreen(Duration.ZERO);
    }

    /** Opens a scoring screen and waits until it shows its title and either the form or the earlier score. */
    private static Activity form(Intent scoring) {
        Activity form = open(scoring);
        // The wait covers both of the screen's loads: the title must be filled, and either the
        // submit button is shown (not yet scored) or the earlier mark is shown.
        waitUntil(() -> !text(form.getWindow().getDecorView(), R.id.tv_title).isEmpty()
                && (form.findViewById(R.id.bt_commit).getVisibility() == View.VISIBLE
                || !text(form.getWindow().getDecorView(), R.id.tv_mark).isEmpty()));
        return form;
    }

    /**
     * marks needs at least four entries, one for each field in order; an empty string leaves its
     * field empty.
     */
    private static void submit(Activity form, String... marks) {
        int[] fields = {R.id.mark1, R.id.mark2, R.id.mark3, R.id.mark4};
        for (int i = 0; i < 4; i++) {
            ((EditText) form.findViewById(fields[i])).setText(marks[i]);
        }
        form.findViewById(R.id.bt_commit).performClick();
    }

    private void deliver(Intent intent) {
        // A new service is created for every delivery and started once, with flags 0 and start id
        // 1.
        Robolectric.buildService(MyIntentService.class, intent.setClass(app, MyIntentService.class)).create().startCommand(0, 1);
    }

    private static String text(View view, int id) {
        // The view with this id must be a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
