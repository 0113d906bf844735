/*
 * Shows a one-tap list, car types when the type extra is 0 and car ages when it is 1, and returns
 * the tapped item's name and its id as a string to the calling fragment. Both adapters are built
 * and both lists are loaded each time, but only the adapter for the chosen type is attached. A tap
 * sets RESULT_OK and finishes at once; the back button finishes, leaving the default cancelled
 * result.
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
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.CategoryBean;
import com.galriria.auction.model.entity.YearBean;

import java.util.List;

public class SelectedSingleActivity extends BaseActivity implements View.OnClickListener {

    private int type;
    private AccidentViewModel viewModel;
    private SingleCategoryAdapter carTypeAdapter;
    private YearAdapter yearAdapter;

    /**
     * The result reaches the fragment's onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectedSingleActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_single);

        // A missing extra gives 0, the car type list; any value other than 0 or 1 leaves the list
        // with no adapter and no title.
        type = getIntent().getIntExtra("type", 0);

        TextView titleTextView = findViewById(R.id.title_tv);
        RecyclerView configRecyclerView = findViewById(R.id.single_config_rv);
        configRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        yearAdapter = new YearAdapter();
        // Tapping an age returns its name and id and closes the screen.
        yearAdapter.itemClickListener = new ItemClickListener<YearBean>() {
            @Override
            public final void onItemClick(int position, YearBean selectedYear) {
                Intent data = new Intent();
                data.putExtra("name", selectedYear.name);
                data.putExtra("id", selectedYear.id.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        };

        carTypeAdapter = new SingleCategoryAdapter();
        // Tapping a type does the same with the category's name and id.
        carTypeAdapter.itemClickListener = new ItemClickListener<CategoryBean>() {
            @Override
            public final void onItemClick(int position, CategoryBean selectedCategory) {
                Intent data = new Intent();
                data.putExtra("name", selectedCategory.name);
                data.putExtra("id", selectedCategory.id.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        };

        //noinspection all
        if (type == 0) {
            configRecyclerView.setAdapter(carTypeAdapter);
            titleTextView.setText("车辆类型");
        } else if (type == 1) {
            configRecyclerView.setAdapter(yearAdapter);
            titleTextView.setText("车龄");
        }

        findViewById(R.id.left_ib).setOnClickListener(this);

        // The view model belongs to this activity, and both observers stop with its lifecycle.
        viewModel = ViewModelProviders.of(this).get(AccidentViewModel.class);
        viewModel.categories.observe(this, new Observer<List<CategoryBean>>() {
            @Override
            public final void onChanged(List<CategoryBean> categories) {
                carTypeAdapter.setItems(categories);
            }
        });
        viewModel.years.observe(this, new Observer<List<YearBean>>() {
            @Override
            public final void onChanged(List<YearBean> years) {
                yearAdapter.setItems(years);
            }
        });
        // Both loads run whichever type is shown, so the hidden adapter also receives its items.
        viewModel.loadCategories();
        viewModel.loadYears();
    }
}
