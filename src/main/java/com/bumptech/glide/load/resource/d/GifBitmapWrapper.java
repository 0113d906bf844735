/*
 * Holds the result of one decode as two resources, a still bitmap and an animated GIF drawable;
 * the decoder in this package sets one of them and leaves the other null.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifBitmapWrapper {
    final Resource<GifDrawable> gifResource;
    final Resource<Bitmap> bitmapResource;

    public GifBitmapWrapper(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
