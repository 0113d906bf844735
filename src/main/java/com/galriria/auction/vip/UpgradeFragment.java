/*
 * Lists VIP levels for purchase and starts payment for the chosen one. The adapter is attached
 * before data arrives. The config request's VipLevelsObserver writes the list into the ViewModel's
 * levels LiveData, and the observer here hands it to the adapter. The action button reads the
 * adapter's selected row and opens the transfer route with type "1" and that level's amount.
 */
package com.galriria.auction.vip;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.VipConfigEntity;
import com.galriria.auction.model.net.request.AuctionService;

import java.util.List;

public final class UpgradeFragment extends Fragment implements View.OnClickListener {

    private VipViewModel viewModel;
    private VipLevelAdapter adapter;

    public static UpgradeFragment newInstance() {
        UpgradeFragment upgradeFragment = new UpgradeFragment();
        upgradeFragment.setArguments(new Bundle());
        return upgradeFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        RecyclerView levelRv = view.findViewById(R.id.level_rv);
        view.findViewById(R.id.action_btn).setOnClickListener(this);
        levelRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is made and attached before observing, so the first emitted list has
        // somewhere to go.
        adapter = new VipLevelAdapter();
        levelRv.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        // Bound to the fragment's lifecycle, so updates stop after it is destroyed.
        viewModel.levels.observe(this, new Observer<List<VipConfigEntity>>() {
            @Override
            public void onChanged(@Nullable List<VipConfigEntity> vipConfigEntities) {
                adapter.setItems(vipConfigEntities);
            }
        });
        // The request is sent on each onCreateView, and the result reaches the list only through
        // viewModel.levels.
        AuctionService.transformResponse(AuctionService.InstanceHolder.getInstance().auctionApi.getVipConfig())
                .subscribe(new VipLevelsObserver(viewModel));
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_btn:
                // selectedPosition starts at 0, so without a tap the first level is used.
                VipConfigEntity item = adapter.items.get(adapter.selectedPosition);
                ARouter.getInstance()
                        .build("/auction/bill/transfer")
                        .withString("type", "1")
                        .withString("amount", item.amount)
                        .navigation();
                break;
        }
    }
}
