package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class c implements com.bumptech.glide.load.ResourceDecoder {
    private static final b_2 a = new b_2();
    private static final a_2 b = new a_2();
    private final com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> c;
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool e;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> d;
    private String h;
    private final b_2 f;
    private final a_2 g;

    public c(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }

    private c(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, b_2 parserFactory, a_2 resourceFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parserFactory;
        this.g = resourceFactory;
    }

    private Resource<com.bumptech.glide.load.resource.d.a_2> a(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        com.bumptech.glide.util.ByteArrayPool pool = com.bumptech.glide.util.ByteArrayPool.get();
        byte[] bytes = pool.getBytes();
        try {
            if (source.getStream() != null) {
                InputStream is = source.getStream();
                RecyclableBufferedInputStream mn = new RecyclableBufferedInputStream(is, bytes);
                mn.mark(2048);
                ImageHeaderParser parser = new ImageHeaderParser(mn);
                ImageHeaderParser.ImageType type = parser.getType();
                mn.reset();
                if (type == ImageHeaderParser.ImageType.GIF) {
                    Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResource = this.d.decode(mn, width, height);
                    if (gifResource != null) {
                        com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = gifResource.get();
                        if (gifDrawable.getFrameCount() > 1) {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(null, gifResource);
                        } else {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(
                                    new com.bumptech.glide.load.resource.bitmap.BitmapResource(gifDrawable.getFirstFrame(), this.e), null);
                        }
                    } else {
                        wrapper = null;
                    }
                } else {
                    wrapper = null;
                }
                if (wrapper == null) {
                    wrapper = b(new com.bumptech.glide.load.model.ImageVideoWrapper(mn, source.getFileDescriptor()), width, height);
                }
            } else {
                wrapper = b(source, width, height);
            }
            if (wrapper != null) {
                return new com.bumptech.glide.load.resource.d.b_2(wrapper);
            }
            return null;
        } finally {
            pool.releaseBytes(bytes);
        }
    }

    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {
        Resource<Bitmap> result = this.c.decode(source, width, height);
        if (result != null) {
            return new com.bumptech.glide.load.resource.d.a_2(result, null);
        }
        return null;
    }

    @Override
    public final Resource decode(Object obj, int width, int height) throws IOException {
        return a((com.bumptech.glide.load.model.ImageVideoWrapper) obj, width, height);
    }

    @Override
    public final String getId() {
        if (this.h == null) {
            this.h = this.d.getId() + this.c.getId();
        }
        return this.h;
    }

    static final class a_2 {
    }

    static final class b_2 {
    }
}
