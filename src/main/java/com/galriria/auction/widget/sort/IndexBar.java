package com.galriria.auction.widget.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a vertical column of index labels and lets touches pick one. onSizeChanged splits 80% of
 * the height into 27 equal slots and centres the block of labels vertically through itemOffset.
 * onDraw places each label in its slot, and onTouchEvent maps the touch y back to a slot and
 * reports that label to an optional TextView and listener.
 */
public class IndexBar extends View {

    /**
     * Starts empty, so nothing is drawn and no touch matches a label until indexes are set.
     */
    public String[] indexes = {};
    private int width;
    private int height;
    private Paint paint = new Paint();
    private float itemHeight;
    private float itemOffset;
    private TextView selectedIndexTextView;
    private OnIndexChangedListener indexChangedListener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E2E2E);
        paint.setTextSize(36);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.length <= 0)
            return;

        for (int i = 0; i < indexes.length; i++) {
            String text = indexes[i];
            // width / 2 is integer division before the float half text width is subtracted.
            float x = width / 2 - getTextWidth(text) / 2;
            // The baseline is the slot centre plus half the text's bounds height, shifted down by
            // the slot number and the top offset.
            float y = itemHeight / 2 + getTextHeight(text) / 2 + itemHeight * i + itemOffset;

            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Example: a height of 1350 gives slots of 1350 * 0.8 / 27 = 40, and 26 labels give an
        // offset of (1350 - 1040) / 2 = 155.
        itemHeight = height * 0.8f / 27;
        itemOffset = (height - itemHeight * indexes.length) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x11000000);
                // Example: with offset 155 and slots of 40, a touch at y 250 gives floor(2.375) =
                // 2, the third label; touches above the offset give negative values and are
                // rejected.
                int position = (int) Math.floor((event.getY() - itemOffset) / itemHeight);
                if (position >= 0 && position < indexes.length) {
                    if (selectedIndexTextView != null) {
                        selectedIndexTextView.setVisibility(View.VISIBLE);
                        selectedIndexTextView.setText(indexes[position]);
                    }

                    if (indexChangedListener != null) {
                        indexChangedListener.onIndexChanged(indexes[position]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (selectedIndexTextView != null)
                    selectedIndexTextView.setVisibility(View.GONE);
                break;
        }

        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Uses the bounds of the drawn glyphs, not the advance width of the text.
     */
    private float getTextWidth(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        return rect.width();
    }

    private float getTextHeight(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        return rect.height();
    }

    public void setIndexes(String[] indexes) {
        this.indexes = indexes;

        // Before the first layout, height and itemHeight are zero, so the offset stays zero until
        // onSizeChanged recomputes it for the new count.
        itemOffset = (height - itemHeight * indexes.length) / 2;

        invalidate();
    }

    public void setSelectedIndexTextView(TextView textView) {
        this.selectedIndexTextView = textView;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.indexChangedListener = onIndexChangedListener;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String index);
    }
}
