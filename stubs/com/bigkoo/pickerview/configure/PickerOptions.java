package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/** Stand-in for Android-PickerView's PickerOptions (not served): the options picker's settings. */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    /** The first wheel wraps around. */
    public boolean cyclic1;
    /** The view the picker shows in. */
    public ViewGroup decorView;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    /** In sp. */
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
}
