/*
 * Tests the two-step work upload, the me tabs of the main screen, other users' profiles and the
 * password change, each against freshly seeded server data. setUp also copies page_1.png into the
 * shared pictures folder as its newest file, so a gallery pick returns it. The helpers chain
 * together: startWork fills the first step, secondStep returns the block editor, pick feeds the
 * gallery's result back, addText and menu add and change blocks, settle waits for a spinner to
 * close, and publishAndOpen publishes and reads the detail back. Main tabs are chosen by index: 6
 * for reading, 9 for the editor's own lists and 10 for a reader's followed users.
 */
package proj.zs.com.hshs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import proj.zs.com.hshs.activity.LoginActivity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.OhersSheChangActivity;
import proj.zs.com.hshs.activity.OthersAdminActivity;
import proj.zs.com.hshs.activity.Product_tracingActivity;
import proj.zs.com.hshs.adapter.ShareDetailAdapter;
import proj.zs.com.hshs.bean.HomeDetailBean;
import proj.zs.com.hshs.fragment.UserOtherActivity;
import proj.zs.com.hshs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static proj.zs.com.hshs.AppDriver.aWhile;
import static proj.zs.com.hshs.AppDriver.logIn;
import static proj.zs.com.hshs.AppDriver.logInToMain;
import static proj.zs.com.hshs.AppDriver.nextScreen;
import static proj.zs.com.hshs.AppDriver.open;
import static proj.zs.com.hshs.AppDriver.pullUp;
import static proj.zs.com.hshs.AppDriver.text;
import static proj.zs.com.hshs.AppDriver.waitUntil;

