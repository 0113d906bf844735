/*
 * Shows the signed-in user's account details without allowing edits. The member id and phone come
 * from SpUtil string preferences, while the real name and ID card come from the UserEntity cached
 * in UserStore. Each value is formatted into its own string resource, and the back button finishes
 * the activity.
 */
package com.galriria.auction.user.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.model.entity.UserEntity;
import com.galriria.auction.util.ResourceUtil;
import com.galriria.auction.util.SpUtil;
import com.galriria.auction.util.UserStore;

@Route(path = "/auction/user/info")
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.left_ib:
                this.finish();
                break;
            default:
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_info);
        TextView titleText = this.findViewById(R.id.title_tv);
        TextView memberIdText = this.findViewById(R.id.member_id_tv);
        TextView phoneText = this.findViewById(R.id.phone_tv);
        TextView nameText = this.findViewById(R.id.name_tv);
        TextView identityText = this.findViewById(R.id.identity_tv);
        titleText.setText("账户信息");
        this.findViewById(R.id.left_ib).setOnClickListener(this);
        UserEntity user = UserStore.getUser();
        // With no cached user, all four fields keep their layout text, even when the id and phone
        // preferences hold values.
        if (user != null) {
            // Member id and phone are read from preferences rather than from the entity, so they
            // show whatever is stored under those keys, which LoginActivity blanks on entry.
            memberIdText.setText(ResourceUtil.getString(R.string.user_info_member_id, SpUtil.getString("user_id")));
            phoneText.setText(ResourceUtil.getString(R.string.user_info_phone, SpUtil.getString("phone")));
            nameText.setText(ResourceUtil.getString(R.string.user_info_name, user.real_name));
            identityText.setText(ResourceUtil.getString(R.string.user_info_identity, user.id_card));
        }

    }

}
