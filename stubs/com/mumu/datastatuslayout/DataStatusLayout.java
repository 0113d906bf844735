package com.mumu.datastatuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for DataStatusLayout: shows its content for 257, and in its place a line of text for
 * 256 loading, 258 empty, 259 error and 260 no network.
 */
public class DataStatusLayout extends FrameLayout {
    public static final int LOADING = 256;
    public static final int CONTENT = 257;
    public static final int EMPTY = 258;
    public static final int ERROR = 259;
    public static final int NO_NETWORK = 260;

    private final TextView statusView;
    private int status = CONTENT;

    public DataStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        String text = status == LOADING ? "加载中…" : status == EMPTY ? "暂无数据"
                : status == ERROR ? "加载失败" : status == NO_NETWORK ? "网络异常" : null;
        statusView.setText(text);
        statusView.setVisibility(text == null ? GONE : VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) {
                child.setVisibility(text == null ? VISIBLE : GONE);
            }
        }
    }
}
