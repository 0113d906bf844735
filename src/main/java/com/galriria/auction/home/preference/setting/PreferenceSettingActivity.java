/*
 * Lets the user pick one car preference and save it, then returns RESULT_OK to the fragment that
 * started the screen. onCreate wires the screen to PreferenceViewModel's live data and starts four
 * loads; each option list is rebuilt as check boxes whenever its data arrives. Checking a box
 * clears the boxes in the other lists, so only one list holds checked boxes when saving. save
 * sends that list and closes once the server's message arrives.
 */
package com.galriria.auction.home.preference.setting;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.home.preference.PreferenceViewModel;
import com.galriria.auction.model.entity.PreferenceEntity;
import com.galriria.auction.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Car preference settings: the current preference, and the brands, series and price ranges to
 * choose from. A preference is of one kind (1 brands, 2 series, 4 price ranges), so the options
 * checked in one list make it; saving adds it when there is none yet and updates it otherwise.
 */
public class PreferenceSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The caller's onActivityResult receives this request code, with RESULT_OK after a successful
     * save.
     */
    private static final int REQUEST_PREFERENCE_SETTING = 1;
    /** The preference type of each option list, in the order of optionGroups. */
    private static final int[] TYPES = {1, 2, 4};

    private TextView currentText;
    /**
     * Brand, series and price-range containers, in the same order as TYPES.
     */
    private LinearLayout[] optionGroups;

    PreferenceViewModel viewModel;
    /**
     * Latest value from the view model: null until loaded or when none is set. save uses it to
     * choose between add and update.
     */
    PreferenceEntity currentPreference;

    public static void start(Fragment fragment) {
        // Started from a fragment so that the result comes back to that fragment.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PreferenceSettingActivity.class), REQUEST_PREFERENCE_SETTING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_setting);
        ((TextView) findViewById(R.id.title_tv)).setText("偏好设置");
        findViewById(R.id.left_ib).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
        currentText = findViewById(R.id.current_preference_tv);
        optionGroups = new LinearLayout[]{findViewById(R.id.brand_ll), findViewById(R.id.series_ll), findViewById(R.id.price_range_ll)};

        viewModel = ViewModelProviders.of(this).get(PreferenceViewModel.class);
        // Each delivery rebuilds the matching option list from scratch and drops any checks the
        // user made in it.
        viewModel.brands.observe(this, list -> showOptions(optionGroups[0], list));
        viewModel.series.observe(this, list -> showOptions(optionGroups[1], list));
        viewModel.priceRanges.observe(this, list -> showOptions(optionGroups[2], list));
        viewModel.currentPreference.observe(this, preference -> {
            currentPreference = preference;
            currentText.setText(preference == null ? "当前偏好：未设置" : "当前偏好：" + preference.name + "（" + preference.num + "辆）");
        });
        viewModel.loadBrands();
        viewModel.loadSeries();
        viewModel.loadCurrentPreference();
        viewModel.loadPriceRanges();
    }

    private void showOptions(LinearLayout group, List<PreferenceEntity> options) {
        // Clearing first makes a repeated delivery replace the boxes rather than append to them; a
        // null list leaves the group empty.
        group.removeAllViews();
        if (options == null) {
            return;
        }
        for (PreferenceEntity option : options) {
            CheckBox box = new CheckBox(this);
            box.setText(option.name + "（" + option.num + "辆）");
            // The tag carries the option itself, which save reads back.
            box.setTag(option);
            box.setOnCheckedChangeListener((button, checked) -> {
                // Only checking reacts, so the unchecks done by clearOtherGroups do nothing and
                // the calls don't cascade.
                if (checked) {
                    clearOtherGroups(group);
                }
            });
            group.addView(box);
        }
    }

    private void clearOtherGroups(LinearLayout group) {
        for (LinearLayout other : optionGroups) {
            // The other != group test sits in the loop condition, so the group just checked is
            // skipped entirely.
            for (int i = 0; other != group && i < other.getChildCount(); i++) {
                ((CheckBox) other.getChildAt(i)).setChecked(false);
            }
        }
    }

    private void save() {
        // Lists are tried in the order brand, series, price range; the first one with checked
        // boxes is sent and the rest are not.
        for (int g = 0; g < optionGroups.length; g++) {
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < optionGroups[g].getChildCount(); i++) {
                CheckBox box = (CheckBox) optionGroups[g].getChildAt(i);
                if (box.isChecked()) {
                    PreferenceEntity option = (PreferenceEntity) box.getTag();
                    ids.add(option.pid);
                    names.add(option.name);
                }
            }
            if (ids.isEmpty()) {
                continue;
            }
            // Checked ids 3 and 7 make the value "3,7"; for a new preference, the names are joined
            // with the Chinese list comma to form its name.
            String value = TextUtils.join(",", ids);
            MutableLiveData<String> result = currentPreference == null
                    ? viewModel.addPreference(TYPES[g], TextUtils.join("、", names), value)
                    : viewModel.updatePreference(TYPES[g], currentPreference.pid, value);
            // The activity closes only when a non-empty message arrives; an empty or null one
            // leaves it open.
            result.observe(this, msg -> {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            // Returning here skips the reminder toast, which shows only when no box is checked in
            // any list.
            return;
        }
        ToastUtil.showToast("请选择偏好");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib:
                finish();
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }
}
