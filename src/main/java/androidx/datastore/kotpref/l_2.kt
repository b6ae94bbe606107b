package androidx.datastore.kotpref

import android.content.Context
import app.preference.BooleanPref
import app.preference.FloatPref
import app.preference.IntPref
import app.preference.KotprefDelegate
import app.preference.LongPref
import app.preference.StringPref
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** The app's preference files: each model keeps its values in the SharedPreferences file e(). */
typealias m_2 = android.content.SharedPreferences

/**
 * Base of a preferences model: `var x by a(default, key)`. A blank key stands for the property's
 * own name, and a blank file name for the model's class name.
 */
abstract class l_2() {

    /** The form that models built with an argument call; the argument selects nothing here. */
    constructor(@Suppress("UNUSED_PARAMETER") mode: Int) : this()

    open fun e(): String = ""

    fun f(): m_2? = SleepApplication.appContext?.getSharedPreferences(
        e().ifEmpty { javaClass.name }, Context.MODE_PRIVATE
    )

    private fun <T : Any> named(key: String, make: (String) -> KotprefDelegate<T>) =
        PropertyDelegateProvider<l_2, ReadWriteProperty<l_2, T>> { _, property ->
            val delegate = make(key.ifEmpty { property.name })
            object : ReadWriteProperty<l_2, T> {
                override fun getValue(thisRef: l_2, property: KProperty<*>) = delegate.getValue(thisRef, property)
                override fun setValue(thisRef: l_2, property: KProperty<*>, value: T) =
                    delegate.setValue(thisRef, property, value)
            }
        }

    protected fun a(default: Boolean, key: String) = named(key) { BooleanPref(it, default, false, false) }
    protected fun b(default: Float, key: String) = named(key) { FloatPref(default, it, false, false) }
    protected fun j(default: Int, key: String) = named(key) { IntPref(default, it, false, false) }
    protected fun k(default: Long, key: String) = named(key) { LongPref(default, it, false, false) }
    protected fun r(default: String, key: String) = named(key) { StringPref(default, it, false, false) }

    /** The static forms `l_2.a(model, default, key, ...)` that some models call. */
    companion object {
        fun a(m: l_2, default: Boolean, key: String, commit: Boolean, timed: Boolean, mask: Int) = m.a(default, key)
        fun r(m: l_2, default: String, key: String, commit: Boolean, timed: Boolean, mask: Int) = m.r(default, key)
        fun j(m: l_2, default: Int, key: String, commit: Boolean, mask: Int) = m.j(default, key)
        fun k(m: l_2, key: String, commit: Boolean, timed: Boolean, mask: Int) = m.k(0L, key)
        fun s(m: l_2, default: MutableSet<String>, key: String, commit: Boolean, mask: Int) =
            PropertyDelegateProvider<l_2, ReadOnlyProperty<l_2, MutableSet<String>>> { _, property ->
                val name = key.ifEmpty { property.name }
                ReadOnlyProperty { model, _ -> model.f()?.getStringSet(name, default)?.toMutableSet() ?: default }
            }
    }
}
