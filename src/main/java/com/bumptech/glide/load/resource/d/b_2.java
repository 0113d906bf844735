package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.engine.Resource;

public final class b_2 implements Resource {
    private final a_2 a;

    public b_2(a_2 data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.a = data;
    }

    @Override
    public final Object get() {
        return this.a;
    }

    @Override
    public final int getSize() {
        a_2 gifBitmapWrapper = this.a;
        return (gifBitmapWrapper.b != null ? gifBitmapWrapper.b : gifBitmapWrapper.a).getSize();
    }

    @Override
    public final void recycle() {
        if (this.a.b != null) {
            this.a.b.recycle();
        }
        if (this.a.a != null) {
            this.a.a.recycle();
        }
    }
}
