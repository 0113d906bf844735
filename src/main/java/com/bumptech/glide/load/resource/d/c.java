package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.n;

import java.io.IOException;
import java.io.InputStream;

public final class c implements com.bumptech.glide.load.e {
    private static final b_2 a = new b_2();
    private static final a_2 b = new a_2();
    private final com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> c;
    private final com.bumptech.glide.load.b.a.c e;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> d;
    private String h;
    private final b_2 f;
    private final a_2 g;

    public c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
            com.bumptech.glide.load.b.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }

    private c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b_2> gifDecoder,
            com.bumptech.glide.load.b.a.c bitmapPool, b_2 parserFactory, a_2 resourceFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parserFactory;
        this.g = resourceFactory;
    }

    private k<com.bumptech.glide.load.resource.d.a_2> a(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        com.bumptech.glide.i.a_2 pool = com.bumptech.glide.i.a_2.a();
        byte[] bytes = pool.b();
        try {
            if (source.a != null) {
                InputStream is = source.a;
                n mn = new n(is, bytes);
                mn.mark(2048);
                ImageHeaderParser parser = new ImageHeaderParser(mn);
                ImageHeaderParser.ImageType type = parser.a();
                mn.reset();
                if (type == ImageHeaderParser.ImageType.GIF) {
                    k<com.bumptech.glide.load.resource.c.b_2> gifResource = this.d.a(mn, width, height);
                    if (gifResource != null) {
                        com.bumptech.glide.load.resource.c.b_2 gifDrawable = gifResource.a();
                        if (gifDrawable.b.f.c > 1) {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(null, gifResource);
                        } else {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(
                                    new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.a.i, this.e), null);
                        }
                    } else {
                        wrapper = null;
                    }
                } else {
                    wrapper = null;
                }
                if (wrapper == null) {
                    wrapper = b(new com.bumptech.glide.load.c.g(mn, source.b), width, height);
                }
            } else {
                wrapper = b(source, width, height);
            }
            if (wrapper != null) {
                return new com.bumptech.glide.load.resource.d.b_2(wrapper);
            }
            return null;
        } finally {
            pool.a(bytes);
        }
    }

    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        k<Bitmap> result = this.c.a(source, width, height);
        if (result != null) {
            return new com.bumptech.glide.load.resource.d.a_2(result, null);
        }
        return null;
    }

    @Override
    public final k a(Object obj, int width, int height) throws IOException {
        return a((com.bumptech.glide.load.c.g) obj, width, height);
    }

    @Override
    public final String a() {
        if (this.h == null) {
            this.h = this.d.a() + this.c.a();
        }
        return this.h;
    }

    static final class a_2 {
    }

    static final class b_2 {
    }
}
