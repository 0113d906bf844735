/*
 * A full-screen dark dialog that pages through images given as URL strings, starting at a chosen
 * index, with a row of red circles marking the current page. Arguments stored by newInstance are
 * read in onCreate. onCreateView then builds the pager from ImagePagerAdapter, sizes the circle
 * indicator to the URL count and binds the indicator to the pager so both move together. Tapping
 * the close view dismisses the dialog.
 */
package com.galriria.auction.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galriria.auction.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public final class ImageBrowserDialogFragment extends DialogFragment implements View.OnClickListener {
    private ArrayList<String> urls;
    private int position;

    /**
     * The position is the page shown first, counted from 0.
     */
    public static ImageBrowserDialogFragment newInstance(ArrayList<String> urls, int position) {
        ImageBrowserDialogFragment fragment = new ImageBrowserDialogFragment();

        Bundle args = new Bundle();
        args.putStringArrayList("urls", urls);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_big_image, container, false);

        ViewPager carViewPager = root.findViewById(R.id.car_img_vp);
        MagicIndicator indicator = root.findViewById(R.id.magic_indicator);
        root.findViewById(R.id.close).setOnClickListener(this);

        // urls comes from the arguments read in onCreate; without "urls" it is null and size()
        // here throws.
        carViewPager.setAdapter(new ImagePagerAdapter(urls));
        CircleNavigator circleNavigator = new CircleNavigator(getContext());
        circleNavigator.setCircleCount(urls.size());
        circleNavigator.setCircleColor(Color.RED);
        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, carViewPager);

        // Set after the indicator is bound so the indicator also reflects the starting page.
        carViewPager.setCurrentItem(position);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urls = getArguments().getStringArrayList("urls");
            // A missing position defaults to 0, the first image.
            position = getArguments().getInt("position", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // An ARGB colour: alpha 0xEE of 0xFF over black gives a nearly opaque dark backdrop behind
        // the full-width, full-height window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xEE000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Only the close view registers this listener, so any click here dismisses.
        dismiss();
    }
}
