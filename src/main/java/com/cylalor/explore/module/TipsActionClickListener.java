/*
 * Forwards a click on the tips action to the module's listener, reading the module's data at click
 * time and ignoring the click while that data or its listener is null.
 */
package com.cylalor.explore.module;

import android.view.View;

class TipsActionClickListener implements View.OnClickListener {
    private final TipsCardModule module;

    public TipsActionClickListener(TipsCardModule module) {
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        if (module.baseVo == null || module.baseVo.tipsActionListener == null) {
            return;
        }
        module.baseVo.tipsActionListener.onTipsClick();
    }
}
