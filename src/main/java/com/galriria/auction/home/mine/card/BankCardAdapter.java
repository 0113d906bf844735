/*
 * Shows a list of bank cards in one of two modes fixed at construction. Editor mode shows an edit
 * control and turns a long press into a delete request. Selection mode shows a check mark and
 * remembers the tapped row. Each row's click handlers look up the card at the holder's current
 * adapter position and pass it to the listener set by the hosting screen. The selected index lives
 * in the adapter and is applied to rows again on every full rebind.
 */
package com.galriria.auction.home.mine.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.base.BaseAdapter;
import com.galriria.auction.model.entity.BankCardEntity;

public final class BankCardAdapter extends BaseAdapter<BankCardEntity> {

    // list modes: managing cards or picking one
    static final int EDITOR = 0;
    static final int SELECTION = 1;

    /**
     * Set by the host after construction. While it is null, taps still update the selection but no
     * callback runs.
     */
    BankCardClickListener listener;
    /**
     * Stays NO_POSITION until the first tap in selection mode, so no row starts checked. It is a
     * list index, so it marks a row position rather than a particular card.
     */
    int selectedPosition = RecyclerView.NO_POSITION;//当前被选中的银行卡索引
    int mode;

    public BankCardAdapter(int bankCardMode) {
        mode = bankCardMode;
    }

    public interface BankCardClickListener {
        void onCardSelected(BankCardEntity card);

        void onCardEdit(BankCardEntity card);

        void onCardDelete(BankCardEntity card);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankCardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankCardViewHolder viewHolder = (BankCardViewHolder) holder;
        BankCardEntity entity = items.get(position);

        // Only is_def == 1 adds the default tag; any other value adds nothing.
        String defaultTag = entity.is_def == 1 ? "（默认卡号)" : "";

        // Null or empty fields become "" so the labels never read "null".
        String cardNumber = TextUtils.isEmpty(entity.bank_number) ? "" : entity.bank_number;
        String bankName = TextUtils.isEmpty(entity.bank_name) ? "" : entity.bank_name;
        String subBankName = TextUtils.isEmpty(entity.bank_sub_name) ? "" : entity.bank_sub_name;
        String cardUserName = TextUtils.isEmpty(entity.user_name) ? "" : entity.user_name;

        viewHolder.accountNumberTv.setText("账号:" + cardNumber + defaultTag);
        // Bank name and branch name are joined with no separator between them.
        viewHolder.bankNameTv.setText("开户行:" + bankName + subBankName);
        viewHolder.accountNameTv.setText("户名:" + cardUserName);
        // In editor mode the check mark is GONE (set in the holder constructor), so its state is
        // left alone.
        if (mode == SELECTION) {
            viewHolder.checkIv.setSelected(selectedPosition == position);
        }
    }

    final class BankCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView accountNumberTv;//卡号
        TextView bankNameTv;//银行名
        TextView accountNameTv;//开户名
        TextView editTv;
        ImageView checkIv;//选中标记

        public BankCardViewHolder(View itemView) {
            super(itemView);

            accountNumberTv = itemView.findViewById(R.id.account_number_tv);
            bankNameTv = itemView.findViewById(R.id.bank_name_tv);
            accountNameTv = itemView.findViewById(R.id.account_name_tv);
            editTv = itemView.findViewById(R.id.edit_tv);
            checkIv = itemView.findViewById(R.id.check_iv);

            // One handler serves both the edit control and the whole row; the view id tells them
            // apart.
            editTv.setOnClickListener(this);
            itemView.setOnClickListener(this);//自选
            itemView.setOnLongClickListener(this);

            // Visibility is set once per holder at creation, not on bind, so it follows the mode
            // held when the holder was made.
            editTv.setVisibility(mode == EDITOR ? View.VISIBLE : View.GONE);
            checkIv.setVisibility(mode == SELECTION ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // -1 while the list is being laid out again; the tap is then ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BankCardEntity entity = items.get(position);

            // The edit control is hidden in selection mode, so only row taps reach here. The full
            // rebind redraws both the old and the new checked rows.
            if (mode == SELECTION) {
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            }
            if (listener != null) {
                // In editor mode a tap on the row body, rather than on the edit control, reaches
                // no callback.
                if (view.getId() == R.id.edit_tv) {
                    listener.onCardEdit(entity);
                } else if (mode == SELECTION) {
                    listener.onCardSelected(entity);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            BankCardEntity entity = items.get(position);
            // Returning false leaves the long press unconsumed, both in selection mode and when no
            // listener is set.
            if (mode == EDITOR) {
                if (listener != null) {
                    listener.onCardDelete(entity);
                    return true;
                }
            }
            return false;
        }
    }
}
