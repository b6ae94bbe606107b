/*
 * Bundles several small callback implementations in one class: a factory that hands out a single
 * FormatExtractor, a cursor test for non-empty results, a forwarder that calls a on an h target, a
 * builder that rebuilds an n1_2 from the values in a Bundle, and a helper that ends the running
 * process. None of them keeps state, so one instance can serve every interface the class
 * implements.
 */
package app.media;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import extractor.MediaExtractor;
import extractor.MediaExtractorFactory;

import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.n1_2;
import com.google.android.exoplayer2.o2_2;
import com.google.firebase.storage.h;
import com.google.firebase.storage.v;
import com.google.firebase.storage.z;

import formats.FormatExtractor;

import java.util.Map;

import sqlite.SqliteStore;

/**
 * Shared callback implementations: extractor factory, metadata bundle creator and cursor check.
 */
public final class MediaBundleHelper implements MediaExtractorFactory, z.a_2, SqliteStore.CursorFunction, i_2.a_2 {

    /**
     * Kills the current process by its own pid and then calls System.exit as well. The returned
     * exception lets callers write throw exitProcess(...) so the compiler treats the call site as
     * ending; it is returned only if neither call stops the process.
     */
    public static RuntimeException exitProcess(int status, String message) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(status);
        return new RuntimeException(message);
    }

    @Override
    public final void a(Object target, v.a_2 argument) {
        ((h) target).a(argument);
    }

    @Override
    public final Object apply(Object cursor) {
        // Yields a boxed Boolean that is true when the cursor holds at least one row. The cursor
        // is neither moved nor closed here.
        return ((Cursor) cursor).getCount() > 0;
    }

    /**
     * Builds a fresh one-element array on every call, so each caller gets its own extractor
     * instance.
     */
    public final MediaExtractor[] createExtractors() {
        return new MediaExtractor[]{new FormatExtractor()};
    }

    /**
     * Copies every value that n1_2 has a key constant for from the bundle into a builder. Text
     * fields and the Uri are read unconditionally and end up null when absent.
     */
    @Override
    public final i_2 c(Bundle bundle) {
        n1_2.a_2 builder = new n1_2.a_2();
        builder.a = bundle.getCharSequence(n1_2.S);
        builder.b = bundle.getCharSequence(n1_2.T);
        builder.c = bundle.getCharSequence(n1_2.U);
        builder.d = bundle.getCharSequence(n1_2.V);
        builder.e = bundle.getCharSequence(n1_2.W);
        builder.f = bundle.getCharSequence(n1_2.X);
        builder.g = bundle.getCharSequence(n1_2.Y);
        byte[] byteArray = bundle.getByteArray(n1_2.b0);
        String byteArrayTypeKey = n1_2.u0;
        // Boxed so that an absent key gives null rather than 0.
        Integer byteArrayType = bundle.containsKey(byteArrayTypeKey) ? Integer.valueOf(bundle.getInt(byteArrayTypeKey)) : null;
        // Cloned so the built object does not share the caller's array, and later edits to the
        // bundle's array do not reach it.
        byte[] byteArrayCopy = byteArray != null ? (byte[]) byteArray.clone() : null;
        builder.j = byteArrayCopy;
        builder.k = byteArrayType;
        builder.l = (Uri) bundle.getParcelable(n1_2.c0);
        builder.x = bundle.getCharSequence(n1_2.n0);
        builder.y = bundle.getCharSequence(n1_2.o0_2);
        builder.z = bundle.getCharSequence(n1_2.p0);
        builder.C = bundle.getCharSequence(n1_2.s0);
        builder.D = bundle.getCharSequence(n1_2.t0);
        builder.E = bundle.getCharSequence(n1_2.v0);
        builder.G = bundle.getBundle(n1_2.y0);
        String firstRatingKey = n1_2.Z;
        // A nested bundle is decoded through o2_2.b only when the key is present and its value is
        // not null.
        if (bundle.containsKey(firstRatingKey)) {
            Bundle firstRatingBundle = bundle.getBundle(firstRatingKey);
            if (firstRatingBundle != null) {
                builder.h = (o2_2) o2_2.b.c(firstRatingBundle);
            }
        }
        String secondRatingKey = n1_2.a0;
        if (bundle.containsKey(secondRatingKey)) {
            Bundle secondRatingBundle = bundle.getBundle(secondRatingKey);
            if (secondRatingBundle != null) {
                builder.i = (o2_2) o2_2.b.c(secondRatingBundle);
            }
        }
        String firstIntKey = n1_2.d0;
        // Each int and boolean is copied only when its key exists, because getInt and getBoolean
        // would otherwise return 0 or false and overwrite the builder's own initial values.
        if (bundle.containsKey(firstIntKey)) {
            builder.m = bundle.getInt(firstIntKey);
        }
        String secondIntKey = n1_2.e0;
        if (bundle.containsKey(secondIntKey)) {
            builder.n = bundle.getInt(secondIntKey);
        }
        String thirdIntKey = n1_2.f0;
        if (bundle.containsKey(thirdIntKey)) {
            builder.o = bundle.getInt(thirdIntKey);
        }
        String firstFlagKey = n1_2.x0;
        if (bundle.containsKey(firstFlagKey)) {
            builder.p = bundle.getBoolean(firstFlagKey);
        }
        String secondFlagKey = n1_2.g0;
        if (bundle.containsKey(secondFlagKey)) {
            builder.q = bundle.getBoolean(secondFlagKey);
        }
        String fourthIntKey = n1_2.h0;
        if (bundle.containsKey(fourthIntKey)) {
            builder.r = bundle.getInt(fourthIntKey);
        }
        String fifthIntKey = n1_2.i0;
        if (bundle.containsKey(fifthIntKey)) {
            builder.s = bundle.getInt(fifthIntKey);
        }
        String sixthIntKey = n1_2.j0;
        if (bundle.containsKey(sixthIntKey)) {
            builder.t = bundle.getInt(sixthIntKey);
        }
        String seventhIntKey = n1_2.k0;
        if (bundle.containsKey(seventhIntKey)) {
            builder.u = bundle.getInt(seventhIntKey);
        }
        String eighthIntKey = n1_2.l0;
        if (bundle.containsKey(eighthIntKey)) {
            builder.v = bundle.getInt(eighthIntKey);
        }
        String ninthIntKey = n1_2.m0;
        if (bundle.containsKey(ninthIntKey)) {
            builder.w = bundle.getInt(ninthIntKey);
        }
        String tenthIntKey = n1_2.q0;
        if (bundle.containsKey(tenthIntKey)) {
            builder.A = bundle.getInt(tenthIntKey);
        }
        String eleventhIntKey = n1_2.r0;
        if (bundle.containsKey(eleventhIntKey)) {
            builder.B = bundle.getInt(eleventhIntKey);
        }
        String twelfthIntKey = n1_2.w0;
        if (bundle.containsKey(twelfthIntKey)) {
            builder.F = bundle.getInt(twelfthIntKey);
        }
        return new n1_2(builder);
    }

    @Override
    public final MediaExtractor[] createExtractorsForUri(Uri uri, Map map) {
        return createExtractors();
    }
}
