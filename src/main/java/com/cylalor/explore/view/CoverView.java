package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import lib.explore.core.util.StyleBinder;

/** A module's cover: an image from its address, cropped to fill, over an optional gradient. */
public class CoverView extends AppCompatImageView {
    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImage(String url) {
        Glide.with(this).load(url).into(this);
    }

    /** A gradient {angle, startColor, endColor} behind the image. */
    public void setGradient(int[] gradient) {
        setBackground(StyleBinder.createGradient(gradient));
    }
}
