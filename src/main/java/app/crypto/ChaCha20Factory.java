/*
 * Makes ChaCha20Cipher instances for the q_2 base, mapping variant 0 to the 3-word-nonce layout
 * and any other value to layout 1.
 */
package app.crypto;

import app.datepicker.internal.q_2;

import ads.init.m91;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class ChaCha20Factory extends q_2 {

    public final int variant;

    public ChaCha20Factory(int variant, byte[] ikm) throws GeneralSecurityException {
        super(8, ikm);
        this.variant = variant;
    }

    @Override
    public final m91 n(int noncePrefixLength, byte[] noncePrefix) throws InvalidKeyException {
        switch (variant) {
            case 0 -> {
                return new ChaCha20Cipher(noncePrefix, noncePrefixLength, 0);
            }
            default -> {
                return new ChaCha20Cipher(noncePrefix, noncePrefixLength, 1);
            }
        }
    }
}
