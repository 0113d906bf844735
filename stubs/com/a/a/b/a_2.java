package com.a.a.b;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/** Alias of the OptionsPickerBuilder stand-in under the names the project calls it by; a is its options. */
public class a_2 extends OptionsPickerBuilder {
    public final PickerOptions a = mPickerOptions;

    public a_2(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
