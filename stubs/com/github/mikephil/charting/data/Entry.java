// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

/** A point: c is x, a is y. */
public class Entry {
    public float a;
    public float c;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.c = x;
        this.a = y;
    }

    public float a() {
        return a;
    }

    public float b() {
        return c;
    }

    public float getX() {
        return c;
    }

    public float getY() {
        return a;
    }
}
