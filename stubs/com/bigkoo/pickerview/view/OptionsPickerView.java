package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served): a sheet at the bottom of the
 * decor view with a title bar (cancel, title, confirm) over two linked wheels; when the first
 * wheel settles, the second shows that item's sub-items. Confirm gives the select listener both
 * wheels' items; confirm, cancel and a tap outside the sheet close it.
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    private final PickerOptions options;
    private final FrameLayout rootView;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(this);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(button(context, options.textContentCancel, options.textColorCancel, "cancel"));
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(button(context, options.textContentConfirm, options.textColorConfirm, "submit"));

        wheel1 = wheel(context);
        wheel2 = wheel(context);
        wheel1.setCyclic(options.cyclic1);
        // Each time the first wheel settles, this stub puts the second wheel back on its item 0;
        // the library by default keeps the second wheel's index, capped at the new list's last
        // item.
        wheel1.setOnItemSelectedListener(index -> {
            if (options2Items != null) {
                wheel2.setAdapter(adapter(options2Items.get(index)));
                wheel2.setCurrentItem(0);
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setClickable(true);
        sheet.addView(titleBar);
        sheet.addView(wheels);
        rootView.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(Context context, String text, int color, String tag) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setPadding(30, 30, 30, 30);
        button.setTag(tag);
        button.setOnClickListener(this);
        return button;
    }

    private WheelView wheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(options.textSizeContent);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setDividerColor(options.dividerColor);
        return wheel;
    }

    private static <I> WheelAdapter<I> adapter(List<I> items) {
        return new WheelAdapter<I>() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public I getItem(int index) {
                return items.get(index);
            }
        };
    }

    /** The first wheel's items, and for each of them the items the second wheel shows. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setAdapter(adapter(options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setAdapter(adapter(options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0)));
        wheel2.setCurrentItem(0);
    }

    public void show() {
        options.decorView.addView(rootView);
    }

    public void dismiss() {
        // The sheet is removed at once here, without the exit animation the library plays.
        options.decorView.removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag()) && options.optionsSelectListener != null) {
            // Only two wheels exist in this stub, so the third index is always 0; the library's
            // picker can link a third wheel.
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0, v);
        }
        dismiss();
    }
}
