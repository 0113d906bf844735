/*
 * Exposes a GifBitmapWrapper as an engine Resource: get returns the wrapper itself, the size comes
 * from whichever inner resource is set, and recycling releases each inner resource that is
 * present.
 */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.engine.Resource;

public final class GifBitmapWrapperResource implements Resource {
    private final GifBitmapWrapper data;

    public GifBitmapWrapperResource(GifBitmapWrapper data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        GifBitmapWrapper gifBitmapWrapper = this.data;
        // The bitmap wins when both are set; if both are null this throws NullPointerException, so
        // a wrapper must hold at least one resource.
        return (gifBitmapWrapper.bitmapResource != null ? gifBitmapWrapper.bitmapResource : gifBitmapWrapper.gifResource).getSize();
    }

    @Override
    public final void recycle() {
        if (this.data.bitmapResource != null) {
            this.data.bitmapResource.recycle();
        }
        if (this.data.gifResource != null) {
            this.data.gifResource.recycle();
        }
    }
}
