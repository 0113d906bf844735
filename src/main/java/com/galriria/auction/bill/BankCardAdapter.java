/*
 * Lists bank cards as a single-choice list. A tap on a row stores its adapter position in
 * selectedPosition and redraws the whole list, and binding checks only the row whose position
 * equals it. Each card's info string is split on whitespace into number, bank name and account
 * name. Every row hides the edit control and shows the check mark.
 */
package com.galriria.auction.bill;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.BankCardEntity;

public final class BankCardAdapter extends BaseAdapter<BankCardEntity> {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false);
        return new BankCardViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankCardViewHolder viewHolder = (BankCardViewHolder) holder;
        BankCardEntity entity = items.get(position);
        // Runs of whitespace count as one separator, so "1234 BankA Name" gives three parts;
        // leading whitespace would produce an empty first part.
        String[] infoParts = entity.info.split("\\s+");
        // info 以空白分隔：卡号、银行名称、户名
        if (infoParts.length >= 3) {
            viewHolder.accountNumberTv.setText(infoParts[0]);
            viewHolder.bankNameTv.setText(infoParts[1]);
            viewHolder.accountNameTv.setText(infoParts[2]);
        }
        // Selection is set on every bind, true or false, which clears a mark left on a recycled
        // view.
        viewHolder.checkIv.setSelected(selectedPosition == position);
    }

    final class BankCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView accountNumberTv;
        TextView bankNameTv;
        TextView accountNameTv;
        TextView editTv;
        ImageView checkIv;

        public BankCardViewHolder(View view) {
            super(view);
            accountNumberTv = view.findViewById(R.id.account_number_tv);
            bankNameTv = view.findViewById(R.id.bank_name_tv);
            accountNameTv = view.findViewById(R.id.account_name_tv);
            editTv = view.findViewById(R.id.edit_tv);
            checkIv = view.findViewById(R.id.check_iv);

            view.setOnClickListener(this);
            editTv.setVisibility(View.GONE);
            checkIv.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can return NO_POSITION while the list is updating, and storing it
            // then leaves no row checked.
            selectedPosition = this.getAdapterPosition();
            // A full refresh is needed because the previously checked row must also be rebound to
            // clear its mark.
            BankCardAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * NO_POSITION means no card is selected, because no position matches it.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
}
