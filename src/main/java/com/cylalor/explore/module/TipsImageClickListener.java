/*
 * Forwards a click to the module listener's image callback. It passes the ImageView given at
 * construction rather than the clicked view, and it ignores the click while the module's data or
 * listener is null.
 */
package com.cylalor.explore.module;

import android.view.View;
import android.widget.ImageView;

class TipsImageClickListener implements View.OnClickListener {
    private final TipsCardModule module;
    private final ImageView imageView;

    public TipsImageClickListener(TipsCardModule module, ImageView imageView) {
        this.module = module;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (module.baseVo == null || module.baseVo.tipsActionListener == null) {
            return;
        }
        module.baseVo.tipsActionListener.onImageClick(imageView);
    }
}
