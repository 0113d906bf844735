/*
 * Drives the password reset screen, which also serves as the change-password screen depending on
 * the "title" extra read in onCreate. onClick handles the back, send-code and reset taps. The
 * reset tap checks phone, code and password in that order before calling the view model. The
 * send-code tap requests a code and starts a sixty-second countDownTimer that feeds
 * updateCountdown, and onDestroy cancels that timer so ticks stop after the screen is gone.
 */
package com.galriria.auction.user.reset;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.user.UserViewModel;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.ToastUtil;

@Route(path = "/auction/user/reset")
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private UserViewModel viewModel;

    /**
     * Read from the launching intent's "title" extra; it only picks the labels, not the request
     * sent.
     */
    private String title;

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeView;
    private EditText passwordInput;
    private Button resetButton;


    /**
     * Sixty seconds in one-second ticks; for example, 30,800 ms left shows 30 after integer
     * division, and onFinish passes 0.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            updateCountdown((int)(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        // May be null when the extra is absent; the check below still works because equals is
        // called on the literal.
        title = getIntent().getStringExtra("title");

        TextView titleView = findViewById(R.id.title_tv);
        phoneInput = findViewById(R.id.phone_et);
        codeInput = findViewById(R.id.code_tv);
        sendCodeView = findViewById(R.id.send_code_tv);
        passwordInput = findViewById(R.id.password_tv);
        resetButton = findViewById(R.id.reset_btn);
        findViewById(R.id.left_ib).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // Only this exact text selects the change-password labels; any other value, including
        // null, falls back to the reset labels.
        if("修改密码".equals(title)) {
            titleView.setText("修改密码");
            resetButton.setText("修改密码");
        } else {
            titleView.setText("重置密码");
            resetButton.setText("重置密码");
        }

        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    /**
     * A non-zero time keeps the send-code view disabled with a seconds counter; zero re-enables it
     * with the resend label.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.reset_btn:
                // Unlike registration there is no agreement check; the trimmed fields are checked
                // in order and the first empty one ends the branch with a toast.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                showLoading();
                // A non-empty message is shown and closes the screen; an empty or null message
                // only hides the loading indicator and leaves the form open for another try.
                viewModel.resetPassword(phone, code, password).observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        hideLoading();
                        if(!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                            finish();
                        }
                    }
                });
                break;
            case R.id.send_code_tv:
                String mobile = phoneInput.getText().toString().trim();
                // Only eleven characters are required, whatever they are.
                if (mobile.length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号");
                    break;
                }
                // "2" requests a code for a password reset
                viewModel.sendCode(mobile, "2").observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String message) {
                        ToastUtil.showToast(message);
                    }
                });
                // Started as soon as the request is made, not when its reply arrives.
                countDownTimer.start();
                break;
        }
    }
}