/**
 * Uploading a work, the me tabs of the main screen, other users' profiles and changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * Passing NOW to nextScreen takes the started Intent without advancing time.
     */
    private static final Duration NOW = Duration.ZERO;

    @Before
    public void setUp() throws IOException {
        AppDriver.freshServer();
        // Every test begins with page_1.png as the newest picture in the gallery.
        toGallery("page_1.png");
    }

    @Test
    public void anUploadedWorkIsListedInSharesAndReadingAndShowsItsBlocksInOrder() throws IOException {
        MainActivity main = logInToMain("editor");
        // With an empty title, 下一步 is refused with a toast.
        Activity work = startWork(main, "");
        assertEquals("标题必须上传", ShadowToast.getTextOfLatestToast());
        ((EditText) work.findViewById(R.id.mEdit_content)).setText("新作品");
        work.findViewById(R.id.mText_next).performClick();
        // With a title, 下一步 opens the second step.
        work = open(nextScreen(NOW));
        work.findViewById(R.id.mImage_photo).performClick();
        // The picked picture becomes a block once its upload is answered.
        pick(work);
        work.findViewById(R.id.mImage_edit).performClick();
        work.findViewById(R.id.mText_publish).performClick();
        // An empty text block is refused.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) work.findViewById(R.id.mEdit_content)).setText("正文");
        work.findViewById(R.id.mText_publish).performClick();
        // settle waits until the text block's upload is answered.
        settle();

        HomeDetailBean.BodyBean detail = publishAndOpen(work);
        assertEquals("新作品", detail.getTitle().getTitle());
        // There are two blocks in the order they were added: the picture, whose stored bytes match
        // the file, and then the text.
        assertEquals(2, detail.getCotent().size());
        assertArrayEquals(picture("page_1.png"), served(detail.getCotent().get(0).getPicUri()));
        assertEquals("正文", detail.getCotent().get(1).getDescription());
        // The reading tab lists the new work first among its 4 rows.
        tab(main, 6);
        assertEquals("新作品", texts(main, R.id.Recycler_Reading, R.id.tv_text, 4).get(0));
    }

    @Test
    public void aWorksBlocksAreReplacedChangedAndDeleted() throws IOException {
        Activity work = secondStep(logInToMain("editor"), "改动");
        // The blocks are added in order: picture, picture, "一", "二".
        for (int i = 0; i < 2; i++) {
            work.findViewById(R.id.mImage_photo).performClick();
            pick(work);
        }
        addText(work, "一");
        addText(work, "二");
        // page_2.png is made newer than page_1.png, so the next pick returns it.
        toGallery("page_2.png");
        // Editing block 0 offers an album popup, and the pick replaces its picture, giving
        // [page_2, page_1, 一, 二].
        menu(work, 0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ed_selectalumb).performClick();
        pick(work);
        // Block 1 is deleted, giving [page_2, 一, 二]. Then block 1 is edited to "改", giving
        // [page_2, 改, 二].
        menu(work, 1, 0);
        menu(work, 1, 1);
        ((EditText) work.findViewById(R.id.mEdit_content)).setText("改");
        work.findViewById(R.id.mText_publish).performClick();
        settle();
        // Deleting block 2 leaves [page_2, 改], which is what the asserts below expect.
        menu(work, 2, 0);

        List<HomeDetailBean.BodyBean.CotentBean> blocks = publishAndOpen(work).getCotent();
        assertEquals(2, blocks.size());
        assertArrayEquals(picture("page_2.png"), served(blocks.get(0).getPicUri()));
        assertEquals("改", blocks.get(1).getDescription());
    }

    @Test
    public void aTitleThatCannotBeSentStopsTheSpinnerAndSaysSo() {
        MainActivity main = logInToMain("editor");
        // With the server stopped, the title upload fails. settle requires the spinner to close
        // within its 20 s limit.
        StandInServer.stop();
        startWork(main, "断网");
        settle();
        // showedToast matches any toast that was shown, not only the latest.
        assertTrue(ShadowToast.showedToast("上传失败"));
    }

    @Test
    public void discardingAWorkDeletesIt() {
        MainActivity main = logInToMain("editor");
        Activity work = secondStep(main, "作废");
        work.findViewById(R.id.mImage_photo).performClick();
        pick(work);
        // Back asks for confirmation, and the positive button deletes the draft and closes the
        // screen.
        work.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(work::isFinishing);
        tab(main, 9);
        // Only the seeded share remains, so the discarded work was not kept.
        assertEquals(Arrays.asList("书籍设计中的留白"), texts(main, R.id.myShareRecyclerView, R.id.myshare_title, 1));
    }

    @Test
    public void theMeTabsListTheUsersRowsAndAFollowedEditorOpensTheAdminProfile() {
        // startMain returns the controller, so the test can destroy the main screen at the end.
        ActivityController<MainActivity> controller = AppDriver.startMain("editor");
        MainActivity main = controller.get();
        // Tab 9 holds three lists: the user's books, shares and followed users.
        tab(main, 9);
        assertEquals(Arrays.asList("978-7-5001-1001 山河故人", "978-7-5002-1002 城南旧事", "978-7-5004-1004 汉字的故事"),
                texts(main, R.id.Me_RecyclerView, R.id.main_bookText, 3));
        assertEquals(Arrays.asList("书籍设计中的留白"), texts(main, R.id.myShareRecyclerView, R.id.myshare_title, 1));
        assertEquals(Arrays.asList("赵美编", "李管理"), texts(main, R.id.UserRecyclerView, R.id.art_user, 2));
        // A book row opens tracing with the book number (the start of the row's text) as the
        // "number" extra.
        row(main, R.id.Me_RecyclerView, 0).performClick();
        Intent tracing = nextScreen(NOW);
        assertEquals(Product_tracingActivity.class.getName(), tracing.getComponent().getClassName());
        assertEquals("978-7-5001-1001", tracing.getStringExtra("number"));

        row(main, R.id.UserRecyclerView, 0).performClick();
        Intent next = nextScreen(NOW);
        // The first followed user opens OthersAdminActivity.
        assertEquals(OthersAdminActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = open(next);
        // The profile counts as loaded once its name shows.
        waitUntil(() -> "designer".equals(text(profile, R.id.tv_name)));
        assertEquals(Arrays.asList("978-7-5003-1003 园林之美", "978-7-5006-1006 乡土中国"),
                texts(profile, R.id.Me_RecyclerView, R.id.main_bookText, 2));
        assertEquals(Arrays.asList("一本书的诞生"), texts(profile, R.id.myShareRecyclerView, R.id.myshare_title, 1));

        // leaving while 我的书 loads more: its answer comes to a screen that is gone
        pullUp(main.findViewById(R.id.Me_RecyclerView));
        // The main screen is destroyed while the load-more started just above is still out.
        controller.pause().stop().destroy();
        aWhile();
    }

    @Test
    public void leavingAnotherUsersProfileWhileItsListsLoadMoreDropsTheirAnswers() {
        logInToMain("editor");
        ActivityController<UserOtherActivity> controller = Robolectric.buildActivity(UserOtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserOtherActivity.class).putExtra("id", 1)).setup();
        UserOtherActivity profile = controller.get();
        ((TabLayout) profile.findViewById(R.id.toolbar_tab)).getTabAt(1).select();
        assertEquals(Arrays.asList("赵美编", "李管理"), texts(profile, R.id.UserRecyclerView, R.id.art_user, 2));
        // Two load-mores are started, and the screen is destroyed before they answer.
        pullUp(profile.findViewById(R.id.myShareRecyclerView));
        pullUp(profile.findViewById(R.id.UserRecyclerView));
        controller.pause().stop().destroy();
        aWhile();
    }

    @Test
    public void aReaderOpensAFollowedUserOnTheSharesProfile() {
        MainActivity main = logInToMain("user");
        // For a reader, the followed-users list is on tab 10.
        tab(main, 10);
        // The rows are awaited only, so the first row can be clicked.
        texts(main, R.id.UserRecyclerView, R.id.art_user, 2);
        row(main, R.id.UserRecyclerView, 0).performClick();
        Intent next = nextScreen(NOW);
        assertEquals(OhersSheChangActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = open(next);
        waitUntil(() -> "editor".equals(text(profile, R.id.tv_name)));
        // This profile's mText_guanzhu shows "2".
        assertEquals("2", text(profile, R.id.mText_guanzhu));
        assertEquals(Arrays.asList("书籍设计中的留白"), texts(profile, R.id.myShareRecyclerView, R.id.myshare_title, 1));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldNoLonger() {
        // The password link on the main screen opens the change screen.
        logInToMain("editor").findViewById(R.id.tv_modify_pwd).performClick();
        Activity modify = open(nextScreen(NOW));
        // 确定 with nothing typed, with letters only in both, and with a new password that no longer matches: nothing sent
        modify.findViewById(R.id.id_confirm_bt).performClick();
        ((EditText) modify.findViewById(R.id.id_new_et)).setText("abcdef");
        ((EditText) modify.findViewById(R.id.id_confirm_et)).setText("abcdef");
        modify.findViewById(R.id.id_confirm_bt).performClick();
        // A letters-only password is refused with this hint.
        assertEquals("新密码建议由6-20个数字、字母和符号组成", text(modify, R.id.Pwd_error));
        ((EditText) modify.findViewById(R.id.id_new_et)).setText("abc!@#");
        // Once the new password changes, the hint is shown in this opaque grey.
        assertEquals(0xFF909090, ((TextView) modify.findViewById(R.id.Pwd_error)).getCurrentTextColor());
        modify.findViewById(R.id.id_confirm_bt).performClick();
        // The new password no longer matches the confirmation "abcdef".
        assertEquals("两次密码不一致", text(modify, R.id.Pwd_error));
        aWhile();
        // None of these attempts started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // letters and symbols while the server can't be reached: the dialog goes and the failure is shown
        StandInServer.stop();
        ((EditText) modify.findViewById(R.id.id_confirm_et)).setText("abc!@#");
        modify.findViewById(R.id.id_confirm_bt).performClick();
        settle();
        // After the spinner closes, a failed request shows this toast.
        assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
        // Reseeding restores the server, and the password is back to 123456.
        AppDriver.freshServer();
        ((EditText) modify.findViewById(R.id.id_new_et)).setText("abc123");
        ((EditText) modify.findViewById(R.id.id_confirm_et)).setText("abc124");
        // The mismatch is reported while typing, without pressing 确定.
        assertEquals("两次密码不一致", text(modify, R.id.Pwd_error));
        // 确定 is not clickable while the two fields differ.
        assertFalse(modify.findViewById(R.id.id_confirm_bt).isClickable());
        ((EditText) modify.findViewById(R.id.id_confirm_et)).setText("abc123");
        modify.findViewById(R.id.id_confirm_bt).performClick();
        // A successful change returns to MainActivity.
        assertEquals(MainActivity.class.getName(), nextScreen(NOW).getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "editor", "123456");
        // The old password is now rejected.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "editor", "abc123");
        assertEquals(MainActivity.class.getName(), nextScreen(NOW).getComponent().getClassName());
    }

    /** Puts this seed picture in the pictures folder as its newest picture, as a gallery holds it. */
    private static void toGallery(String name) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // newest starts at now and rises to the latest mtime already in the folder.
        long newest = System.currentTimeMillis();
        for (File old : folder.listFiles()) {
            newest = Math.max(newest, old.lastModified());
        }
        File file = new File(folder, name);
        // The seed file replaces any copy left by an earlier run.
        Files.copy(Paths.get("stubs/server/files", name), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The file is set one second past the newest, so it sorts first. For example, page_1 gets
        // now + 1000, and a page_2 copied within that second gets now + 2000.
        file.setLastModified(newest + 1000);
    }

    private static byte[] picture(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/server/files", name));
    }

    private static byte[] served(String picUri) throws IOException {
        // The picture is fetched from the server's download endpoint by its picUri and returned as
        // raw bytes.
        return new URL("http://api.example/hshs/file/download?picUri=" + picUri).openStream().readAllBytes();
    }

    /** The floating button of 首页, a title and the gallery's picture as the cover, 下一步: the first step's screen. */
    private static Activity startWork(MainActivity main, String title) {
        // The floating button on 首页 opens the first step.
        main.findViewById(R.id.floating_btn_main).performClick();
        Activity work = open(nextScreen(NOW));
        // The cover is chosen through the album item of the popup.
        work.findViewById(R.id.ll_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ed_selectalumb).performClick();
        pick(work);
        ((EditText) work.findViewById(R.id.mEdit_content)).setText(title);
        work.findViewById(R.id.mText_next).performClick();
        // Whether 下一步 started the second step depends on the title, so callers take the next
        // screen themselves.
        return work;
    }

    private static Activity secondStep(MainActivity main, String title) {
        startWork(main, title);
        // The second step is the screen that 下一步 started.
        return open(nextScreen(NOW));
    }

    /** Answers the picture request that the screen made with the gallery's answer, and waits for its upload. */
    private static void pick(Activity screen) {
        // The request Intent starts the gallery screen. Opening it lets that screen set its
        // result, which is delivered back to the requesting screen as if it had returned.
        Intent request = nextScreen(NOW);
        Activity gallery = open(request);
        shadowOf(screen).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The picked picture is uploaded, and settle waits for that answer.
        settle();
    }

    private static void addText(Activity work, String text) {
        work.findViewById(R.id.mImage_edit).performClick();
        ((EditText) work.findViewById(R.id.mEdit_content)).setText(text);
        work.findViewById(R.id.mText_publish).performClick();
        settle();
    }

    /** Long-presses block {@code position} and picks menu item {@code item} (0 删除, 1 编辑). */
    private static void menu(Activity work, int position, int item) {
        // A long press on a block shows a list dialog, and its item is clicked by index.
        row(work, R.id.mRecycler, position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    /**
     * Waits until the screen's spinner, when one was shown, is gone: the stand-in's answer is handled. It runs the
     * main looper a task at a time, since a spinner that is never closed keeps the looper busy for ever.
     */
    private static void settle() {
        // The limit is 20 s of real time, checked on every pass.
        long end = System.currentTimeMillis() + 20000;
        Dialog latest = ShadowDialog.getLatestDialog();
        // The loop runs only while the latest dialog is a showing SpotsDialog; with no spinner it
        // returns at once.
        while (latest instanceof SpotsDialog && latest.isShowing()) {
            assertTrue("the spinner is still showing", System.currentTimeMillis() < end);
            // One task is run per pass, so a spinner that never closes fails the assert instead of
            // hanging.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        waitUntil(() -> true);
    }

    /** 发布, then 佳作分享 of the main screen it opens, its first row: the detail it shows. */
    private static HomeDetailBean.BodyBean publishAndOpen(Activity work) {
        work.findViewById(R.id.mText_publish).performClick();
        // Publishing returns to a MainActivity.
        MainActivity main = (MainActivity) open(nextScreen(NOW));
        tab(main, 9);
        // The test waits until the shares list holds 2 rows: the seeded share and the new work.
        texts(main, R.id.myShareRecyclerView, R.id.myshare_title, 2);
        // Row 0 is the newest share, which is the work just published.
        row(main, R.id.myShareRecyclerView, 0).performClick();
        RecyclerView list = open(nextScreen(NOW)).findViewById(R.id.Details_RecyclerView);
        // The adapter's body is set once the detail answer has arrived.
        waitUntil(() -> ((ShareDetailAdapter) list.getAdapter()).body != null);
        return ((ShareDetailAdapter) list.getAdapter()).body;
    }

    private static void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(index).select();
    }

    /** The texts of view {@code textId} in the rows of list {@code listId}, once it holds {@code count} rows. */
    private static List<String> texts(Activity screen, int listId, int textId, int count) {
        // The list may be null until its tab is shown, and the count must match exactly before the
        // rows are read.
        waitUntil(() -> screen.findViewById(listId) != null
                && ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) row(screen, listId, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Row {@code position} of this list, laid out. */
    private static View row(Activity screen, int listId, int position) {
        // AppDriver.row lays out and returns the row at this position.
        return AppDriver.row(screen.findViewById(listId), position);
    }
}
