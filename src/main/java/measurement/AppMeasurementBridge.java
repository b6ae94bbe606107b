/*
 * Adapts a zzef to the k4_2 interface by forwarding each call to one zzef method and returning any
 * result unchanged. No state is kept besides the wrapped object, and nothing is checked or caught,
 * so any exception from zzef reaches the caller. The names do not line up: for example, zzh calls
 * zzm and zzp calls zzv, so the mapping must be read method by method.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;

import java.util.List;
import java.util.Map;

import app.sleep.k4_2;

public final class AppMeasurementBridge implements k4_2 {
    public final zzef measurement;

    public AppMeasurementBridge(zzef measurement) {
        this.measurement = measurement;
    }

    @Override
    public final List a(String s, String s2) {
        return measurement.zzq(s, s2);
    }

    @Override
    public final void b(Bundle bundle, String s, String s2) {
        // The bundle moves from the first argument to the last, and the two strings keep their
        // order.
        measurement.zzw(s, s2, bundle);
    }

    @Override
    public final Map c(String s, String s2, boolean z) {
        return measurement.zzr(s, s2, z);
    }

    @Override
    public final void d(Bundle bundle) {
        measurement.zzE(bundle);
    }

    @Override
    public final void e(Bundle bundle, String s, String s2) {
        measurement.zzz(s, s2, bundle);
    }

    @Override
    public final int zza(String s) {
        return measurement.zza(s);
    }

    @Override
    public final long zzb() {
        return measurement.zzb();
    }

    @Override
    public final String zzh() {
        return measurement.zzm();
    }

    @Override
    public final String zzi() {
        return measurement.zzn();
    }

    @Override
    public final String zzj() {
        return measurement.zzo();
    }

    @Override
    public final String zzk() {
        return measurement.zzp();
    }

    @Override
    public final void zzp(String s) {
        measurement.zzv(s);
    }

    @Override
    public final void zzr(String s) {
        measurement.zzx(s);
    }
}
