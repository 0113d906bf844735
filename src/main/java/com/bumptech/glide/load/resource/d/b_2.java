package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.k;

public final class b_2 implements k {
    private final a_2 a;

    public b_2(a_2 data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.a = data;
    }

    @Override
    public final Object a() {
        return this.a;
    }

    @Override
    public final int b() {
        a_2 gifBitmapWrapper = this.a;
        return (gifBitmapWrapper.b != null ? gifBitmapWrapper.b : gifBitmapWrapper.a).b();
    }

    @Override
    public final void c() {
        if (this.a.b != null) {
            this.a.b.c();
        }
        if (this.a.a != null) {
            this.a.a.c();
        }
    }
}
