/*
 * Wraps a raw AES key for GCM use and builds GCM parameter specs for a given IV. The constructor
 * throws GeneralSecurityException when k_2.b(2) is false. Otherwise it passes the key length to
 * n_2.a, stores the bytes as an AES SecretKeySpec and sets initialized. createParameterSpec is
 * static and needs no instance or key.
 */
package app.crypto;

import a7.k_2;

import android.os.Build;

import d5.j;

import crypto.keyset.w_2;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ka.n_2;

public final class AesGcm {
    public static final j IV_LIMIT = new j(18);

    public final SecretKeySpec keySpec;
    public final boolean initialized;

    public AesGcm(final byte[] key) throws GeneralSecurityException {
        if (!k_2.b(2)) {
            throw new GeneralSecurityException(
                    "Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        }

        n_2.a(key.length);

        this.keySpec = new SecretKeySpec(key, "AES");
        this.initialized = true;
    }

    /**
     * Covers the whole IV, offset 0 through iv.length, with a 128-bit tag. An IvParameterSpec is
     * returned instead only on an Android runtime whose SDK_INT is 19 or lower.
     */
    public static AlgorithmParameterSpec createParameterSpec(byte[] iv) {
        int tLen = iv.length;

        if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            int ignored = w_2.a;
            final Integer apiLevel;
            if (!Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                apiLevel = null;
            } else {
                apiLevel = Build.VERSION.SDK_INT;
            }
            final int effectiveApiLevel = apiLevel != null ? apiLevel : -1;

            // Older Android releases get a plain IV spec instead of a GCM spec.
            if (effectiveApiLevel <= 19) {
                return new IvParameterSpec(iv, 0, tLen);
            }
        }

        return new GCMParameterSpec(128, iv, 0, tLen);
    }
}
