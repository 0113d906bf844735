package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.OutputStream;

public final class d implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<Bitmap> a;
    private final com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> b;
    private String c;

    public d(com.bumptech.glide.load.ResourceEncoder<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.ResourceEncoder<com.bumptech.glide.load.resource.gif.GifDrawable> gifEncoder) {
        this.a = bitmapEncoder;
        this.b = gifEncoder;
    }

    @Override
    public final String getId() {
        if (this.c == null) {
            this.c = this.a.getId() + this.b.getId();
        }
        return this.c;
    }

    @Override
    public final boolean encode(Object obj, OutputStream outputStream) {
        a_2 gifBitmapWrapper = (a_2) ((Resource) obj).get();
        Resource<Bitmap> bitmapResource = gifBitmapWrapper.b;
        if (bitmapResource != null) {
            return this.a.encode(bitmapResource, outputStream);
        }
        return this.b.encode(gifBitmapWrapper.a, outputStream);
    }
}
