package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.auction.R;

/**
 * Single-text chip shared by the brand, parking and census lists; a tap on any part of the row
 * reports a remove request.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RemoveListener removeListener;
    TextView selectedText;

    public interface RemoveListener {
        void onRemove(int position);
    }

    public TextViewHolder(ViewGroup parent) {
        // The row is inflated from the parent's context without attaching, which RecyclerView
        // requires of a new holder.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_text, parent, false));
        this.selectedText = this.itemView.findViewById(R.id.selected_tv);
        // The whole row takes the tap, not only the text.
        this.itemView.setOnClickListener(this);
    }

    private TextViewHolder(View itemView) {
        super(itemView);
    }

    public final void bind(String text) {
        this.selectedText.setText(text);
    }

    @Override
    public final void onClick(View v) {
        int pos = getAdapterPosition();
        // A row already removed or being rebound has no position and reports nothing.
        if (pos != RecyclerView.NO_POSITION && this.removeListener != null) {
            // The current adapter position is passed instead of the bound position, so it stays
            // right after earlier removals shift the rows.
            this.removeListener.onRemove(pos);
        }
    }
}
