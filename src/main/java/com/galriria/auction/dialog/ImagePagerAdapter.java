/*
 * Pager adapter that creates one ImageView per URL and has Glide load the image into it, fitted to
 * centre. Pages are built and added when the pager asks for them and removed when it discards
 * them; a null list gives zero pages.
 */
package com.galriria.auction.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
    private List<String> urls;

    public ImagePagerAdapter(ArrayList<String> list) {
        this.urls = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(urls.get(position)).into(view);
        // The view is added to the container and returned as the page key, which isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, which the pager passes back here as
        // object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (urls == null) {
            return 0;
        }
        return urls.size();
    }
}
