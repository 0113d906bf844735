/*
 * Pages through a list of image strings that Glide loads, one center-cropped ImageView per page,
 * and reports taps to an optional listener with the whole list and the tapped index. Each page's
 * ImageView is both the view added to the container and the key object returned to the pager, so
 * destroyItem and isViewFromObject work on that same view.
 */
package com.galriria.auction.home.accident.detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    List<String> images;
    OnImageClickListener listener;

    public ImagePagerAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(images.get(position)).into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is read at tap time, so it may be set after pages exist; with none
                // set, a tap does nothing.
                if (listener != null) {
                    listener.onImageClick(images, position);
                }
            }
        });
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        // A null list means zero pages.
        return images == null ? 0 : images.size();
    }

    public interface OnImageClickListener {
        void onImageClick(List<String> images, int index);
    }

}
