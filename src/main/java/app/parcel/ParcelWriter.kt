/*
 * Writes tagged fields into an Android Parcel, and creates or reuses a lifecycle owner's coroutine
 * scope. Each field starts with an int whose low 16 bits hold the field id and whose high 16 bits
 * hold the payload size. Fixed-size values put 4 or 8 there, while variable-size values put 0xFFFF
 * there and follow it with a length int. Variable-size writers call writeHeader, write the
 * payload, then call finishHeader with the returned position, and each pair must wrap exactly one
 * payload.
 */
package app.parcel

import aj.s_2
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.a_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.p_2
import com.android.billingclient.api.b0_2
import com.google.android.gms.internal.measurement.zzpz
import com.google.gson.internal.j_2
import java.util.concurrent.atomic.AtomicReference
import app.sleep.o0
import xi.o1_2
import xi.s0_2

object ParcelWriter : a_2, o0 {

    /**
     * Returns the scope already stored in the lifecycle's a_5 reference, if there is one.
     * Otherwise it builds a scope from a fresh job plus s_2.a.M() and tries to publish it. If
     * another thread wins, the outer loop runs again, finds that scope and returns it, so every
     * caller gets the same scope.
     */
    fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScopeImpl {
        val lifecycle = this.lifecycle
        var scope: LifecycleCoroutineScopeImpl
        var stored: Boolean
        do {
            val scopeRef: AtomicReference<Any> = lifecycle.a_5
            val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val job: o1_2 = b0_2.a()
            val dispatcher = s0_2.a
            val context = job.plus(s_2.a.M())
            scope = LifecycleCoroutineScopeImpl(lifecycle, context)
            // Publishes the new scope unless another thread stored one first
            while (true) {
                if (scopeRef.compareAndSet(null, scope)) {
                    stored = true
                    break
                }
                // A failed compareAndSet with the slot still null just retries, while a filled
                // slot ends this attempt.
                if (scopeRef.get() != null) {
                    stored = false
                    break
                }
            }
        } while (!stored)
        val dispatcher = s0_2.a
        // Only the scope that was actually stored reaches j_2.k, and a losing scope is dropped
        // without it.
        j_2.k(scope, s_2.a.M(), p_2(scope, null), 2)
        return scope
    }

    // Writes a field header with a placeholder length that finishHeader patches
    fun Parcel.writeHeader(fieldId: Int): Int {
        // -0x10000 sets the high 16 bits to 0xFFFF, so field ids must fit in 16 bits or they
        // overwrite the size bits.
        writeInt((fieldId or -0x10000))
        writeInt(0)
        val start = dataPosition()
        return start
    }

    fun Parcel.finishHeader(start: Int) {
        val end = dataPosition()
        // Example: a header at bytes 0..7 returns 8, and a 12-byte payload ends at 20. This seeks
        // to 4, writes 12 over the placeholder, then returns to 20 so later writes append.
        setDataPosition(start - 4)
        writeInt(end - start)
        setDataPosition(end)
    }

    fun Parcel.writeBoolean(fieldId: Int, value: Boolean) {
        // 0x40000 puts a size of 4 in the high bits, and the boolean goes out as a full int, 1 or
        // 0.
        writeInt((fieldId or 0x40000))
        writeInt(if (value) 1 else 0)
    }

    fun Parcel.writeBundle(fieldId: Int, value: Bundle?, out: Boolean) {
        // With out set, a null still leaves a header of size 0, so the field is present but empty;
        // without it the field is left out. Every writer taking out follows this rule.
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        writeBundle(value)
        finishHeader(start)
    }

    fun Parcel.writeByteArray(fieldId: Int, value: ByteArray?, out: Boolean) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        writeByteArray(value)
        finishHeader(start)
    }

    fun Parcel.writeFloat(fieldId: Int, value: Float) {
        writeInt((fieldId or 0x40000))
        writeFloat(value)
    }

    fun Parcel.writeIBinder(fieldId: Int, value: IBinder?) {
        // A null binder writes nothing, not even an empty header.
        if (value == null) {
            return
        }
        val start = writeHeader(fieldId)
        writeStrongBinder(value)
        finishHeader(start)
    }

    fun Parcel.writeInt(fieldId: Int, value: Int) {
        writeInt((fieldId or 0x40000))
        writeInt(value)
    }

    fun Parcel.writeIntArray(fieldId: Int, value: IntArray?, out: Boolean) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        writeIntArray(value)
        finishHeader(start)
    }

    fun Parcel.writeLong(fieldId: Int, value: Long) {
        // 0x80000 records a size of 8 for the long payload.
        writeInt((fieldId or 0x80000))
        writeLong(value)
    }

    fun Parcel.writeLong(fieldId: Int, value: Long?) {
        if (value == null) {
            return
        }
        writeInt((fieldId or 0x80000))
        writeLong(value)
    }

    fun Parcel.writeParcelable(
        fieldId: Int,
        value: Parcelable?,
        flags: Int,
        out: Boolean
    ) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        value.writeToParcel(this, flags)
        finishHeader(start)
    }

    fun Parcel.writeString(fieldId: Int, value: String?, out: Boolean) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        writeString(value)
        finishHeader(start)
    }

    fun Parcel.writeStringArray(fieldId: Int, value: Array<String>?, out: Boolean) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        writeStringArray(value)
        finishHeader(start)
    }

    fun Parcel.writeStringList(fieldId: Int, value: List<String>?) {
        if (value == null) {
            return
        }
        val start = writeHeader(fieldId)
        writeStringList(value)
        finishHeader(start)
    }

    fun Parcel.writeTypedArray(
        fieldId: Int,
        value: Array<out Parcelable?>?,
        flags: Int
    ) {
        if (value == null) {
            return
        }
        val start = writeHeader(fieldId)
        // The payload is the item count, then each item as 0 for null or as a size-prefixed value
        // from writeTypedValue.
        val length = value.size
        writeInt(length)
        for (i in 0..<length) {
            val item = value[i]
            if (item == null) {
                writeInt(0)
            } else {
                writeTypedValue(item, flags)
            }
        }
        finishHeader(start)
    }

    fun Parcel.writeTypedList(fieldId: Int, value: List<Parcelable?>?, out: Boolean) {
        if (value == null) {
            if (out) {
                writeInt((fieldId or 0))
            }
            return
        }
        val start = writeHeader(fieldId)
        val length = value.size
        writeInt(length)
        for (i in 0..<length) {
            val item = value[i]
            if (item == null) {
                writeInt(0)
            } else {
                // List items are always written with flags 0, while writeTypedArray passes the
                // caller's flags.
                writeTypedValue(item, 0)
            }
        }
        finishHeader(start)
    }

    // Writes a presence marker, then overwrites it with the payload size
    fun Parcel.writeTypedValue(
        value: Parcelable,
        flags: Int
    ) {
        val markerPos = dataPosition()
        writeInt(1)
        val payloadStart = dataPosition()
        value.writeToParcel(this, flags)
        val payloadEnd = dataPosition()
        setDataPosition(markerPos)
        // The 1 only holds the slot. A present item ends up prefixed by its byte count, so an item
        // writing 16 bytes leaves 16 there.
        writeInt(payloadEnd - payloadStart)
        setDataPosition(payloadEnd)
    }

    override fun a(exception: CorruptionException): Any {
        // Rethrows the corruption exception unchanged instead of returning a value.
        throw exception
    }

    override fun zza(): Any {
        return zzpz.zze()
    }
}
