/*
 * Drives the sign-up screen: onCreate binds the views, builds the tappable agreement line and
 * obtains a UserViewModel, and after that onClick handles the back, send-code and register taps.
 * Sending a code starts a sixty-second countDownTimer whose callbacks feed updateCountdown, which
 * keeps the send-code view disabled until the count reaches zero. Registering checks the agreement
 * box and then the three inputs in turn, then observes the view model's result and moves on to the
 * verify route only when a user entity arrives. onDestroy cancels the timer so its ticks stop
 * touching the views once the screen is gone.
 */
package com.galriria.auction.user.register;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.AuctionApplication;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.user.UserViewModel;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.ToastUtil;

@Route(path = "/auction/user/register")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained in onCreate; both the register and send-code requests go through it.
     */
    private UserViewModel viewModel;

    private TextView titleView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeView;
    private EditText passwordInput;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private Button registerButton;

    /**
     * Counts down sixty seconds and calls onTick about once per second; the send-code branch of
     * onClick starts it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,500 ms left shows as 42 seconds.
            updateCountdown((int)(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Zero is the value updateCountdown treats as finished, which re-enables the send-code
            // view.
            updateCountdown(0);
        }
    };

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Any non-zero time blocks another code request and shows the remaining seconds through the
     * resend_format string; zero restores the plain resend label and lets the user tap again.
     */
    public final void updateCountdown(int time) {
        if(time == 0) {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(R.string.resend);
        } else {
            sendCodeView.setEnabled(false);
            sendCodeView.setText(ResourceUtil.getString(R.string.resend_format, time));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        titleView = findViewById(R.id.title_tv);
        phoneInput = findViewById(R.id.phone_et);
        codeInput = findViewById(R.id.code_tv);
        sendCodeView = findViewById(R.id.send_code_tv);
        passwordInput = findViewById(R.id.password_tv);
        agreementCheckBox = findViewById(R.id.agreement_cb);
        agreementText = findViewById(R.id.agreement_tv);
        registerButton = findViewById(R.id.register_btn);
        findViewById(R.id.left_ib).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // Needs agreementText, so it must follow the findViewById calls above.
        initAgreementText();
        titleView.setText("注册");

        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    /**
     * Marks the two bracketed titles inside the sentence as red links without underlines. Each
     * opens the about route with a page address, one for the user agreement and one for the
     * privacy policy.
     */
    private void initAgreementText() {
        String agreementStr = "我已阅读并同意 《云帆用户协议》和《隐私政策》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementStr);

        // The searched titles must occur in agreementStr exactly; otherwise indexOf returns -1 and
        // the span positions become invalid.
        int start = agreementStr.indexOf("《云帆用户协议》");
        ClickableSpan agreementLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/auction/user/about")
                        .withString("url", "https://api.auction.example/v1/register/agreement")
                        .navigation();
            }

            // Skipping the super call keeps the default link colour and underline off, so the red
            // ForegroundColorSpan decides the look.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red));
        // The end is exclusive, so the span covers the whole bracketed title including both
        // brackets.
        int end = start + "《云帆用户协议》".length();
        spannableStringBuilder.setSpan(agreementLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(agreementColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = agreementStr.indexOf("《隐私政策》");
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(AuctionApplication.getAppContext(), R.color.red));
        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/auction/user/about")
                        .withString("url", "https://api.auction.example/v1/register/privacy")
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The privacy title ends the sentence, so its spans run to the string's length instead of
        // a computed end.
        spannableStringBuilder.setSpan(privacyLinkSpan, start, agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyColorSpan, start, agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans get no taps. A transparent highlight
        // colour stops the text from being shaded when pressed.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.register_btn:
                String phone, code, password;

                // The agreement is checked before any field, so with the box unchecked no input is
                // validated.
                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.showToast("请先查看并同意用户协议");
                    break;
                }

                // trim makes a whitespace-only entry count as empty; the first empty field shows
                // its toast and ends the branch.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                showLoading();
                // The loading indicator is hidden on every emission, but only a non-null user
                // entity leads on to the verify route and closes this screen; a null result leaves
                // the form open for another try.
                viewModel.register(phone, code, password).observe(this, new Observer<UserEntity>() {
                    @Override
                    public void onChanged(UserEntity userEntity) {
                        hideLoading();
                        if (null != userEntity) {
                            ToastUtil.showToast("注册成功");
                            ARouter.getInstance().build("/auction/user/verify")
                                    .navigation();
                            finish();
                        }
                    }
                });
                break;
            case R.id.send_code_tv:
                String mobile = phoneInput.getText().toString().trim();
                // Only the length is checked, so any eleven characters pass; shorter or longer
                // input shows a toast and sends nothing.
                if (mobile.length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号");
                    break;
                }
                // "1" requests a code for registration
                viewModel.sendCode(mobile, "1").observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        ToastUtil.showToast(message);
                    }
                });
                // The countdown starts right after the request is made, without waiting for the
                // reply; that reply's message is only shown as a toast.
                countDownTimer.start();
                break;
        }
    }
}
