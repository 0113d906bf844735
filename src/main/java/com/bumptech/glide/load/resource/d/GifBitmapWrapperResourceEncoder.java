/*
 * Writes a GifBitmapWrapper resource to a stream, handing its bitmap to the bitmap encoder when
 * one is present and its GIF to the GIF encoder otherwise. The id joins both encoders' ids, bitmap
 * first, and is built once on the first call.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.OutputStream;

public final class GifBitmapWrapperResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder;
    private final com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder;
    private String id;

    public GifBitmapWrapperResourceEncoder(com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder) {
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public final String getId() {
        if (this.id == null) {
            this.id = this.bitmapEncoder.getId() + this.gifEncoder.getId();
        }
        return this.id;
    }

    @Override
    public final boolean encode(Object obj, OutputStream outputStream) {
        // The object must be a Resource whose get returns a GifBitmapWrapper; anything else fails
        // with ClassCastException.
        GifBitmapWrapper gifBitmapWrapper = (GifBitmapWrapper) ((Resource) obj).get();
        Resource<Bitmap> bitmapResource = gifBitmapWrapper.bitmapResource;
        if (bitmapResource != null) {
            return this.bitmapEncoder.encode(bitmapResource, outputStream);
        }
        // Reached only when the bitmap is null; the GIF resource is passed on as it is.
        return this.gifEncoder.encode(gifBitmapWrapper.gifResource, outputStream);
    }
}
