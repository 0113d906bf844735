package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;

import java.io.OutputStream;

public final class d implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<Bitmap> a;
    private final com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b_2> b;
    private String c;

    public d(com.bumptech.glide.load.f<Bitmap> bitmapEncoder,
            com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b_2> gifEncoder) {
        this.a = bitmapEncoder;
        this.b = gifEncoder;
    }

    @Override
    public final String a() {
        if (this.c == null) {
            this.c = this.a.a() + this.b.a();
        }
        return this.c;
    }

    @Override
    public final boolean a(Object obj, OutputStream outputStream) {
        a_2 gifBitmapWrapper = (a_2) ((k) obj).a();
        k<Bitmap> bitmapResource = gifBitmapWrapper.b;
        if (bitmapResource != null) {
            return this.a.a(bitmapResource, outputStream);
        }
        return this.b.a(gifBitmapWrapper.a, outputStream);
    }
}
