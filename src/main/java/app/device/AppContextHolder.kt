package app.device

import android.content.Context
import com.bumptech.glide.e_2
import com.google.common.collect.w1_2

object AppContextHolder {
    val appContextLazy = lazy(DeviceContextSupplier.instance)

    /**
     * Supplier passed to w1_2.g; it returns the Context from e_2.appContext().
     */
    private object DeviceContextSupplier : Function0<Context> {
        val instance: Function0<Context> = DeviceContextSupplier
        override fun invoke(): Context {
            return e_2.appContext()
        }
    }
}
