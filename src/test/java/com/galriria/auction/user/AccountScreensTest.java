/*
 * Drives the login, privacy consent, registration, password reset, real-name verification,
 * settings and logout screens through their views against the test server. Each step is checked by
 * the toasts, dialogs, started activities, stored preferences and server state it leaves. Helpers
 * open a screen fully set up, type into and click views by id, and take the next started intent.
 * Network replies arrive only once idle() drains pending work, so every click that calls the
 * server is followed by it. Tests that need a session call login() first, and a screen launched by
 * another is reopened from the intent that was started.
 */
package com.galriria.auction.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galriria.auction.MainActivity;
import com.galriria.auction.R;
import com.galriria.auction.ServerTestBase;
import com.galriria.auction.ShowWebActivity;
import com.galriria.auction.dialog.LoadingDialog;
import com.galriria.auction.home.mine.card.MyBankCardActivity;
import com.galriria.auction.home.mine.setting.SettingActivity;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.user.info.UserInfoActivity;
import com.galriria.auction.user.login.LoginActivity;
import com.galriria.auction.user.register.RegisterActivity;
import com.galriria.auction.user.reset.ResetPasswordActivity;
import com.galriria.auction.user.verify.VerifyActivity;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.util.UserStore;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens and settings, against the stand-in server. */
public class AccountScreensTest extends ServerTestBase {

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so any dialog shown on
        // creation already exists when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next activity the app started, checked to be of that class. */
    private static Intent started(Class<?> screen) {
        // Each call removes the intent from the queue, so two checks need two starts; with nothing
        // started the intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // The listener runs synchronously; any request it sends completes only on a later idle().
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A blocking login straight through the API, used to read the server's result code: 1 for
     * success and 1007 for a wrong password in the tests below.
     */
    private static int loginCode(String mobile, String password) {
        return UserService.InstanceHolder.getInstance().api.login(mobile, password).blockingFirst().code;
    }

    @Test
    public void loginChecksThePhoneShowsTheServersRefusalAndStoresTheSession() {
        LoginActivity a = open(LoginActivity.class);
        // Ten digits are rejected by the screen itself, so the toast is there without idling.
        type(a, R.id.phone_et, "1380000000");
        type(a, R.id.password_tv, "123456");
        click(a, R.id.login_btn);
        assertEquals("请输入正确的手机号", toast());

        type(a, R.id.phone_et, "13800000001");
        type(a, R.id.password_tv, "654321");
        click(a, R.id.login_btn);
        idle();
        assertEquals("手机号或密码错误", toast());
        assertFalse(a.isFinishing());

        type(a, R.id.password_tv, "123456");
        click(a, R.id.login_btn);
        // The loading dialog is up right after the click, before the reply is processed, and is
        // gone once idle() delivers it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertTrue(a.isFinishing());
        assertTrue(UserStore.isLoggedIn());
        assertEquals("13800000001", SpUtil.getString("phone"));
        assertEquals("1", SpUtil.getString("user_id"));
        assertEquals("张三", UserStore.getUser().real_name);
        assertEquals(UserStore.getUser().token, SpUtil.getString("token"));
        assertFalse(SpUtil.getString("user_level").isEmpty());
    }

    @Test
    public void privacyConsentShowsOnceWithTwoLinksAndDisagreeLeaves() {
        LoginActivity a = open(LoginActivity.class);
        // The consent dialog appears on the first open because no consent is stored yet.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the second link with a null view opens the web screen on the privacy page
        // without recording consent.
        links[1].onClick(null);
        assertTrue(started(ShowWebActivity.class).getStringExtra("url").endsWith("/register/privacy"));
        assertEquals(0, SpUtil.preferences.getInt("privacy", 0));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        // Opening the login screen again must show no new dialog once consent is stored.
        int shown = ShadowDialog.getShownDialogs().size();
        open(LoginActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Clearing the stored consent brings the dialog back for the disagree path.
        SpUtil.putInt("privacy", 0);
        LoginActivity b = open(LoginActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(b.isFinishing());
        started(MainActivity.class);
        // The -1 default makes this fail if declining removes the key, so the key must still hold
        // 0.
        assertEquals(0, SpUtil.preferences.getInt("privacy", -1));
    }

    @Test
    public void registerSendsTheCodeCountsDownAndCreatesTheAccount() {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.phone_et, "13900000009");
        click(a, R.id.send_code_tv);
        idle();
        assertEquals("发送成功", toast());
        // The send button counts down from 60 seconds and stays disabled meanwhile.
        assertEquals("60秒后重发", text(a, R.id.send_code_tv));
        assertFalse(a.findViewById(R.id.send_code_tv).isEnabled());
        // Advances the main looper's clock by the full 60 seconds so the countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(a, R.id.send_code_tv));
        assertTrue(a.findViewById(R.id.send_code_tv).isEnabled());

        // Reads the code the server issued for this number; the second argument is "1" here for
        // registration and "2" in the reset test.
        String code = server.smsCode("13900000009", "1");
        assertNotNull(code);
        type(a, R.id.code_tv, code);
        type(a, R.id.password_tv, "abcdef");
        // Every field is valid, yet registration is refused until the agreement box is checked.
        click(a, R.id.register_btn);
        assertEquals("请先查看并同意用户协议", toast());

        ((android.widget.CheckBox) a.findViewById(R.id.agreement_cb)).setChecked(true);
        click(a, R.id.register_btn);
        idle();
        assertEquals("注册成功", toast());
        started(VerifyActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(UserStore.isLoggedIn());
        // A successful login with the new password proves the account exists on the server.
        assertEquals(1, loginCode("13900000009", "abcdef"));
        UserInfoActivity info = open(UserInfoActivity.class);
        // A fresh account has no real name or ID number, so only the labels show.
        assertEquals("姓名：", text(info, R.id.name_tv));
        assertEquals("身份证号：", text(info, R.id.identity_tv));
    }

    @Test
    public void resetPasswordWithTheCodeLetsTheNewPasswordLogIn() {
        ResetPasswordActivity a = open(ResetPasswordActivity.class);
        assertEquals("重置密码", text(a, R.id.title_tv));
        type(a, R.id.phone_et, "13800000003");
        click(a, R.id.send_code_tv);
        idle();
        type(a, R.id.code_tv, server.smsCode("13800000003", "2"));
        type(a, R.id.password_tv, "newpass1");
        click(a, R.id.reset_btn);
        idle();
        assertEquals("重置成功", toast());
        assertTrue(a.isFinishing());
        // Only the new password works afterwards; the old one gets 1007.
        assertEquals(1, loginCode("13800000003", "newpass1"));
        assertEquals(1007, loginCode("13800000003", "123456"));
    }

    @Test
    public void verifySavesTheRealNameAndClosesAWaitingLoginScreen() {
        // A login screen is opened before logging in, so the test can check that verification
        // closes it too.
        LoginActivity waiting = open(LoginActivity.class);
        login("13800000003");
        VerifyActivity a = open(VerifyActivity.class);
        assertEquals("13800000003", text(a, R.id.mobile_tv));
        // The nickname field is filled from the logged-in user's data.
        assertEquals("王五", text(a, R.id.nickname_et));

        type(a, R.id.name_et, "王五");
        type(a, R.id.id_card_et, "110101199001011234");
        click(a, R.id.save_btn);
        idle();
        assertEquals("实名认证成功", toast());
        assertTrue(a.isFinishing());
        assertTrue(waiting.isFinishing());
        assertEquals("110101199001011234", UserStore.getUser().id_card);
        // Asks the server directly, so the certification is checked on the server's side and not
        // just in the local session.
        assertEquals(1, SettingService.InstanceHolder.getInstance().settingApi.getUserInfo().blockingFirst().data.is_cert);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndAccountInfoShowsTheSession() {
        login("13800000002");
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.user_info_rl);
        // Opens the screen from the intent the settings row started, so its extras are the ones
        // the row set.
        UserInfoActivity info = open(UserInfoActivity.class, started(UserInfoActivity.class));
        assertEquals("会员ID：2", text(info, R.id.member_id_tv));
        assertEquals("手机号：13800000002", text(info, R.id.phone_tv));
        assertEquals("姓名：李四", text(info, R.id.name_tv));
        assertEquals("身份证号：330102198805052345", text(info, R.id.identity_tv));

        click(a, R.id.update_password_rl);
        ResetPasswordActivity change = open(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        assertEquals("修改密码", text(change, R.id.title_tv));
        assertEquals("修改密码", text(change, R.id.reset_btn));

        click(a, R.id.bank_card_rl);
        // The bank-card row passes from as 0; the -1 default shows the extra was really set.
        assertEquals(0, started(MyBankCardActivity.class).getIntExtra("from", -1));
        click(a, R.id.about_us_rl);
        assertTrue(started(ShowWebActivity.class).getStringExtra("url").endsWith("/about_us"));
    }

    @Test
    public void logoutEndsTheServerSessionAndOpensTheLoginScreenThatClearsIt() {
        login("13800000001");
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.logout_btn);
        idle();
        assertEquals("退出成功", toast());
        assertTrue(a.isFinishing());
        // A 4002 from the server shows its session ended, not just the local one.
        assertEquals(4002, SettingService.InstanceHolder.getInstance().settingApi.getUserInfo().blockingFirst().code);
        // Opening the login screen that the logout started is what clears the local session.
        open(LoginActivity.class, started(LoginActivity.class));
        assertFalse(UserStore.isLoggedIn());
    }
}
