/*
 * Lets the user pick car brands and sub-brands from an A–Z sorted, expandable tree and returns the
 * picks to the calling fragment. BrandQuery runs on an IO thread and its results go to
 * BrandsObserver on the main thread. Meanwhile the brands LiveData observer turns each brand list
 * into group nodes, sets each node's sort letter, and pre-ticks the sub-brands of the brand named
 * by pid. The index bar jumps the list to a letter, and confirm walks the group nodes to build two
 * parallel lists, names and ids, for the result.
 */
package com.galriria.auction.home.accident.selected;

import io.reactivex.Observable;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.icu.text.Transliterator;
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
import com.galriria.auction.home.accident.BrandQuery;
import com.galriria.auction.home.accident.BrandsObserver;
import com.galriria.auction.callback.Refreshable;
import com.galriria.auction.model.entity.BrandBean;
import com.galriria.auction.model.entity.BrandSubBean;
import com.galriria.auction.widget.sort.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class SelectedConfigActivity extends BaseActivity implements View.OnClickListener,
        Refreshable {

    /**
     * Letters shown on the index bar; each is looked up with getSortIndex against the sort keys
     * set in the brands observer.
     */
    private static final String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
    };

    private TextView indexTextView;
    private IndexBar indexBar;
    private LinearLayoutManager layoutManager;

    private TreeSortAdapter treeAdapter = new TreeSortAdapter(
            TreeRecyclerType.SHOW_EXPAND
    );
    private List<TreeItem> brandNodes = new ArrayList<>();

    private AccidentViewModel viewModel;

    /**
     * Id of the brand whose sub-brands start ticked; it goes back unchanged in the result.
     */
    private String parentId;

    /**
     * Opens with nothing pre-selected, as both extras are put as null.
     */
    public static void start(Fragment fragment, int requestCode) {
        startWithSelection(fragment, null, null, requestCode);
    }

    /**
     * pid names the brand and ids lists its sub-brand ids to tick on open; the result arrives in
     * the fragment's onActivityResult under requestCode.
     */
    public static void startWithSelection(Fragment fragment, String parentId, ArrayList<String> selectedIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectedConfigActivity.class);
        intent.putExtra("pid", parentId);
        intent.putStringArrayListExtra("ids", selectedIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Only a brand group node handles the tap itself; any other row is ignored, but the whole
     * adapter is redrawn either way.
     */
    private void toggleNode(ViewHolder holder, int position) {
        TreeItem node = treeAdapter.getData(position);
        if (node instanceof BrandGroupNode) {
            node.onClick(holder);
        }
        treeAdapter.notifyDataSetChanged();
    }

    private void scrollToIndex(String index) {
        // jump so that the first item of this letter sits at the top
        int position = treeAdapter.getSortIndex(index);
        // These assignments mirror scrollToPositionWithOffset(position, 0): the pending position
        // and zero offset make the next layout start at that row. Clearing a restored state's
        // anchor keeps that state from overriding the jump.
        layoutManager.mPendingScrollPosition = position;
        layoutManager.mPendingScrollPositionOffset = 0;
        if (layoutManager.mPendingSavedState != null) {
            layoutManager.mPendingSavedState.mAnchorPosition = RecyclerView.NO_POSITION;
        }
        layoutManager.requestLayout();
    }

    @Override
    public final void refresh() {
        // Group nodes call this through refreshListener, set in the brands observer, to redraw the
        // list.
        treeAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ib: {
                finish();
                break;
            }
            case R.id.right_tv: {
                //遍历treeAdapter拿到每个<GroupNode>的选中Children
                ArrayList<String> selectedBrandNames = new ArrayList<>();
                ArrayList<String> selectedSubIds = new ArrayList<>();

                // brandNodes is filled by the brands observer; confirming before brands load
                // returns nothing chosen.
                for (TreeItem groupNode : brandNodes) {
                    if (groupNode instanceof BrandGroupNode) {
                        BrandGroupNode brandGroupNode = (BrandGroupNode) groupNode;
                        // A fully selected group the user ticked returns its brand name and all
                        // sub ids as one comma-joined entry, so names and ids stay parallel.
                        // Otherwise each selected child returns its own name and id.
                        if (brandGroupNode.isAllChildrenSelected() && brandGroupNode.clickedByUser) {
                            BrandBean selectedBrand = (BrandBean) brandGroupNode.getData();
                            selectedBrandNames.add(selectedBrand.name);

                            List<String> brandSubIds = new ArrayList<>();
                            List<BrandSubBean> subs = selectedBrand.sub;
                            // A brand with no subs still adds one entry, the empty string, so
                            // names and ids keep equal length.
                            if (subs != null && !subs.isEmpty()) {
                                for (BrandSubBean sub : subs) {
                                    brandSubIds.add(sub.id.toString());
                                }
                            }
                            // For example, a user-ticked brand with subs 5 and 7 adds one name and
                            // the id entry "5,7"; a lone ticked sub 9 elsewhere then adds its own
                            // name and "9".
                            selectedSubIds.add(TextUtils.join(",", brandSubIds));
                        } else {
                            List<TreeItem> children = brandGroupNode.getSelectedChildren();
                            if (!children.isEmpty()) {
                                for (TreeItem child : children) {
                                    // Only BrandChildNode children carry a BrandSubBean; other
                                    // selected children are skipped.
                                    if (child instanceof BrandChildNode) {
                                        BrandSubBean selectedSub = ((BrandChildNode) child).getData();
                                        selectedBrandNames.add(selectedSub.name);
                                        selectedSubIds.add(selectedSub.id.toString());
                                    }
                                }
                            }
                        }
                    }
                }

                Intent data = new Intent();
                // pid goes back as received, though the names and ids may come from any brand.
                data.putExtra("pid", parentId);
                data.putStringArrayListExtra("name", selectedBrandNames);
                data.putStringArrayListExtra("ids", selectedSubIds);
                // RESULT_OK is set on every confirm, even when both lists are empty.
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            default: {

                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_config);

        parentId = getIntent().getStringExtra("pid");
        ArrayList<String> selectedIds = getIntent().getStringArrayListExtra("ids");

        TextView titleTextView = findViewById(R.id.title_tv);
        TextView rightTextView = findViewById(R.id.right_tv);
        RecyclerView configRecyclerView = findViewById(R.id.config_rv);

        titleTextView.setText("车辆品牌");
        rightTextView.setText("确定");
        indexTextView = findViewById(R.id.index_tv);
        indexBar = findViewById(R.id.sort_ib);

        findViewById(R.id.left_ib).setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        indexBar.setOnIndexChangedListener(index -> SelectedConfigActivity.this.scrollToIndex(index));
        indexBar.setIndexes(LETTERS);
        indexBar.setSelectedIndexTextView(indexTextView);

        layoutManager = new LinearLayoutManager(this);
        configRecyclerView.setLayoutManager(layoutManager);
        configRecyclerView.setAdapter(treeAdapter);

        treeAdapter.setOnItemClickListener((holder, position) -> SelectedConfigActivity.this.toggleNode(holder, position));

        viewModel = ViewModelProviders.of(this).get(AccidentViewModel.class);
        viewModel.brands.observe(this, new Observer<List<BrandBean>>() {
            @Override
            public final void onChanged(List<BrandBean> brands) {
                // The loop below pairs node j with brands.get(j), so this list must hold one group
                // node per brand, in the same order.
                brandNodes = ItemHelperFactory.createItems(brands, BrandGroupNode.class, null);
                for (int j = 0; j < brandNodes.size(); j++) {
                    BrandGroupNode node = (BrandGroupNode) brandNodes.get(j);
                    node.refreshListener = SelectedConfigActivity.this;
                    // The sort key is the name's first character after Han-to-Latin and
                    // Latin-to-ASCII conversion, upper-cased. A name such as "audi" gives "A", and
                    // an empty name makes substring throw.
                    node.setSortKey(Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(brands.get(j).name).substring(0, 1).toUpperCase());
                    String brandId = brands.get(j).id.toString();
                    // Only the brand whose id string equals pid gets its sub-brands ticked and is
                    // expanded.
                    if (TextUtils.equals(brandId, parentId)) {
                        List<TreeItem> subNodes = node.getChild();
                        if (subNodes != null && !subNodes.isEmpty()) {
                            for (int subIndex = 0; subIndex < subNodes.size(); subIndex++) {
                                TreeItem subNode = subNodes.get(subIndex);
                                String subId = ((BrandSubBean) subNode.getData()).id.toString();
                                // With no incoming ids nothing is ticked, though every sub-node is
                                // still visited.
                                if (selectedIds == null || selectedIds.isEmpty()) {
                                    continue;
                                }
                                //noinspection ForLoopReplaceableByForEach
                                for (int i = 0; i < selectedIds.size(); i++) {
                                    if (TextUtils.equals(subId, selectedIds.get(i))) {
                                        // toggleChild runs once for each entry in selectedIds
                                        // equal to this sub's id.
                                        node.toggleChild(subNode);
                                    }
                                }
                            }
                        }

                        // The matching brand opens expanded unless pid is empty.
                        if (!TextUtils.isEmpty(parentId)) {
                            node.setExpand(true);
                        }
                    }
                }
                // Replaces the whole tree, so nodes and ticks from any earlier update are dropped.
                treeAdapter.getItemManager().replaceAllItem(brandNodes);
            }
        });
        // BrandQuery runs on an IO thread, and its emissions reach BrandsObserver on the main
        // thread.
        Observable.create(new BrandQuery(viewModel, parentId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BrandsObserver(viewModel));
    }
}
