package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class a_2 {
    final Resource<GifDrawable> a;
    final Resource<Bitmap> b;

    public a_2(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        this.b = bitmapResource;
        this.a = gifResource;
    }
}
