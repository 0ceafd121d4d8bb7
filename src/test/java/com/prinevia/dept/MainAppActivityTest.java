/*
 * Drives MainAppActivity against the local server: the click report and home tab at start, the
 * person tab and index extra, the help-request dialog and its failure paths, the version check's
 * update and first-run dialogs, and the add menu. logIn() puts a token both on the server and in
 * preferences; tests that must not see the first-run dialog set first_dialog first. Dialogs are
 * found through ShadowDialog's latest dialog, so each wait looks for a view the wanted dialog
 * holds.
 */
package com.prinevia.dept;

import static com.prinevia.dept.Backend.await;
import static com.prinevia.dept.Backend.lastRequest;
import static com.prinevia.dept.Backend.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.prinevia.dept.view.BulkAddActivity;
import com.prinevia.dept.view.BusinessDebtAddActivity;
import com.prinevia.dept.view.FolkDebtAddActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {

    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    private static void logIn() {
        // Registers tk for the phone on the server and saves both locally, the state a successful
        // login leaves.
        ApiServer.TOKENS.put("tk", PHONE);
        SPUtils.getInstance().put("token", "tk");
        SPUtils.getInstance().put("phone", PHONE);
    }

    private static MainAppActivity start() {
        return Robolectric.buildActivity(MainAppActivity.class).setup().get();
    }

    /** Waits for the newest dialog to be one that holds the view id, and returns it. */
    private static Dialog awaitDialog(int id) throws InterruptedException {
        // The latest dialog may be an earlier one still showing, so the wait also checks that it
        // holds the id.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsHomeTabAndReportsPendingClick() throws Exception {
        SPUtils.getInstance().put("trackId", "T1");
        SPUtils.getInstance().put("oaid", "O1");
        MainAppActivity activity = start();

        // Waits for the click report to finish: trackId emptied and isLink saved.
        await(() -> SPUtils.getInstance().getString("trackId").isEmpty() && SPUtils.getInstance().contains("isLink"));
        assertEquals("O1", lastRequest("click").get("oaid"));
        assertTrue(SPUtils.getInstance().getBoolean("isLink"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.mainPager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewOne).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewTwo).getVisibility());
        assertEquals(activity.getColor(R.color.comm_home_select_color), ((TextView) activity.findViewById(R.id.itemOne)).getCurrentTextColor());
        // The bottom bar must be exactly as tall as its background image decoded at this density.
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.home_bottom_bg).getHeight(),
                activity.findViewById(R.id.llBottom).getHeight());
        assertNotNull(activity.findViewById(R.id.btnAdd));
    }

    @Test
    public void personTabNeedsTokenAndNewIntentPicksTab() throws Exception {
        MainAppActivity guest = start();
        guest.findViewById(R.id.llTwo).performClick();
        // A guest tapping the person tab is sent to login and this screen finishes.
        assertEquals(LoginAppActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.mainPager);
        // Logs in after creation, so the token exists only by the time the new intent arrives.
        logIn();
        // newIntent hands the index extra to the running activity instead of starting another.
        controller.newIntent(new Intent().putExtra("index", 1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.viewTwo).getVisibility());
        controller.get().findViewById(R.id.llOne).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Pausing and resuming is what brings the saved phone into tvPhone here.
        controller.pause().resume();
        assertEquals(PHONE, ((TextView) controller.get().findViewById(R.id.tvPhone)).getText().toString());
    }

    @Test
    public void helpRequestReachesServerThenToasts() throws Exception {
        // Marks the first-run dialog as seen so it does not cover the help dialog.
        SPUtils.getInstance().put("first_dialog", true);
        logIn();
        MainAppActivity activity = start();
        activity.findViewById(R.id.homeDialog).performClick();
        // The tap also records the analytics event with its parameter map in string form.
        assertTrue(MobclickAgent.EVENTS.contains("zwcz_get_scenario {get_scenario=get_scenario}"));
        Dialog dialog = awaitDialog(R.id.etName);

        ((TextView) dialog.findViewById(R.id.etPhone)).setText(PHONE);
        // Phone but no name: a toast, and the dialog stays open.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.etName)).setText("张三");
        dialog.findViewById(R.id.btnSubmit).performClick();

        await(() -> "已提交！稍后客服会联系您".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(PHONE, ApiServer.APPLIES.get(0).get("phone"));
        assertEquals("张三", ApiServer.APPLIES.get(0).get("name"));
        assertEquals("tk", ApiServer.APPLIES.get(0).get("token"));
    }

    @Test
    public void helpRequestBranches() throws Exception {
        SPUtils.getInstance().put("first_dialog", true);
        MainAppActivity guest = start();
        guest.findViewById(R.id.homeDialog).performClick();
        assertEquals(LoginAppActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        // A token the server does not know: the apply is sent, then the app opens login.
        SPUtils.getInstance().put("token", "expired");
        MainAppActivity activity = start();
        activity.newUserDebtApply(PHONE, "张三");
        await(() -> lastRequest("newUserDebtApply") != null);
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent, because nextStartedActivity removes
        // it from the queue.
        await(() -> (started[0] = nextStartedActivity()) != null);
        assertEquals(LoginAppActivity.class.getName(), started[0].getComponent().getClassName());

        logIn();
        // With this VERSIONS entry for 4.0, a logged-in apply ends in a log line containing the
        // wx_app_id string.
        ApiServer.VERSIONS.put("4.0", true);
        activity.newUserDebtApply(PHONE, "张三");
        String appId = activity.getString(R.string.wx_app_id);
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(appId)));

        // A seven-digit phone gives the phone-format toast.
        activity.newUserDebtApply("1380013", "张三");
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        Backend.offline();
        activity.newUserDebtApply(PHONE, "张三");
        await(() -> "提交失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Of the four apply calls only one ends up in APPLIES.
        assertEquals(1, ApiServer.APPLIES.size());
    }

    @Test
    public void upToDateShowsFirstRunDialogOnceAndItsChoiceOpensRequest() throws Exception {
        start();
        // Without first_dialog, the start shows the first-run dialog; its second button opens the
        // help dialog.
        Dialog first = awaitDialog(R.id.btnOne);
        first.findViewById(R.id.btnTwo).performClick();
        assertFalse(first.isShowing());
        assertNotNull(awaitDialog(R.id.etName));

        start();
        // The second start must also finish its version check; sleeping and draining then give any
        // new dialog time to appear.
        await(() -> Backend.requests("appVersionInfo").size() == 2);
        Thread.sleep(300);
        await(() -> true);
        // The newest dialog is still the help dialog, so the first-run dialog is not shown a
        // second time.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etName));
    }

    @Test
    public void olderVersionOffersUpdateThatCancelsToFirstRunDialog() throws Exception {
        // With this VERSIONS entry an update dialog appears first, and cancelling it leads on to
        // the first-run dialog.
        ApiServer.VERSIONS.put("4.1", false);
        start();
        Dialog update = awaitDialog(R.id.btnUpdate);
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnCancel).performClick();
        assertNotNull(awaitDialog(R.id.btnOne));
    }

    @Test
    public void unsupportedVersionForcesUpdateAndHandsOnDownloadUrl() throws Exception {
        ApiServer.VERSIONS.put("4.1", false);
        // A minVersion of 4.1 hides cancel; update then opens the download URL and leaves the
        // dialog up.
        ApiServer.SETTINGS.put("minVersion", "4.1");
        start();
        Dialog update = awaitDialog(R.id.btnUpdate);
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnUpdate).performClick();
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/download/dept-4.1.apk"));
        assertTrue(update.isShowing());
    }

    @Test
    public void addMenuOpensItsFourScreens() throws Exception {
        SPUtils.getInstance().put("first_dialog", true);
        MainAppActivity activity = start();
        // Card and loan entries both open BulkAddActivity; only the type extra in the intent gives
        // them different titles.
        int[] entries = {R.id.tvCard, R.id.tvDebt, R.id.tvFolk, R.id.tvBusiness};
        Class<?>[] screens = {BulkAddActivity.class, BulkAddActivity.class, FolkDebtAddActivity.class, BusinessDebtAddActivity.class};
        String[] titles = {"批量添加信用卡", "批量添加网贷", "添加民间借贷", "添加经营债务"};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(R.id.btnAdd).performClick();
            awaitDialog(entries[i]).findViewById(entries[i]).performClick();
            Intent intent = nextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass gives buildActivity the Activity class type it needs; each screen is
            // built from the captured intent so it sees the extras.
            assertEquals(titles[i], Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get().getTitle());
        }
    }
}
