/*
 * Drives LoginAppActivity through Robolectric against the local server: send-code gating and
 * countdown, login and its error texts, the agreement links and the install attribution report.
 * Each test starts from Backend.fresh() and a new activity; steps that reach the network wait with
 * Backend.await, while checks inside the app assert right after the click.
 */
package com.prinevia.dept;

import static com.prinevia.dept.Backend.await;
import static com.prinevia.dept.Backend.lastRequest;
import static com.prinevia.dept.Backend.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.prinevia.dept.view.ProtocolActivity;
import com.prinevia.dept.widget.CountdownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import appmarket.AttributionProvider;

@RunWith(RobolectricTestRunner.class)
public class LoginAppActivityTest {

    private static final String PHONE = "13800138000";

    private LoginAppActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        // Registers AttributionProvider under its authority before the activity is created,
        // because the activity reads it when it starts.
        Robolectric.setupContentProvider(AttributionProvider.class, AttributionProvider.AUTHORITY);
        activity = Robolectric.setupActivity(LoginAppActivity.class);
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /**
     * For a toast shown through its own view: reads the message TextView inside that view.
     */
    private static String utilToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sendCodeShowsLoadingThenStartsCountdownOncePerSecond() throws Exception {
        CountdownView send = view(R.id.tvSendCode);
        view(R.id.checkbox).performClick();
        ((TextView) view(R.id.edPhone)).setText(PHONE);
        assertTrue(send.isEnabled());

        // The second click comes while the first is in flight; the single recorded request checked
        // at the end shows it sent nothing.
        send.performClick();
        send.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("加载中", ((TextView) wait.findViewById(R.id.tvMessage)).getText().toString());

        // Waiting for the success toast also covers the dialog closing and the countdown starting,
        // asserted next.
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());
        assertTrue(send.isRun());
        assertFalse(send.isEnabled());
        assertEquals("0", lastRequest("getSendCode").get("type"));
        assertTrue(ApiServer.CODES.containsKey(PHONE));
        // Leaves 300 ms for a late second request to arrive before counting.
        Thread.sleep(300);
        assertEquals(1, Backend.requests("getSendCode").size());
    }

    @Test
    public void sendCodeNeedsAgreementAndValidPhone() {
        CountdownView send = view(R.id.tvSendCode);
        ((TextView) view(R.id.edPhone)).setText("1380013");
        assertFalse(send.isEnabled());
        ((TextView) view(R.id.edPhone)).setText(PHONE);
        assertTrue(send.isEnabled());

        // The agreement box was never ticked, so the click only toasts and sends nothing.
        send.performClick();
        assertEquals("请先阅读并同意协议", utilToastText());
        assertNull(lastRequest("getSendCode"));
    }

    @Test
    public void loginWithTheSentCodeStoresTokenAndOpensMain() throws Exception {
        View login = view(R.id.btnLogin);
        ((TextView) view(R.id.edPhone)).setText(PHONE);
        view(R.id.checkbox).performClick();
        // Phone and agreement alone leave login off; it turns on once a code is typed.
        assertFalse(login.isEnabled());
        // Gives the server the code it should accept for this phone.
        ApiServer.CODES.put(PHONE, "123456");
        ((TextView) view(R.id.edNum)).setText("123456");
        assertTrue(login.isEnabled());

        login.performClick();
        // The token is empty after fresh(), so any value means the login answer was handled.
        await(() -> !SPUtils.getInstance().getString("token").isEmpty());
        assertEquals(PHONE, ApiServer.TOKENS.get(SPUtils.getInstance().getString("token")));
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        assertFalse(SPUtils.getInstance().getString("linkUrl").isEmpty());
        assertEquals(MainAppActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginErrorsShowAndClear() throws Exception {
        ((TextView) view(R.id.edPhone)).setText(PHONE);
        // No code typed: the app toasts at once, so no wait is needed.
        view(R.id.btnLogin).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        TextView error = view(R.id.tvError);
        ApiServer.CODES.put(PHONE, "123456");
        ((TextView) view(R.id.edNum)).setText("654321");
        view(R.id.btnLogin).performClick();
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());
        assertTrue(SPUtils.getInstance().getString("token").isEmpty());

        ((TextView) view(R.id.edNum)).setText("65432");
        // Changing the code, here to five digits, must hide the error again.
        assertEquals(View.GONE, error.getVisibility());

        // With the server stopped both calls fail; the box is ticked before sending so the
        // agreement check passes and the request is really tried.
        Backend.offline();
        ((TextView) view(R.id.edNum)).setText("123456");
        view(R.id.btnLogin).performClick();
        await(() -> "登录失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        view(R.id.checkbox).performClick();
        view(R.id.tvSendCode).performClick();
        await(() -> "发送失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agreementLinksOpenTheServersDocuments() throws Exception {
        view(R.id.llUser).performClick();
        Intent user = nextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), user.getComponent().getClassName());
        // llUser sends type 1 and llInfo type 0, the values ProtocolActivity reads for its title
        // and request.
        assertEquals(1, user.getIntExtra("type", -1));
        view(R.id.llInfo).performClick();
        assertEquals(0, nextStartedActivity().getIntExtra("type", -1));

        // Built from the captured user-agreement intent, so the fetched text and the title both
        // come from type 1.
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, user).setup().get();
        TextView content = protocol.findViewById(R.id.tvContent);
        await(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("用户协议"));
        assertEquals("用户协议", protocol.getTitle());
    }

    @Test
    public void installAttributionIsStoredThenReportedOnceWithOaid() throws Exception {
        // The provider answers by package name; the new activity stores T9 but reports nothing
        // while no oaid is saved.
        AttributionProvider.TRACK_IDS.put(activity.getPackageName(), "T9");
        Robolectric.setupActivity(LoginAppActivity.class);
        assertEquals("T9", SPUtils.getInstance().getString("trackId"));
        assertNull(lastRequest("click"));

        // With an oaid saved, the next start sends the click with both values and then clears
        // trackId, which the wait watches.
        SPUtils.getInstance().put("oaid", "O9");
        Robolectric.setupActivity(LoginAppActivity.class);
        await(() -> SPUtils.getInstance().getString("trackId").isEmpty());
        assertEquals("T9", lastRequest("click").get("trackId"));
        assertEquals("O9", lastRequest("click").get("oaid"));
    }
}
