package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * The views of activity_main, in MainActivity's lookup order: a root, b ad container, c/d always-on
 * row and switch, e app bar, f/g/h/i Bluetooth header, instructions, list and root, j permission
 * button, k root, l toolbar, m/n phone-call row and switch, o/p while-charging row and switch.
 */
public final class d30 {
    public final View a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p;

    public d30(View a, View b, View c, View d, View e, View f, View g, View h, View i, View j, View k, View l,
            View m, View n, View o, View p) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
