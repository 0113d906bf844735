/*
 * Lets the user pick cities in groups and returns the picks to a calling fragment. The caller
 * passes a parent id and earlier chosen ids. When the view model's city list arrives, one
 * CityGroupNode is built per city, the group whose id equals the parent id gets those ids
 * re-selected and is expanded, and the tree is replaced. Taps change the selection inside the
 * nodes, which call refresh to redraw. Confirming walks the groups and returns names and ids as
 * the activity result.
 */
package com.galriria.auction.home.accident.selected.city;

import io.reactivex.Observable;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.galriria.auction.R;
import com.galriria.auction.base.BaseActivity;
import com.galriria.auction.home.accident.AccidentViewModel;
import com.galriria.auction.home.accident.CitiesObserver;
import com.galriria.auction.home.accident.CityQuery;
import com.galriria.auction.callback.Refreshable;
import com.galriria.auction.model.entity.CityBean;
import com.galriria.auction.model.entity.CitySubBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedCityActivity extends BaseActivity
        implements View.OnClickListener, Refreshable {
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced on each cities emission; the confirm handler reads whatever
     * list is current.
     */
    private List<TreeItem> cityNodes = new ArrayList<>();
    private TreeSortAdapter treeAdapter =
            new TreeSortAdapter(TreeRecyclerType.SHOW_EXPAND);
    private AccidentViewModel viewModel;
    /**
     * Read from the "pid" extra and may be null. It is passed to CityQuery and echoed back in the
     * result.
     */
    private String parentId;

    public static void startForResult(Fragment fragment,
                                      String parentId,
                                      ArrayList<String> selectedCityIds,
                                      int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectedCityActivity.class);
        // The "pid" and "ids" keys must match the ones read in onCreate.
        intent.putExtra("pid", parentId);
        intent.putStringArrayListExtra("ids", selectedCityIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        // Passes null for both values, so no group is preselected or expanded.
        startForResult(fragment, null, null, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_city);

        parentId = getIntent().getStringExtra("pid");
        final ArrayList<String> selectedCityIds = getIntent().getStringArrayListExtra("ids");

        TextView title = findViewById(R.id.title_tv);
        TextView right = findViewById(R.id.right_tv);
        RecyclerView recyclerView = findViewById(R.id.config_rv);

        title.setText("省市");
        right.setText("确定");
        findViewById(R.id.left_ib).setOnClickListener(this);
        right.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(treeAdapter);
        treeAdapter.setOnItemClickListener((holder, position) -> onNodeClick(holder, position));

        viewModel = ViewModelProviders.of(this).get(AccidentViewModel.class);
        viewModel.cities.observe(this, new Observer<List<CityBean>>() {
            @Override
            public final void onChanged(List<CityBean> cities) {
                // A null parent makes these top-level nodes.
                cityNodes = ItemHelperFactory.createItems(cities, CityGroupNode.class, null);

                for (int i = 0; i < cityNodes.size(); i++) {
                    CityGroupNode groupNode = (CityGroupNode) cityNodes.get(i);
                    // Lets each group trigger refresh after its checkbox is toggled.
                    groupNode.refreshListener = SelectedCityActivity.this;

                    // Relies on createItems returning one node per city in the same order, so
                    // index i pairs node and city.
                    if (TextUtils.equals(cities.get(i).id.toString(), parentId)) {
                        List<TreeItem> childNodes = groupNode.getChild();
                        if (childNodes != null && !childNodes.isEmpty()) {
                            for (int childIndex = 0; childIndex < childNodes.size(); childIndex++) {
                                TreeItem childNode = childNodes.get(childIndex);
                                String childId = ((CitySubBean) childNode.getData()).id.toString();
                                // toggleChild flips state, so an id listed twice is selected and
                                // then deselected: ids ["7","7"] leave child 7 unselected.
                                if (selectedCityIds != null && !selectedCityIds.isEmpty()) {
                                    for (int idIndex = 0; idIndex < selectedCityIds.size(); idIndex++) {
                                        if (TextUtils.equals(childId, selectedCityIds.get(idIndex))) {
                                            // 选中已选中的childNode
                                            groupNode.toggleChild(childNode);
                                        }
                                    }
                                }
                            }
                        }
                        // Opens the matched group so its restored checks are visible.
                        if (!TextUtils.isEmpty(parentId)) groupNode.setExpand(true);
                    }
                }

                // A full replace, so selections made before a later emission are dropped along
                // with the old nodes.
                treeAdapter.getItemManager().replaceAllItem(cityNodes);
            }
        });
        // The query runs on the io scheduler, and results reach CitiesObserver, built with the
        // same view model, on the main thread.
        Observable.create(new CityQuery(viewModel, parentId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CitiesObserver(viewModel));
    }

    private void onNodeClick(ViewHolder holder, int position) {
        TreeItem node = treeAdapter.getData(position);
        // Only group rows get the click forwarded, which expands them and redraws the arrow; child
        // rows are not forwarded here.
        if (node instanceof CityGroupNode) {
            node.onClick(holder);
        }
        // Redraws after any row tap so checkboxes rebind from each group's selection list.
        treeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void refresh() {
        // Called by a CityGroupNode after its checkbox selects or clears all its children.
        treeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_ib:
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
                break;
            case R.id.right_tv:
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                // cityNodes is only filled once data arrives; confirming earlier returns
                // nothing chosen.
                for (TreeItem node : cityNodes) {
                    if (node instanceof CityGroupNode) {
                        CityGroupNode groupNode = (CityGroupNode) node;
                        // The same test that draws the group's check mark, meaning the whole group
                        // counts as chosen.
                        if (groupNode.isAllChildrenSelected() &&
                                (groupNode.getChild() != null && !groupNode.getChild().isEmpty() ||
                                groupNode.clickedByUser)) {
                            // A whole-group pick adds the group's name once plus every id in the
                            // bean's sub list. A group with 3 subs all checked adds 1 name and 3
                            // ids.
                            CityBean city = (CityBean) groupNode.getData();
                            names.add(city.name);
                            List<CitySubBean> subs = city.sub;
                            if (subs != null && !subs.isEmpty()) {
                                for (CitySubBean sub : subs) {
                                    ids.add(sub.id.toString());
                                }
                            }
                        } else {
                            // A partial pick adds each selected child's own name and id, so 1
                            // checked of 4 adds 1 name and 1 id.
                            if (!groupNode.getSelectedChildren().isEmpty()) {
                                for (TreeItem sub : groupNode.getSelectedChildren()) {
                                    if (sub instanceof CitySubNode) {
                                        CitySubBean subBean = (CitySubBean) sub.getData();
                                        names.add(subBean.name);
                                        ids.add(subBean.id.toString());
                                    }
                                }
                            }
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("pid", parentId);
                // Names and ids need not pair one to one, because a full group adds one name but
                // several ids.
                intent.putStringArrayListExtra("name", names);
                intent.putStringArrayListExtra("ids", ids);
                // RESULT_OK is sent even when both lists are empty.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
