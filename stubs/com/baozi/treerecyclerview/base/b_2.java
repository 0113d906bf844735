package com.baozi.treerecyclerview.base;

import android.view.View;

/** Alias of the tree list's ViewHolder stand-in under the names the project calls it by. */
public class b_2 extends ViewHolder {
    public b_2(View itemView) {
        super(itemView);
    }

    public void a(int viewId, String text) {
        setText(viewId, text);
    }

    public void b(int viewId, boolean checked) {
        setChecked(viewId, checked);
    }

    public View c(int viewId) {
        return getView(viewId);
    }

    public void d(int viewId, int resId) {
        setImageResource(viewId, resId);
    }
}
