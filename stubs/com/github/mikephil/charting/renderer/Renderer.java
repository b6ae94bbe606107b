// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of all renderers: a is the view port. */
public abstract class Renderer {
    public ViewPortHandler a;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.a = viewPortHandler;
    }
}
