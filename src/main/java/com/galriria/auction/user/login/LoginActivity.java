/*
 * Runs the phone-and-password sign-in screen. On first use it shows a privacy dialog whose two
 * highlighted phrases open agreement pages through ARouter. Every creation then clears the stored
 * session and registers for EventBus. The login button checks the input, sends the request with a
 * UserEntityObserver, and finishes the screen once a non-null user arrives; a Constants event also
 * finishes it.
 */
package com.galriria.auction.user.login;

import android.app.AlertDialog;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.AuctionApplication;
import com.galriria.auction.MainActivity;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.event.Constants;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.request.UserService;
import com.galriria.auction.user.UserEntityObserver;
import com.galriria.auction.user.UserViewModel;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.util.ToastUtil;
import com.galriria.auction.util.UserStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(
        path = "/auction/user/login"
)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained in onCreate and only handed to UserEntityObserver; the login request itself is
     * built in onClick.
     */
    private UserViewModel viewModel;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;

    /**
     * The left button and a declined privacy dialog both come through here, so each of them also
     * calls MainActivity.start after super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        this.phoneEdit = this.findViewById(R.id.phone_et);
        this.passwordEdit = this.findViewById(R.id.password_tv);
        this.loginButton = this.findViewById(R.id.login_btn);
        this.findViewById(R.id.left_ib).setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.findViewById(R.id.register_tv).setOnClickListener(this);
        this.findViewById(R.id.restore_tv).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.title_tv)).setText("登陆");
        // A value of 0 means the user has not agreed. It is set to 1 when the user agrees, so the
        // dialog shows until then. Declining sets it back to 0, so it shows again on the next visit.
        int privacyAgree = SpUtil.preferences.getInt("privacy", 0);
        if (privacyAgree == 0) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
            TextView tvPrivacy = dialogView.findViewById(R.id.tv_privacy);
            String contractText = this.getString(R.string.contract);
            String privacyText = this.getString(R.string.privacy);
            // The sentence searched with indexOf below must match this one exactly, and both
            // resource phrases must occur in it; otherwise start is -1 and setSpan throws.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款,方便您了解自己的权利。");
            int start = "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款,方便您了解自己的权利。".indexOf(contractText);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red));
            ClickableSpan linkSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/auction/user/about").withString("url", "https://api.shop.example/v1/register/agreement").navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super drops ClickableSpan's default link colour
                    // as well as the underline, so the red comes only from the ForegroundColorSpan
                    // on the same range.
                    ds.setUnderlineText(false);
                }
            };
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not pick up the
            // span.
            spannableStringBuilder.setSpan(linkSpan, start, start + contractText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(span, start, start + contractText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款,方便您了解自己的权利。".indexOf(privacyText);

            // Fresh span objects are needed here, because calling setSpan again with an instance
            // already in the builder moves that span instead of adding a copy.
            span = new ForegroundColorSpan(ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red));
            linkSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/auction/user/about").withString("url", "https://api.shop.example/v1/register/privacy").navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableStringBuilder.setSpan(linkSpan, start, start + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(span, start, start + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacy.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
            tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight colour means tapping a link does not tint its background.
            tvPrivacy.setHighlightColor(Color.TRANSPARENT);
            // The dialog cannot be cancelled, so the user must choose. The positive button stores
            // the agreement and closes the dialog.
            new AlertDialog.Builder(this).setTitle("温馨提示").setView(dialogView).setCancelable(false).setPositiveButton("同意并继续", (dialog, which) -> SpUtil.putInt("privacy", 1)).setNegativeButton("不同意", (dialog, which) -> {
                onPrivacyDeclined(dialog, which);
            }).show();
        }
        this.viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Every creation clears the cached user and blanks the stored token, user_id, phone and
        // user_level, so the old session is gone before any login attempt, even if the user backs
        // out.
        UserStore.saveUser(null);
        SpUtil.putString("token", "");
        SpUtil.putString("user_id", "");
        SpUtil.putString("phone", "");
        SpUtil.putString("user_level", "");
        // Paired with unregister in onDestroy; while registered, onVerifyFinished closes the
        // screen.
        EventBus.getDefault().register(this);
    }

    private void onPrivacyDeclined(DialogInterface dialog, int which) {
        // Declining leaves through onBackPressed, so the login form is never usable without
        // agreement.
        onBackPressed();
        SpUtil.putInt("privacy", 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String phone;
        String password;
        MutableLiveData<UserEntity> userEntityLiveData;
        switch (id) {
            case R.id.left_ib:
                onBackPressed();
                break;
            case R.id.login_btn:
                phone = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // Only the length is checked, after a trim that strips just the ends: "
                // 12345678901 " trims to 11 characters and passes, while a number typed with inner
                // spaces is longer and fails.
                if (phone.length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // Because of the trim, a password made only of spaces counts as empty.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                // The observer below hides this indicator on both outcomes, because
                // UserEntityObserver publishes null on error instead of skipping the value.
                this.showLoading();
                // A new LiveData for each tap keeps one attempt's result from reaching another
                // attempt's observer.
                userEntityLiveData = new MutableLiveData<>();
                UserService.transformResponse(UserService.InstanceHolder.getInstance().api.login(phone, password))
                        .subscribe(new UserEntityObserver(viewModel, userEntityLiveData));
                // Observing after subscribing loses nothing: LiveData hands its latest value to an
                // observer once it attaches and the activity is active.
                userEntityLiveData.observe(this, (UserEntity userEntity) -> {
                    this.hideLoading();
                    // Null marks a failed login, so the form stays open for another try.
                    if (userEntity != null) {
                        this.finish();
                    }

                });
                break;
            case R.id.register_tv:
                ARouter.getInstance().build("/auction/user/register").navigation();
                break;
            case R.id.restore_tv:
                ARouter.getInstance().build("/auction/user/reset").navigation();
            // The restore case falls through to this empty default, which does nothing more.
            default:
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyFinished(Constants event) {
        this.finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
