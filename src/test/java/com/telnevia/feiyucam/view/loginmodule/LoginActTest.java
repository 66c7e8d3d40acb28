/*
 * Runs LoginAct in Robolectric through five paths: phone login with a texted code, the
 * code-request cooldown, the backend fallback when the SMS service fails, e-mail checks with the
 * phone-state permission, and the treaty links. open() keeps each controller so closeScreens can
 * tear every screen down after the test. click() drains the main looper so that toasts and view
 * changes caused by a tap are in place before the next assertion. smsSent() reads the sent codes
 * from the log. assertLoggedIn() checks the two MMKV keys, the start of MainAct and that the login
 * screen is finishing.
 */
package com.telnevia.feiyucam.view.loginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Login by phone and by e-mail, and the policy and agreement links. */
public class LoginActTest extends ScreenTestBase {
    /**
     * Eleven digits, accepted as a valid number, unlike the "12345" the first test types.
     */
    private static final String PHONE = "13800138000";
    /**
     * Every screen a test opens, including the second LoginAct of the cooldown test, so none
     * outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void grantPhoneState() {
        // Granted before any screen opens; the e-mail test later denies and regrants
        // READ_PHONE_STATE to reach the popup branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Lifecycle order pause, stop, destroy, matching how a real activity is torn down after
        // setup's resumed state.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private LoginAct open() {
        ActivityController<LoginAct> screen = Robolectric.buildActivity(LoginAct.class).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void click(LoginAct login, int id) {
        login.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so handlers and toasts have run when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static List<String> smsSent() {
        List<String> codes = new ArrayList<>();
        // Each log entry under tag SMSSDK counts as one sent SMS, and the last four characters of
        // its message are taken as the code; a message ending "...4821" yields "4821".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) codes.add(item.msg.substring(item.msg.length() - 4));
        return codes;
    }

    private static void assertLoggedIn(LoginAct login, String user) {
        assertEquals(user, MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username"));
        assertTrue(MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.islogin"));
        assertEquals(MainAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginWithTheTextedCodeAfterRefusingBadNumbersAndAWrongCode() {
        LoginAct login = open();
        // The e-mail form shows first (see the e-mail test), so this tap switches to the phone
        // form.
        click(login, R.id.mailorphone);
        assertEquals(View.VISIBLE, login.llPhone.getVisibility());

        // An empty number gives not_null on login, while the same empty number on get_code gives
        // the format message instead.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.not_null), toast());
        click(login, R.id.get_code);
        assertEquals(login.getString(R.string.input_success_phone), toast());
        login.edtPhone.setText("12345");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_success_phone), toast());

        login.edtPhone.setText(PHONE);
        click(login, R.id.get_code);
        assertEquals(login.getString(R.string.code_send_success), toast());
        assertEquals(1, smsSent().size());
        assertFalse(login.getCode.isEnabled());
        // The countdown starts at 60 on the button, which stays disabled; one second of looper
        // time later it reads 59.
        assertEquals("60", login.getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", login.getCode.getText().toString());

        String code = smsSent().get(0);
        // Picks a code sure to differ from the texted one: "1111" if the texted code is "0000",
        // else "0000".
        login.edtCode.setText(code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_code_error), toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.edtCode.setText(code);
        click(login, R.id.btn_login);
        assertLoggedIn(login, PHONE);
    }

    @Test
    public void aSecondCodeRequestInsideTheCooldownIsRefusedAlsoOnANewScreen() {
        LoginAct login = open();
        click(login, R.id.mailorphone);
        login.edtPhone.setText(PHONE);
        click(login, R.id.get_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(login, R.id.get_code);
        assertEquals(1, smsSent().size());
        assertFalse(login.getCode.isEnabled());

        LoginAct again = open();
        assertFalse(again.getCode.isEnabled());
        click(again, R.id.mailorphone);
        again.edtPhone.setText(PHONE);
        click(again, R.id.get_code);
        assertEquals(1, smsSent().size());
    }

    @Test
    public void whenTheSmsServiceFailsTheCodeComesFromTheBackend() {
        LoginAct login = open();
        click(login, R.id.mailorphone);
        login.edtPhone.setText(PHONE);
        click(login, R.id.get_code);
        // The SMS service reports an error other than a bad number or code.
        login.presenter.smsManager.eventHandler.afterEvent(2, 0, new Throwable("{\"status\":500}"));
        // Polls until the backend has recorded a code for the number and the success toast shows;
        // from here the valid code is the backend's, not a logged SMS.
        await(() -> backend.smsCode(PHONE) != null && login.getString(R.string.get_code_success).equals(toast()));

        login.edtCode.setText(backend.smsCode(PHONE).equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        // Backend checking is asynchronous, so the error toast is awaited rather than read right
        // after the click.
        await(() -> login.getString(R.string.register_failed).equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        login.edtCode.setText(backend.smsCode(PHONE));
        click(login, R.id.btn_login);
        // Waits for the asynchronous backend login to finish the screen before the login state is
        // checked.
        await(login::isFinishing);
        assertLoggedIn(login, PHONE);
        // the phone number went over TLS only
        assertTrue(backend.plainActions.toString(), backend.plainActions.isEmpty());
    }

    @Test
    public void emailIsCheckedThenLogsIn() {
        LoginAct login = open();
        assertEquals(View.VISIBLE, login.llEmail.getVisibility());
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.not_null), toast());
        // No domain after the @, so the address is refused with the e-mail format message.
        login.edtEmail.setText("someone@");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_success_email), toast());

        // With phone-state denied, a well-formed address leads to a popup instead of a login, and
        // the islogin flag stays false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        login.edtEmail.setText("someone@mail.test");
        click(login, R.id.btn_login);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.islogin"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The same tap, now with the permission granted, logs in with the address as the user
        // name.
        click(login, R.id.btn_login);
        assertLoggedIn(login, "someone@mail.test");
    }

    @Test
    public void thePolicyAndAgreementLinksOpenTheirPages() throws Exception {
        LoginAct login = open();
        Spanned treaty = (Spanned) login.txtLoginTreaty.getText();
        // Spans come back in text order; index 0 must be the privacy link and index 1 the
        // agreement link.
        ClickableSpan[] links = treaty.getSpans(0, treaty.length(), ClickableSpan.class);
        String[] titles = {login.getString(R.string.user_privacy), login.getString(R.string.user_agreement)};
        String[] assets = {"policy.html", "agreement.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], treaty.subSequence(treaty.getSpanStart(links[i]), treaty.getSpanEnd(links[i])).toString());
            links[i].onClick(login.txtLoginTreaty);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(BaseWebViewAct.class.getName(), page.getComponent().getClassName());
            // The page URL travels in the intent_web_url extra and points into the app's bundled
            // assets.
            String url = page.getStringExtra("intent_web_url");
            assertTrue(url.endsWith("/android_asset/" + assets[i]));

            // The web screen is built from the very intent the link started, and its WebView must
            // have loaded exactly that URL.
            BaseWebViewAct web = Robolectric.buildActivity(BaseWebViewAct.class, page).setup().get();
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview_base)).getLastLoadedUrl());
            // The asset must carry the link's title as its h1; try-with-resources closes the
            // stream after each page.
            try (InputStream in = web.getAssets().open(assets[i])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + titles[i] + "</h1>"));
            }
        }
    }
}
