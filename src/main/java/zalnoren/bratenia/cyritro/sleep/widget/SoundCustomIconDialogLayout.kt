/*
 * Shows up to four sound icons in fixed image slots taken from the layout's own children. The
 * slots are resolved lazily by id on first use, so the XML content must already be inflated before
 * setData is called.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import image.ImageLoader
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class SoundCustomIconDialogLayout constructor(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet) {
    /**
     * The first access does the lookup and later accesses reuse the result, so a missing id fails
     * on the first setData call.
     */
    private val custom_img1: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.custom_img1)
    }
    private val custom_img2: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.custom_img2)
    }
    private val custom_img3: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.custom_img3)
    }
    private val custom_img4: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.custom_img4)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

    fun setData(models:List<SoundModel>?){
        // A null list leaves every slot unchanged.
        models?.let {
            val size = it.size
            // INVISIBLE keeps each slot's space, so the row does not shift. For example, two
            // models leave slots 1 and 2 visible and slots 3 and 4 invisible but still taking
            // space.
            custom_img1.visibility = if (size > 0) View.VISIBLE else View.INVISIBLE
            custom_img2.visibility = if (size > 1) View.VISIBLE else View.INVISIBLE
            custom_img3.visibility = if (size > 2) View.VISIBLE else View.INVISIBLE
            custom_img4.visibility = if (size > 3) View.VISIBLE else View.INVISIBLE

            // Models past the fourth match no slot and are ignored. A slot whose URL is null or
            // empty is still made visible, but no load is started, so it keeps any image it showed
            // before.
            for (i in 0 until size){
                val url = it.get(i).imgUrl
                if (i == 0 && !url.isNullOrEmpty()){
                    ImageLoader.load(this.context,url,custom_img1)
                }
                if (i == 1 && !url.isNullOrEmpty()){
                    ImageLoader.load(this.context,url,custom_img2)
                }
                if (i == 2 && !url.isNullOrEmpty()){
                    ImageLoader.load(this.context,url,custom_img3)
                }
                if (i == 3 && !url.isNullOrEmpty()){
                    ImageLoader.load(this.context,url,custom_img4)
                }
            }

        }

    }
}
