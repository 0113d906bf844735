package com.a.a.d;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/** Alias of the OnOptionsSelectListener stand-in under the names the project calls it by (two wheels, no view). */
public interface c extends OnOptionsSelectListener {
    void a(int options1, int options2);

    @Override
    default void onOptionsSelect(int options1, int options2, int options3, View v) {
        a(options1, options2);
    }
}
