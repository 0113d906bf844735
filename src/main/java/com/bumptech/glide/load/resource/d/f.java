package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;

public final class f implements com.bumptech.glide.load.g<a_2> {
    private final com.bumptech.glide.load.g<Bitmap> a;
    private final com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b_2> b;

    public f(com.bumptech.glide.load.b.a.c bitmapPool, com.bumptech.glide.load.g<Bitmap> bitmapTransformation) {
        this(bitmapTransformation, new com.bumptech.glide.load.resource.c.e(bitmapTransformation, bitmapPool));
    }

    private f(com.bumptech.glide.load.g<Bitmap> bitmapTransformation,
            com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b_2> gifTransformation) {
        this.a = bitmapTransformation;
        this.b = gifTransformation;
    }

    @Override
    public final k<a_2> a(k<a_2> resource, int outWidth, int outHeight) {
        k<Bitmap> bitmapResourceToTransform = resource.a().b;
        k<com.bumptech.glide.load.resource.c.b_2> gifResourceToTransform = resource.a().a;
        if (bitmapResourceToTransform != null && this.a != null) {
            k<Bitmap> transformed = this.a.a(bitmapResourceToTransform, outWidth, outHeight);
            if (!bitmapResourceToTransform.equals(transformed)) {
                return new b_2(new a_2(transformed, resource.a().a));
            }
        } else if (gifResourceToTransform != null && this.b != null) {
            k<com.bumptech.glide.load.resource.c.b_2> transformed2 = this.b.a(gifResourceToTransform, outWidth, outHeight);
            if (!gifResourceToTransform.equals(transformed2)) {
                return new b_2(new a_2(resource.a().b, transformed2));
            }
        }
        return resource;
    }

    @Override
    public final String a() {
        return this.a.a();
    }
}
