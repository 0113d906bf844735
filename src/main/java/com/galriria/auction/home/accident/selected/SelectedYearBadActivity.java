/*
 * Runs a multi-choice category picker for type 0 or a single-choice age picker for type 1, each
 * confirmed with a button, and returns the choice to the calling fragment. For type 0,
 * CategoryAdapter edits a copy of the incoming pids list, and confirm sends back both the original
 * list and the edited copy. For type 1, CheckableYearAdapter is built with pid, and confirm
 * returns the chosen age's name and id. Only the list for the shown type is loaded.
 */
package com.galriria.auction.home.accident.selected;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.home.accident.AccidentViewModel;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.YearBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedYearBadActivity extends BaseActivity implements View.OnClickListener {

    private int type;
    private String parentId;
    private ArrayList<String> selectedIds;

    private CategoryAdapter categoryAdapter;
    private CheckableYearAdapter yearAdapter;

    private AccidentViewModel viewModel;
    private TextView confirmTextView;
    private RecyclerView configRecyclerView;

    /**
     * The incoming ids travel under the pids key, which type 0 also uses to send the original list
     * back.
     */
    public static void start(Fragment fragment, int type, String parentId, ArrayList<String> selectedIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectedYearBadActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pid", parentId);
        intent.putStringArrayListExtra("pids", selectedIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib: {
                finish();
                break;
            }
            case R.id.right_tv: {
                //noinspection all
                if (type == 0) {
                    // pids is the list received at start, possibly null; ids is the adapter's
                    // edited copy, never null since the adapter always gets a list.
                    Intent data = new Intent();
                    data.putStringArrayListExtra("pids", this.selectedIds);
                    data.putStringArrayListExtra("ids", categoryAdapter.selectedIds);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                } else if (type == 1) {
                    YearBean selectedYear = yearAdapter.selectedYear;
                    String name = "";
                    String id = "";
                    // With no age chosen, empty name and id strings still go back with RESULT_OK.
                    if (selectedYear != null) {
                        name = selectedYear.name;
                        id = selectedYear.id.toString();
                    }
                    Intent data = new Intent();
                    data.putExtra("pid", parentId);
                    data.putExtra("name", name);
                    data.putExtra("id", id);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
            }
            // With a type other than 0 or 1, the confirm case falls through to here, so confirming
            // does nothing and the screen stays open.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_year_bad);

        // A missing type extra gives 0, the category picker.
        type = getIntent().getIntExtra("type", 0);
        parentId = getIntent().getStringExtra("pid");
        selectedIds = getIntent().getStringArrayListExtra("pids");

        TextView titleTextView = findViewById(R.id.title_tv);
        confirmTextView = findViewById(R.id.right_tv);
        configRecyclerView = findViewById(R.id.single_config_rv);

        confirmTextView.setVisibility(View.VISIBLE);
        confirmTextView.setText("确定");

        findViewById(R.id.left_ib).setOnClickListener(this);
        confirmTextView.setOnClickListener(this);

        configRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (this.selectedIds != null) {
            // The copy leaves the received list untouched, so it can be returned as pids beside
            // the edited ids.
            ArrayList<String> selectedIdsCopy = new ArrayList<>(this.selectedIds);
            categoryAdapter = new CategoryAdapter(selectedIdsCopy);
        } else {
            // With no incoming ids the categories start unchecked.
            categoryAdapter = new CategoryAdapter(new ArrayList<>());
        }

        // With no parentId no age starts checked.
        yearAdapter = new CheckableYearAdapter(parentId);

        //noinspection all
        if (type == 0) {
            // Any other type leaves the list with no adapter and the title unset.
            configRecyclerView.setAdapter(categoryAdapter);
            titleTextView.setText("车辆类型");
        } else if (type == 1) {
            configRecyclerView.setAdapter(yearAdapter);
            titleTextView.setText("车龄");
        }

        // The view model is scoped to this activity, and the observers stop with its lifecycle.
        viewModel = ViewModelProviders.of(this).get(AccidentViewModel.class);
        viewModel.categories.observe(this, new Observer<List<CategoryBean>>() {
            @Override
            public final void onChanged(List<CategoryBean> categories) {
                categoryAdapter.setItems(categories);
            }
        });
        viewModel.years.observe(this, new Observer<List<YearBean>>() {
            @Override
            public final void onChanged(List<YearBean> years) {
                yearAdapter.setItems(years);
            }
        });
        //noinspection all
        if (type == 0) {
            // Only the shown list is requested, so the other adapter stays empty.
            viewModel.loadCategories();
        } else if (type == 1) {
            viewModel.loadYears();
        }
    }

}
