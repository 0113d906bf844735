/*
 * Decodes an image source into a GifBitmapWrapper resource, sending GIF data with more than one
 * frame to the GIF decoder and everything else to the bitmap decoder. decode borrows a buffer from
 * the shared byte array pool, wraps the stream in a buffered stream on that buffer, sniffs the
 * header, rewinds, and then picks a decoder; the buffer goes back to the pool in a finally block.
 * A single-frame GIF becomes a bitmap resource built from its first frame. getId joins both
 * decoders' ids once and caches the result.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class GifBitmapWrapperResourceDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
    private final com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder;
    /**
     * Built on the first getId call and reused after that.
     */
    private String id;
    private final ImageTypeParser parser;
    private final BufferedStreamFactory streamFactory;

    public GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    private GifBitmapWrapperResourceDecoder(com.bumptech.glide.load.ResourceDecoder<com.bumptech.glide.load.model.ImageVideoWrapper, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, com.bumptech.glide.load.resource.gif.GifDrawable> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, ImageTypeParser parser, BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    private Resource<GifBitmapWrapper> decode(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {
        GifBitmapWrapper wrapper;
        // The borrowed array backs the buffered stream, so it must stay checked out until decoding
        // ends; the finally block hands it back even when a decoder throws.
        com.bumptech.glide.util.ByteArrayPool pool = com.bumptech.glide.util.ByteArrayPool.get();
        byte[] bytes = pool.getBytes();
        try {
            // Only a stream can be sniffed for its header; a source without one goes straight to
            // the bitmap decoder below.
            if (source.getStream() != null) {
                InputStream is = source.getStream();
                RecyclableBufferedInputStream bis = new RecyclableBufferedInputStream(is, bytes);
                // The mark lets reset rewind past the bytes the header parser reads, so the chosen
                // decoder sees the stream from its start; the header read must stay within the
                // 2048-byte read limit for reset to work.
                bis.mark(2048);
                ImageHeaderParser parser = new ImageHeaderParser(bis);
                ImageHeaderParser.ImageType type = parser.getType();
                bis.reset();
                if (type == ImageHeaderParser.ImageType.GIF) {
                    Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResource = this.gifDecoder.decode(bis, width, height);
                    if (gifResource != null) {
                        com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = gifResource.get();
                        // Only animations keep the GIF resource: a GIF of 1 frame becomes a bitmap
                        // resource of that frame backed by bitmapPool, while one of 12 frames
                        // stays a GifDrawable.
                        if (gifDrawable.getFrameCount() > 1) {
                            wrapper = new GifBitmapWrapper(null, gifResource);
                        } else {
                            wrapper = new GifBitmapWrapper(
                                    new com.bumptech.glide.load.resource.bitmap.BitmapResource(gifDrawable.getFirstFrame(), this.bitmapPool), null);
                        }
                    } else {
                        wrapper = null;
                    }
                } else {
                    wrapper = null;
                }
                // Falls back to the bitmap decoder when the header is not GIF or the GIF decoder
                // returned null; that decoder gets the rewound buffered stream plus the source's
                // file descriptor.
                if (wrapper == null) {
                    wrapper = decodeBitmapWrapper(new com.bumptech.glide.load.model.ImageVideoWrapper(bis, source.getFileDescriptor()), width, height);
                }
            } else {
                wrapper = decodeBitmapWrapper(source, width, height);
            }
            if (wrapper != null) {
                return new GifBitmapWrapperResource(wrapper);
            }
            // Null tells the caller that neither decoder could handle the source.
            return null;
        } finally {
            pool.releaseBytes(bytes);
        }
    }

    /**
     * Returns a wrapper holding only the bitmap, or null when the bitmap decoder gives up.
     */
    private GifBitmapWrapper decodeBitmapWrapper(com.bumptech.glide.load.model.ImageVideoWrapper source, int width, int height)
            throws IOException {
        Resource<Bitmap> result = this.bitmapDecoder.decode(source, width, height);
        if (result != null) {
            return new GifBitmapWrapper(result, null);
        }
        return null;
    }

    @Override
    public final Resource decode(Object obj, int width, int height) throws IOException {
        // Bridge for the raw interface; the cast throws ClassCastException for any source that is
        // not an ImageVideoWrapper.
        return decode((com.bumptech.glide.load.model.ImageVideoWrapper) obj, width, height);
    }

    @Override
    public final String getId() {
        if (this.id == null) {
            // The GIF decoder's id comes first, so swapping the two decoders changes the id.
            this.id = this.gifDecoder.getId() + this.bitmapDecoder.getId();
        }
        return this.id;
    }

    static final class BufferedStreamFactory {
    }

    static final class ImageTypeParser {
    }
}
