/*
 * Applies one bitmap transformation to a GifBitmapWrapper: a still bitmap is transformed directly,
 * and an animated GIF goes through a GifDrawableTransformation built from the same bitmap
 * transformation and pool. transform returns a new wrapper resource only when the inner
 * transformation produced a different resource; otherwise it hands back the input unchanged.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

public final class GifBitmapWrapperTransformation implements com.bumptech.glide.load.Transformation<GifBitmapWrapper> {
    private final com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation;
    private final com.bumptech.glide.load.Transformation<com.bumptech.glide.load.resource.gif.GifDrawable> gifDataTransformation;

    public GifBitmapWrapperTransformation(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation) {
        // Builds the GIF side from the same bitmap transformation and pool, so one
        // Transformation<Bitmap> drives both branches.
        this(bitmapTransformation, new com.bumptech.glide.load.resource.gif.GifDrawableTransformation(bitmapTransformation, bitmapPool));
    }

    private GifBitmapWrapperTransformation(com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation,
            com.bumptech.glide.load.Transformation<com.bumptech.glide.load.resource.gif.GifDrawable> gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifDataTransformation = gifTransformation;
    }

    @Override
    public final Resource<GifBitmapWrapper> transform(Resource<GifBitmapWrapper> resource, int outWidth, int outHeight) {
        Resource<Bitmap> bitmapResourceToTransform = resource.get().bitmapResource;
        Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResourceToTransform = resource.get().gifResource;
        // The bitmap branch takes precedence; the GIF branch runs only when there is no bitmap or
        // no bitmap transformation.
        if (bitmapResourceToTransform != null && this.bitmapTransformation != null) {
            Resource<Bitmap> transformed = this.bitmapTransformation.transform(bitmapResourceToTransform, outWidth, outHeight);
            // equals decides whether anything changed, and an unchanged result falls through to
            // return the original resource. The other inner resource is carried into the new
            // wrapper as it is.
            if (!bitmapResourceToTransform.equals(transformed)) {
                return new GifBitmapWrapperResource(new GifBitmapWrapper(transformed, resource.get().gifResource));
            }
        } else if (gifResourceToTransform != null && this.gifDataTransformation != null) {
            Resource<com.bumptech.glide.load.resource.gif.GifDrawable> transformed2 = this.gifDataTransformation.transform(gifResourceToTransform, outWidth, outHeight);
            if (!gifResourceToTransform.equals(transformed2)) {
                return new GifBitmapWrapperResource(new GifBitmapWrapper(resource.get().bitmapResource, transformed2));
            }
        }
        return resource;
    }

    @Override
    public final String getId() {
        // The GIF side is built from this same transformation, so its id stands for both branches.
        return this.bitmapTransformation.getId();
    }
}
