/*
 * Lets the user complete real-name verification. The screen fills its fields from the stored user
 * and the saved phone number, and it requires a name and an ID card number before saving. It then
 * sends all four fields and watches a LiveData that UserSessionObserver fills with the response. A
 * non-null user closes the screen, and both this path and leaving by back post a Constants event
 * on the default EventBus.
 */
package com.galriria.auction.user.verify;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.event.Constants;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.model.net.request.SettingService;
import com.galriria.auction.user.UserViewModel;
import com.galriria.auction.user.UserSessionObserver;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.util.ToastUtil;
import com.galriria.auction.util.UserStore;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/auction/user/verify")
public class VerifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mobileTv;
    private EditText nameEt;
    private EditText idCardEt;
    private EditText nicknameEt;
    private EditText wxEt;
    private Button saveBtn;

    /**
     * Passed to UserSessionObserver on each save, so it must be set in onCreate before any tap can
     * reach the save button.
     */
    private UserViewModel userViewModel;

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed() finishes the activity. The title-bar back button
        // also routes here, so subscribers are notified however the user leaves.
        EventBus.getDefault().post(new Constants());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        TextView titleTv = findViewById(R.id.title_tv);
        mobileTv = findViewById(R.id.mobile_tv);
        nameEt = findViewById(R.id.name_et);
        idCardEt = findViewById(R.id.id_card_et);
        nicknameEt = findViewById(R.id.nickname_et);
        wxEt = findViewById(R.id.wx_et);
        saveBtn = findViewById(R.id.save_btn);

        findViewById(R.id.left_ib).setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        titleTv.setText("实名认证");
        UserEntity entity = UserStore.getUser();
        // With no stored user the four fields stay empty and the user types everything.
        if (entity != null) {
            nameEt.setText(entity.real_name);
            idCardEt.setText(entity.id_card);
            nicknameEt.setText(entity.name);
            wxEt.setText(entity.weixin);
        }
        // The phone number is shown only and is not sent with the update.
        mobileTv.setText(SpUtil.getString("phone"));

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                onBackPressed();
                break;
            case R.id.save_btn:
                // Trimming makes input of only spaces count as empty for the checks below.
                String name = nameEt.getText().toString().trim();
                String idCard = idCardEt.getText().toString().trim();
                String nickname = nicknameEt.getText().toString().trim();
                String wx = wxEt.getText().toString().trim();
                // Only name and ID card are required, and the ID check is for emptiness only.
                // Nickname and WeChat may be blank and are still sent as empty strings.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入真是姓名");
                    return;
                }

                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showToast("请输入正确的身份证号");
                    return;
                }

                // The loading view is hidden only in onChanged below, so it stays up until the
                // observer delivers a value.
                showLoading();
                // A new LiveData and a new observer are made on each tap. Earlier observers stay
                // attached to this activity's lifecycle until it is destroyed.
                MutableLiveData<UserEntity> result = new MutableLiveData<>();
                // The API takes nickname, WeChat, real name, ID card in that order, which differs
                // from the order the fields are read above.
                SettingService.transformResponse(SettingService.InstanceHolder.getInstance().settingApi.updateUserInfo(nickname, wx, name, idCard))
                        .subscribe(new UserSessionObserver(userViewModel, result));
                result.observe(this, new Observer<UserEntity>() {
                            @Override
                            public void onChanged(@Nullable UserEntity userEntity) {
                                hideLoading();
                                // A null value hides the loading view but keeps the screen open,
                                // so the user can edit the form and try again.
                                if(userEntity != null) {
                                    ToastUtil.showToast("实名认证成功");
                                    EventBus.getDefault().post(new Constants());
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
