package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's options listener (not served): the indexes picked when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
