/*
 * Drives MainActivity under Robolectric through its tabs and the screens they open, against a
 * freshly seeded StandInServer. setUp resets the server and starts the main screen logged in as
 * "editor". Each test reaches a page with tab or pick, waits with shows until a RecyclerView's
 * rows carry exactly the expected texts, then taps a row with opens to check which screen it
 * starts and with what detailId. The fields main and controller are shared by every helper that
 * reads the main screen. The last test destroys the screen and rebuilds both fields, so later
 * helper calls go to the new screen.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import proj.zs.com.hshs.activity.Classify_refrencebookActivity;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.SearchResult_Activity;
import proj.zs.com.hshs.activity.SearchResult_FMBX_Activity;
import proj.zs.com.hshs.activity.SearchResult_tuwen_Activity;
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.ClassifySubject;
import proj.zs.com.hshs.server.StandInServer;

import static java.time.Duration.ZERO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static proj.zs.com.hshs.AppDriver.aWhile;
import static proj.zs.com.hshs.AppDriver.pullUp;
import static proj.zs.com.hshs.AppDriver.nextScreen;
import static proj.zs.com.hshs.AppDriver.open;
import static proj.zs.com.hshs.AppDriver.waitUntil;

/**
 * Browsing from the main screen's tabs: the home feed, search, the classify tabs, the appreciation tabs and the
 * ranking, against the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * The screen that tab and page read; it must be reassigned whenever controller is rebuilt, or
     * the helpers keep reading a destroyed screen.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The server is reset before the main screen starts, so that screen's first loads already
        // see the seed and no earlier test's writes.
        AppDriver.freshServer();
        controller = AppDriver.startMain("editor");
        main = controller.get();
    }

    /** Picks tab i of a TabLayout and gives the view of its page. */
    private static View pick(View tabs, ViewPager pager, int i) {
        ((TabLayout) tabs).getTabAt(i).select();
        // The condition holds at once, so this call serves only for whatever idling waitUntil does
        // before it checks; that lets the tab switch run before the page's view is read.
        waitUntil(() -> true);
        // getView() is null until that page's fragment has created its view, so a caller that
        // reads through it would fail with a NullPointerException.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private View tab(int i) {
        // Reads through the main field, so this picks a tab of the current main screen only while
        // main is kept in step with controller.
        return pick(main.findViewById(R.id.main_tablayout), main.findViewById(R.id.main_viewpager), i);
    }

    /** Waits until the list's rows show these texts in view `id` (all rows laid out), else fails showing them. */
    private static RecyclerView shows(RecyclerView list, int id, String... expected) {
        // The comparison is ordered and exact: a missing row, an extra row or a swapped pair all
        // keep the loop waiting until it times out.
        try {
            waitUntil(() -> texts(list, id).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            // When the wait times out, its bare AssertionError is swapped for an equality failure
            // that prints the expected and actual lists side by side.
            assertEquals(Arrays.asList(expected), texts(list, id));
        }
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, not only the visible rows, so AppDriver.row must bring
        // off-screen rows into view for their TextViews to exist.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i, id)).getText().toString());
        }
        return texts;
    }

    private static View item(RecyclerView list, int i) {
        return AppDriver.row(list, i);
    }

    private static <T extends View> T row(RecyclerView list, int i, int id) {
        // The return type is inferred from the caller's cast; an id that is missing from the row
        // yields null, which fails at the caller's first use.
        return item(list, i).findViewById(id);
    }

    /** Taps the view and checks the screen it opens and that screen's detailId. */
    private static Intent opens(View view, Class<?> screen, int detailId) {
        view.performClick();
        // ZERO means the started screen's Intent is taken at once, so the tap must start it
        // synchronously.
        Intent next = nextScreen(ZERO);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A missing extra reads as 0, which is why the taps that open a category list with no
        // detailId are checked against 0.
        assertEquals(detailId, next.getIntExtra("detailId", 0));
        return next;
    }

    @Test
    public void homeFeedShowsPublishedBooksAndPullingUpAddsTheNextPage() {
        // The first page holds twelve books; the next assertion checks the first row's category
        // text.
        RecyclerView feed = shows(tab(0).findViewById(R.id.pullLoadMoreRecyclerView), R.id.main_bookText,
                "万历十五年", "月亮的味道", "菜根谭", "小王子", "汉字的故事", "海底两万里", "书法入门", "园林之美",
                "中国绘画史", "边城", "城南旧事", "围城");
        assertEquals("艺术", ((TextView) row(feed, 0, R.id.teachingmaterial_jiaocai)).getText().toString());
        pullUp(feed);
        // One pull up appends exactly two books after the first twelve, with the earlier rows
        // unchanged and in the same order.
        shows(feed, R.id.main_bookText, "万历十五年", "月亮的味道", "菜根谭", "小王子", "汉字的故事", "海底两万里",
                "书法入门", "园林之美", "中国绘画史", "边城", "城南旧事", "围城", "乡土中国", "山河故人");
        // Position 13 is the second book of the page that was just loaded, and it opens detail 1.
        opens(item(feed, 13), ShouYe_ParticularsActivity.class, 1);

        // leaving while the feed loads more past its end: its answer comes to a screen that is gone
        pullUp(feed);
        // Destroyed while the second pull's request is still pending; aWhile then lets the answer
        // arrive. The test passes only if that late answer throws nothing.
        controller.pause().stop().destroy();
        aWhile();
    }

    @Test
    public void theSearchIconSearchesBooksByNameAndCategoryAndAResultOpensItsBookAndResetClearsBoth() {
        tab(0).findViewById(R.id.Home_Search).performClick();
        // The Intent the search icon starts is launched as a real screen, so its form and pager
        // can be driven.
        Activity search = open(nextScreen(ZERO));
        ((EditText) search.findViewById(R.id.edSearch)).setText("城");
        View form = pick(search.findViewById(R.id.sou_tablayout), search.findViewById(R.id.Vp_sou), 0);
        form.findViewById(R.id.text_bookclass).performClick();
        Intent pickType = nextScreen(ZERO);
        Activity types = open(pickType);
        ListView list = types.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter() != null);
        // Item 2 of the type list is tapped. The picker sets its result, but the search screen
        // receives it only through the receiveResult call below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(search).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("少儿", ((TextView) form.findViewById(R.id.TV_jiaocai)).getText().toString());

        form.findViewById(R.id.Button_ss).performClick();
        Activity result = open(nextScreen(ZERO));
        assertEquals(SearchResult_Activity.class, result.getClass());
        // With the category chosen, only two of the books matching the typed text are found.
        RecyclerView found = shows(result.findViewById(R.id.Recy_SousuoResult), R.id.main_bookText,
                "978-7-5007-1007 l边城", "978-7-5011-1011 l围城");
        // The first result opens detail 7.
        opens(item(found, 0), ShouYe_ParticularsActivity.class, 7);

        // Reset clears both the category and the typed text, so the text is typed again. The same
        // search then finds three books, including the one the category had excluded.
        form.findViewById(R.id.Button_cz).performClick();
        ((EditText) search.findViewById(R.id.edSearch)).setText("城");
        form.findViewById(R.id.Button_ss).performClick();
        shows(open(nextScreen(ZERO)).findViewById(R.id.Recy_SousuoResult), R.id.main_bookText,
                "978-7-5007-1007 l边城", "978-7-5002-1002 l城南旧事", "978-7-5011-1011 l围城");
    }

    @Test
    public void eachSearchTabOpensItsResultScreenListingMatchesOfItsType() {
        tab(0).findViewById(R.id.Home_Search).performClick();
        Activity search = open(nextScreen(ZERO));
        ((EditText) search.findViewById(R.id.edSearch)).setText("红楼梦");
        // Search tab 1 opens the cover result screen, and tab 4 below opens the share result
        // screen; each has its own list and row views.
        pick(search.findViewById(R.id.sou_tablayout), search.findViewById(R.id.Vp_sou), 1)
                .findViewById(R.id.Button_ss).performClick();
        Activity covers = open(nextScreen(ZERO));
        assertEquals(SearchResult_FMBX_Activity.class, covers.getClass());
        RecyclerView found = shows(covers.findViewById(R.id.Recy_SousuoResult), R.id.main_bookText,
                "红楼梦·封面乙", "红楼梦·封面甲");
        opens(item(found, 0), FMBXDetailed_Activity.class, 17);

        ((EditText) search.findViewById(R.id.edSearch)).setText("字体");
        pick(search.findViewById(R.id.sou_tablayout), search.findViewById(R.id.Vp_sou), 4)
                .findViewById(R.id.Button_ss).performClick();
        Activity talks = open(nextScreen(ZERO));
        assertEquals(SearchResult_tuwen_Activity.class, talks.getClass());
        found = shows(talks.findViewById(R.id.Design_Recycler), R.id.mtv_designtitle, "设计者说：字体的选择");
        // On this list the row's image is what is tapped, not the whole row.
        opens(row(found, 0, R.id.Image_designbook), SharedetailsActivity.class, 27);
    }

    @Test
    public void classifyGroupsBooksByCategoryAndMoreListsTheCategorysBooks() {
        RecyclerView groups = shows(tab(1).findViewById(R.id.mRecycler), R.id.mText_typeOneName,
                "文学", "艺术", "少儿", "社科");
        // The category list Intent has no detailId, hence 0; the group's category id goes in the
        // "id" extra instead.
        Intent more = opens(row(groups, 0, R.id.tv_loadmore), Classify_refrencebookActivity.class, 0);
        assertEquals(1, more.getIntExtra("id", 0));
        RecyclerView books = open(more).findViewById(R.id.Refrence_recyclerview);
        // Category 1 lists four books, and its first book opens detail 5.
        waitUntil(() -> books.getAdapter().getItemCount() == 4);
        opens(row(books, 0, R.id.Imge_one), ShouYe_ParticularsActivity.class, 5);

        // TestAdapter's 更多 on the same group opens the same list, under the category's name
        RecyclerView same = new RecyclerView(main);
        // Without a layout manager the RecyclerView lays out no children, and row could never find
        // position 0.
        same.setLayoutManager(new LinearLayoutManager(main));
        // One group is parsed from JSON with category id 1, its name and no books, then given to
        // TestAdapter with a single row layout, activity_xueke_typeone.
        same.setAdapter(new TestAdapter(main, Collections.singletonList(new Gson().fromJson(
                "{\"category\": {\"id\": 1, \"categoryName\": \"文学\"}, \"data\": []}", ClassifySubject.BodyBean.class)),
                new int[]{R.layout.activity_xueke_typeone}, null));
        // opens checks the Intent and returns it, and open then launches the list screen so its
        // title and rows can be read.
        Activity sameMore = open(opens(row(same, 0, R.id.tv_loadmore), Classify_refrencebookActivity.class, 0));
        assertEquals("文学", AppDriver.text(sameMore, R.id.titleName));
        RecyclerView sameBooks = sameMore.findViewById(R.id.Refrence_recyclerview);
        waitUntil(() -> sameBooks.getAdapter().getItemCount() == 4);
    }

    @Test
    public void uploadTimeGroupsFourDaysAPageAndPullingUpAddsTheEarlierDays() {
        // The first page holds four day groups, newest first.
        RecyclerView groups = shows(tab(2).findViewById(R.id.mRecycler), R.id.mText_typeOneName,
                "2026-12-05", "2026-12-04", "2026-12-03", "2026-12-02");
        pullUp(groups);
        // One pull adds the single earlier day left in the seed, as position 4.
        shows(groups, R.id.mText_typeOneName, "2026-12-05", "2026-12-04", "2026-12-03", "2026-12-02", "2026-12-01");
        Intent more = opens(row(groups, 4, R.id.tv_loadmore), Classify_refrencebookActivity.class, 0);
        RecyclerView books = open(more).findViewById(R.id.Refrence_recyclerview);
        // That day's more list holds three books.
        waitUntil(() -> books.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theAppreciationTabsListTheirTypesAndRowsOpenTheirDetails() {
        // The first appreciation tab groups cover candidates by category. Row 0's nested grid
        // lists that category's two covers, and row 1's more list holds one cover.
        RecyclerView covers = shows(tab(3).findViewById(R.id.Appreciata_Recycler), R.id.mText_typeOneName,
                "文学", "艺术", "少儿");
        RecyclerView grid = shows(row(covers, 0, R.id.recyclerView), R.id.fm_text, "红楼梦·封面乙", "红楼梦·封面甲");
        assertEquals("赵美编", opens(row(grid, 0, R.id.class_Image_1), FMBXDetailed_Activity.class, 17)
                .getStringExtra("designerName"));
        Intent more = opens(row(covers, 1, R.id.tv_loadmore), Classify_refrencebookActivity.class, 0);
        RecyclerView coversOfArt = open(more).findViewById(R.id.Refrence_recyclerview);
        waitUntil(() -> coversOfArt.getAdapter().getItemCount() == 1);

        // Each row gives the main tab index, the list's view id, the title text id, the image to
        // tap and the detailId that image must open. titles is indexed the same way.
        int[][] lists = {{4, R.id.Design_Recycler, R.id.mtv_designtitle, R.id.Image_designbook, 28},
                {5, R.id.Recy_beautifulbook, R.id.mtv_title, R.id.Image_beautifulbook, 25},
                {6, R.id.Recycler_Reading, R.id.tv_text, R.id.Image_jzfx, 22}};
        String[][] titles = {{"设计者说：纸张与装帧", "设计者说：字体的选择", "设计者说：封面的颜色"},
                {"最美的书：书法入门", "最美的书：汉字的故事", "最美的书：园林之美"},
                {"一本书的诞生", "书籍设计中的留白", "读《边城》有感"}};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = shows(tab(lists[i][0]).findViewById(lists[i][1]), lists[i][2], titles[i]);
            Intent detail = opens(row(list, 0, lists[i][3]), SharedetailsActivity.class, lists[i][4]);
            assertEquals("张编辑", detail.getStringExtra("editorName"));
        }
        // Tab 5 has every item on its first page, so pulling up shows the finishing toast and
        // leaves the rows unchanged.
        RecyclerView books = tab(5).findViewById(R.id.Recy_beautifulbook);
        pullUp(books);
        waitUntil(() -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        shows(books, R.id.mtv_title, titles[1]);

        // a load-more that can't reach the server ends, so the next pull loads again
        StandInServer.stop();
        pullUp(books);
        aWhile();
        AppDriver.freshServer();
        // The toast count is taken first so that the wait below needs a new toast and cannot pass
        // on the earlier one. A new toast shows that the failed load ended and the next pull loads
        // again.
        int shown = ShadowToast.shownToastCount();
        pullUp(books);
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("加载完成", ShadowToast.getTextOfLatestToast());
    }

    /** The list of the ranking's first category (文学), once loaded, after picking item `period` (0: none) of the time popup. */
    private RecyclerView ranked(View ranking, int period) {
        // The ranking builds its category pager only after an answer arrives, so the adapter and
        // the first page's view are each waited for before use.
        ViewPager pages = ranking.findViewById(R.id.phb_viewpager);
        waitUntil(() -> pages.getAdapter() != null
                && ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        RecyclerView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.phb_recy);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // period is the id of a view inside the time popup, such as R.id.mText_benzhou, and 0
        // means no pick. The popup is found as the application's latest popup window.
        if (period != 0) {
            ranking.findViewById(R.id.Ranking_Time).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(period).performClick();
        }
        return list;
    }

    @Test
    public void rankingListsACategoryByAverageStarsAndThisWeekKeepsOnlyTheStarsGivenThisWeek() {
        View ranking = tab(7);
        TabLayout kinds = ranking.findViewById(R.id.phb_tablayout);
        // The ranking has four categories, and the first tab is the category the seed books below
        // belong to.
        waitUntil(() -> kinds.getTabCount() == 4);
        assertEquals("文学", kinds.getTabAt(0).getText().toString());
        RecyclerView all = shows(ranked(ranking, 0), R.id.item_phb_title, "月亮的味道", "山河故人", "小王子", "海底两万里");
        // Row 3 shows the book's ISBN, and that row opens detail 13.
        assertEquals("978-7-5013-1013", ((TextView) row(all, 3, R.id.item_phb_id)).getText().toString());
        Activity book = open(opens(item(all, 3), ShouYe_ParticularsActivity.class, 13));
        waitUntil(() -> ((TextView) book.findViewById(R.id.mText_title)).length() > 0);
        ((ViewGroup) book.findViewById(R.id.mRatBar)).getChildAt(4).performClick();
        waitUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(ranked(ranking, R.id.mText_benzhou), R.id.item_phb_title, "海底两万里");
        shows(ranked(ranking, R.id.mText_quanbu), R.id.item_phb_title, "月亮的味道", "山河故人", "海底两万里", "小王子");
    }

    /** The view of tab i of the main screen, without picking it. */
    private View page(int i) {
        // The tab is not selected, so the view exists only for pages the pager has already
        // created, such as the pages beside the current tab.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItem(i).getView();
    }

    /**
     * Pulls the list down at its top, as a user asks for a refresh. Robolectric never ends the spinner's animation, at
     * whose end the layout hands on the refresh, so this hands it on as the layout then does.
     */
    private static void pullDown(RecyclerView list) {
        // The list's parent must be the SwipeRefreshLayout, or the cast fails.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        long now = SystemClock.uptimeMillis();
        // A press at y 100, then moves to 150 and 400 and a release at 400, all at x 50: a
        // 300-pixel downward drag that the layout takes as a pull to refresh.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 50, touch[1], 0));
        }
        // This confirms that the gesture was taken as a refresh before the listener is called by
        // hand.
        assertTrue(layout.isRefreshing());
        // Reads the layout's private listener field by reflection, so this depends on that field's
        // name in the support library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void leavingTheMainScreenWhileItsTabsRefreshOrLoadMoreDropsTheirAnswers() {
        // each run refreshes the tab shown and loads more in the tabs beside it, then leaves: the answers come to a
        // screen that is gone
        pullDown(tab(3).findViewById(R.id.Appreciata_Recycler));
        // Pages 2 and 4 lie beside tab 3, so their views exist without being selected.
        pullUp(page(2).findViewById(R.id.mRecycler));
        pullUp(page(4).findViewById(R.id.Design_Recycler));
        controller.pause().stop().destroy();
        aWhile();

        // Rebuilt from the same Intent, so it is the same logged-in main screen; main is
        // reassigned so tab and page read the new screen.
        controller = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup();
        main = controller.get();
        View reading = tab(6);
        // Page 7 lies beside tab 6; its ranked list is waited for so that its pull up below has a
        // list to load more in.
        RecyclerView ranking = ranked(page(7), 0);
        pullDown(reading.findViewById(R.id.Recycler_Reading));
        pullUp(page(5).findViewById(R.id.Recy_beautifulbook));
        pullUp(ranking);
        controller.pause().stop().destroy();
        aWhile();
    }
}
