package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * The views of activity_main, in MainActivity's lookup order. The fields kept are the ones read: b ad
 * container, c/d always-on row and switch, g/h Bluetooth instructions and list, j permission button,
 * l toolbar, m/n phone-call row and switch, o/p while-charging row and switch.
 */
public final class d30 {
    public final View b, c, d, g, h, j, l, m, n, o, p;

    public d30(View a, View b, View c, View d, View e, View f, View g, View h, View i, View j, View k, View l,
            View m, View n, View o, View p) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.g = g;
        this.h = h;
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
