package binder

import android.os.Binder

/** The binder that a local service hands to its clients. */
class ServiceHolder<T> : Binder()
