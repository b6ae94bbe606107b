/*
 * A checkbox that can tint itself with colors derived from theme attributes. The constructor reads
 * styled attributes. When index 0 has a value, that value becomes a ColorStateList and goes to the
 * same setter setUseMaterialThemeColors uses; index 1 sets useMaterialThemeColors. On attach, if
 * the flag is on and androidx.core.widget.c_2.a_2.a returns null, a four-state list is built from
 * colorControlActivated, colorSurface and colorOnSurface, cached in tintList and passed to that
 * setter. Turning the flag off passes null instead.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.e_2;
import androidx.lifecycle.b1_2;

import com.google.android.material.internal.m_2;

import fb.c_2;

import app.sleep.e0_2;

import zalnoren.bratenia.cyritro.sleep.R;

public final class MaterialCheckBox extends e_2 {
   /**
    * Each row lists two state ids, and a negative id means that state must be absent. The four
    * rows cover every on/off combination of the two states, and row i pairs with colors[i] below.
    */
   public static final int[][] colorStates = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   public MaterialCheckBox(Context context, AttributeSet attrs) {
      super(kb.a_2.a(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
      // The parameter is replaced by getContext(), the context the superclass received from
      // kb.a_2.a.
      context = this.getContext();
      TypedArray attributes = m_2.d(context, attrs, e0_2.z, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
      if (attributes.hasValue(0)) {
         androidx.core.widget.c_2.a_2.c(this, c_2.a(context, attributes, 0));
      }

      this.useMaterialThemeColors = attributes.getBoolean(1, false);
      // The TypedArray is recycled only after both reads; it must not be used afterwards.
      attributes.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      // The list is built on first use and reused after that.
      if (this.tintList == null) {
         int[] colors = new int[4];
         int activatedColor = b1_2.d(R.attr.colorControlActivated, this);
         int surfaceColor = b1_2.d(R.attr.colorSurface, this);
         int onSurfaceColor = b1_2.d(R.attr.colorOnSurface, this);
         // Only the first entry uses colorControlActivated, at factor 1.0; the other three use
         // colorOnSurface at 0.54 or 0.38, each combined with the surface color through b1_2.e.
         colors[0] = b1_2.e(surfaceColor, 1.0F, activatedColor);
         colors[1] = b1_2.e(surfaceColor, 0.54F, onSurfaceColor);
         colors[2] = b1_2.e(surfaceColor, 0.38F, onSurfaceColor);
         colors[3] = b1_2.e(surfaceColor, 0.38F, onSurfaceColor);
         this.tintList = new ColorStateList(colorStates, colors);
      }

      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The theme tint is applied on attach only when the flag is on and
      // androidx.core.widget.c_2.a_2.a returns null.
      if (this.useMaterialThemeColors && androidx.core.widget.c_2.a_2.a(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         androidx.core.widget.c_2.a_2.c(this, this.getMaterialThemeColorsTintList());
      } else {
         androidx.core.widget.c_2.a_2.c(this, (ColorStateList)null);
      }

   }
}
