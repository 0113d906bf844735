/*
 * Checks the GIF-or-bitmap wrapper's decoder, encoder, transformation and resource under
 * Robolectric. Its GIFs are built in memory with AnimatedGifEncoder, and its bitmaps are filled
 * with one colour. The stub gifEncoder records which resource reached it, and Res is a minimal
 * Resource that reports a chosen size.
 */
package com.bumptech.glide.load.resource.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifResourceDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class GifBitmapWrapperTest {
    private final BitmapPool pool = new BitmapPoolAdapter();
    private final ImageVideoBitmapDecoder bitmapDecoder = new ImageVideoBitmapDecoder(new StreamBitmapDecoder(pool), null);
    /**
     * Set by gifEncoder when it is called. JUnit builds a new instance per test, so it starts null
     * in each test.
     */
    private Resource<GifDrawable> encodedGif;

    /**
     * getId is overridden to "gif" so the combined decoder's id is predictable in the id check.
     */
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder =
            new GifResourceDecoder(RuntimeEnvironment.getApplication(), pool) {
                @Override
                public String getId() { return "gif"; }
            };

    private final ResourceEncoder<GifDrawable> gifEncoder = new ResourceEncoder<GifDrawable>() {
        // Writes nothing and reports success, so a test can see which resource reached the GIF
        // path.
        public boolean encode(Resource<GifDrawable> gif, OutputStream out) { encodedGif = gif; return true; }

        public String getId() { return "gif"; }
    };

    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * One GIF frame per colour: two colours give an animated GIF, one colour gives a single-frame
     * GIF.
     */
    private static InputStream gif(int... colors) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        for (int color : colors) {
            encoder.addFrame(bitmap(color));
        }
        encoder.finish();
        return new ByteArrayInputStream(out.toByteArray());
    }

    private GifBitmapWrapper decode(InputStream in) throws Exception {
        // The 100 by 100 target is larger than every image decoded here, so the asserted widths
        // are the source widths.
        return (GifBitmapWrapper) new GifBitmapWrapperResourceDecoder(bitmapDecoder, gifDecoder, pool).decode(new ImageVideoWrapper(in, null), 100, 100).get();
    }

    private static Resource<GifBitmapWrapper> wrap(Resource<Bitmap> bitmap, Resource<GifDrawable> gif) {
        return new GifBitmapWrapperResource(new GifBitmapWrapper(bitmap, gif));
    }

    @Test
    public void decoderKeepsAnimatedGifsAndDecodesTheRestAsBitmaps() throws Exception {
        GifBitmapWrapper animated = decode(gif(Color.RED, Color.BLUE));
        // With two frames the GIF is kept as a drawable and no bitmap is made.
        assertNull(animated.bitmapResource);
        assertEquals(2, animated.gifResource.get().getFrameCount());

        GifBitmapWrapper still = decode(gif(Color.RED));
        // A single-frame GIF comes back instead as a bitmap of the 6-pixel-wide red frame.
        assertNull(still.gifResource);
        assertEquals(6, still.bitmapResource.get().getWidth());
        assertEquals(Color.RED, still.bitmapResource.get().getPixel(0, 0));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        GifBitmapWrapper image = decode(new ByteArrayInputStream(png.toByteArray()));
        assertNull(image.gifResource);
        assertEquals(5, image.bitmapResource.get().getWidth());

        // The id joins the GIF decoder's id, here "gif", with the bitmap decoder's id.
        assertEquals("gif" + bitmapDecoder.getId(), new GifBitmapWrapperResourceDecoder(bitmapDecoder, gifDecoder, pool).getId());
    }

    @Test
    public void encoderWritesBitmapsAsPngAndGifsThroughTheGifEncoder() throws Exception {
        GifBitmapWrapperResourceEncoder encoder = new GifBitmapWrapperResourceEncoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100), gifEncoder);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(encoder.encode(wrap(new BitmapResource(bitmap(Color.RED), pool), null), out));
        // PNG data starts with one byte followed by the ASCII letters PNG, so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", new String(out.toByteArray(), 1, 3, "US-ASCII"));
        assertNull(encodedGif);

        // A null value and a size of 0 suffice because the encoder only passes the resource on;
        // assertSame checks that it is that exact object.
        Resource<GifDrawable> gif = new Res<>(null, 0);
        assertTrue(encoder.encode(wrap(null, gif), out));
        assertSame(gif, encodedGif);
    }

    @Test
    public void transformationCropsTheBitmapAndKeepsWhatItDidNotChange() throws Exception {
        GifBitmapWrapperTransformation transformation = new GifBitmapWrapperTransformation(pool, new CenterCrop(pool));
        Resource<GifBitmapWrapper> bitmap = wrap(new BitmapResource(bitmap(Color.RED), pool), null);
        // A CenterCrop of 6 by 4 to 2 by 2 makes a new bitmap, so a new wrapper resource is
        // returned.
        Resource<GifBitmapWrapper> cropped = transformation.transform(bitmap, 2, 2);
        assertNotSame(bitmap, cropped);
        assertEquals(2, cropped.get().bitmapResource.get().getWidth());
        // At the bitmap's own size nothing changes, and the same resource comes back.
        assertSame(bitmap, transformation.transform(bitmap, 6, 4));

        // A real two-frame GIF decoded at 6 by 4, so a transform at 6 by 4 leaves it unchanged.
        Resource<GifBitmapWrapper> gif = wrap(null, gifDecoder.decode(gif(Color.RED, Color.BLUE), 6, 4));
        assertSame(gif, transformation.transform(gif, 6, 4));
        Resource<GifBitmapWrapper> croppedGif = transformation.transform(gif, 2, 2);
        assertNotSame(gif, croppedGif);
        // The crop reaches the GIF through its first frame, which is now 2 pixels wide.
        assertEquals(2, croppedGif.get().gifResource.get().getFirstFrame().getWidth());
    }

    @Test
    public void resourceSizesItsBitmapElseItsGifAndRecyclesBoth() {
        Res<Bitmap> bitmap = new Res<>(null, 10);
        Res<GifDrawable> gif = new Res<>(null, 20);
        assertEquals(20, wrap(null, gif).getSize());
        Resource<GifBitmapWrapper> both = wrap(bitmap, gif);
        // With both present the bitmap's 10 wins, not the sum of 30; with no bitmap, the size is
        // the GIF's 20.
        assertEquals(10, both.getSize());
        both.recycle();
        assertTrue(bitmap.recycled && gif.recycled);
    }

    /**
     * Minimal Resource holding a value and a fixed size; recycle only sets a flag that the test
     * reads.
     */
    private static final class Res<T> implements Resource<T> {
        final T value;
        final int size;
        boolean recycled;

        Res(T value, int size) {
            this.value = value;
            this.size = size;
        }

        public T get() { return value; }

        public int getSize() { return size; }

        public void recycle() { recycled = true; }
    }
}
