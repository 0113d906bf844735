/*
 * Lists notice titles, one item_notice_text row per NoticeBean, and reports a tapped row to
 * itemClickHandler with its position and bean. getItemCount, binding and the click handler all
 * read notices directly. A null list therefore shows no rows, and a replaced list is shown after
 * the adapter is next refreshed.
 */
package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;
import com.galriria.auction.callback.ItemClickListener;
import com.galriria.auction.model.entity.NoticeBean;

import java.util.List;

public final class NoticeAdapter extends RecyclerView.Adapter {
    /**
     * May be null; a tap then still looks up the bean but reports nothing.
     */
    ItemClickListener<NoticeBean> itemClickHandler;
    List<NoticeBean> notices;

    @Override
    public final int getItemCount() {
        if (this.notices == null) {
            return 0;
        }
        return this.notices.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_text, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        // Only the title is shown; no other field of the bean is bound.
        noticeViewHolder.noticeText.setText(this.notices.get(position).title);
    }

    final class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView noticeText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.noticeText = itemView.findViewById(R.id.notice_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int pos = getAdapterPosition();
            // A row already removed or being rebound has no position and is not looked up.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The bean is fetched by the current adapter position, so a tap after rows have
            // shifted reports the notice that row now shows.
            NoticeBean noticeBean = NoticeAdapter.this.notices.get(pos);
            if (NoticeAdapter.this.itemClickHandler != null) {
                NoticeAdapter.this.itemClickHandler.onItemClick(pos, noticeBean);
            }
        }
    }
}
