package com.a.a.f;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/** Alias of the OptionsPickerView stand-in under the names the project calls it by. */
public class b_2<T> extends OptionsPickerView<T> {
    public b_2(PickerOptions options) {
        super(options);
    }

    public void a(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items);
    }

    public void c() {
        show();
    }
}
