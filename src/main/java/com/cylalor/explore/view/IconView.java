package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** A module's icon: an image from its address, with rounded or round corners and an optional shadow. */
public class IconView extends AppCompatImageView {
    private int radius;
    private boolean maxRadius;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int r = maxRadius ? Math.min(view.getWidth(), view.getHeight()) / 2 : radius;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        setClipToOutline(true);
    }

    public void setImage(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void setShowShadow(boolean showShadow) {
        setElevation(showShadow ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    /** Round (true) or with the corner radius set by setRadius. */
    public void setMaxRadius(boolean maxRadius) {
        this.maxRadius = maxRadius;
        invalidateOutline();
    }

    /** Corner radius in px. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
