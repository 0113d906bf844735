package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

public final class f implements com.bumptech.glide.load.Transformation<a_2> {
    private final com.bumptech.glide.load.Transformation<Bitmap> a;
    private final com.bumptech.glide.load.Transformation<com.bumptech.glide.load.resource.gif.GifDrawable> b;

    public f(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation) {
        this(bitmapTransformation, new com.bumptech.glide.load.resource.gif.GifDrawableTransformation(bitmapTransformation, bitmapPool));
    }

    private f(com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation,
            com.bumptech.glide.load.Transformation<com.bumptech.glide.load.resource.gif.GifDrawable> gifTransformation) {
        this.a = bitmapTransformation;
        this.b = gifTransformation;
    }

    @Override
    public final Resource<a_2> transform(Resource<a_2> resource, int outWidth, int outHeight) {
        Resource<Bitmap> bitmapResourceToTransform = resource.get().b;
        Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResourceToTransform = resource.get().a;
        if (bitmapResourceToTransform != null && this.a != null) {
            Resource<Bitmap> transformed = this.a.transform(bitmapResourceToTransform, outWidth, outHeight);
            if (!bitmapResourceToTransform.equals(transformed)) {
                return new b_2(new a_2(transformed, resource.get().a));
            }
        } else if (gifResourceToTransform != null && this.b != null) {
            Resource<com.bumptech.glide.load.resource.gif.GifDrawable> transformed2 = this.b.transform(gifResourceToTransform, outWidth, outHeight);
            if (!gifResourceToTransform.equals(transformed2)) {
                return new b_2(new a_2(resource.get().b, transformed2));
            }
        }
        return resource;
    }

    @Override
    public final String getId() {
        return this.a.getId();
    }
}
