package androidx.appcompat.framework.base

import android.os.Parcelable

/**
 * interface to define global state class.
 * */
interface State : Parcelable
