/*
 * Builds the 16-word initial ChaCha state for one block, in one of two layouts chosen by variant:
 * 0 takes a 3-word nonce, and any other value takes a 6-word nonce that first goes through a
 * subkey step. Both layouts put ChaCha20Core.CONSTANTS in words 0–3 and the block counter in word
 * 12. The eight words in positions 4–11 come from the inherited field a in variant 0, and from the
 * derived subkey otherwise.
 */
package app.crypto;

import ads.init.m91;

import java.security.InvalidKeyException;
import java.util.Arrays;

public final class ChaCha20Cipher extends m91 {

    public final int variant;

    public ChaCha20Cipher(byte[] key, int initialCounter, int variant) throws InvalidKeyException {
        super(key, initialCounter, 1);
        this.variant = variant;
    }

    @Override
    public final int c() {
        // Returns the nonce size in bytes, matching the word counts that b checks: 12 bytes is 3
        // words and 24 bytes is 6 words.
        switch (variant) {
            case 0 -> {
                return 12;
            }
            default -> {
                return 24;
            }
        }
    }


    @Override
    public final int[] b(int[] nonce, int blockCounter) {
        switch (variant) {
            case 0 -> {
                if (nonce.length != 3) {
                    throw new IllegalArgumentException(
                            String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", 32 * nonce.length));
                }
                int[] x = new int[16];
                System.arraycopy(ChaCha20Core.CONSTANTS, 0, x, 0, ChaCha20Core.CONSTANTS.length);
                // Words 4–11 take the first eight words of a, word 12 takes the counter and words
                // 13–15 take the nonce, which fills all 16.
                System.arraycopy(a, 0, x, ChaCha20Core.CONSTANTS.length, 8);
                x[12] = blockCounter;
                System.arraycopy(nonce, 0, x, 13, nonce.length);
                return x;
            }
            default -> {
                if (nonce.length != 6) {
                    throw new IllegalArgumentException(String.format(
                            "XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", 32 * nonce.length));
                }
                // First step of XChaCha is to calculate the subkey.
                int[] subkeyInput = new int[16];
                System.arraycopy(ChaCha20Core.CONSTANTS, 0, subkeyInput, 0, ChaCha20Core.CONSTANTS.length);
                System.arraycopy(a, 0, subkeyInput, ChaCha20Core.CONSTANTS.length, 8);
                // Only nonce words 0–3 enter the subkey step; words 4 and 5 go into the final
                // state.
                subkeyInput[12] = nonce[0];
                subkeyInput[13] = nonce[1];
                subkeyInput[14] = nonce[2];
                subkeyInput[15] = nonce[3];
                // The permuted state is not added back to its input, so output words 0–3 and 12–15
                // form the subkey. Copying 12–15 into 4–7 gathers all eight into words 0–7 for
                // copyOf.
                ChaCha20Core.chachaRounds(subkeyInput);
                subkeyInput[4] = subkeyInput[12];
                subkeyInput[5] = subkeyInput[13];
                subkeyInput[6] = subkeyInput[14];
                subkeyInput[7] = subkeyInput[15];

                int[] subkey = Arrays.copyOf(subkeyInput, 8);
                // Second step builds the block state from this subkey.
                int[] x = new int[16];
                System.arraycopy(ChaCha20Core.CONSTANTS, 0, x, 0, ChaCha20Core.CONSTANTS.length);
                System.arraycopy(subkey, 0, x, ChaCha20Core.CONSTANTS.length, 8);
                x[12] = blockCounter;
                x[13] = 0; // Leave the first nonce word zero.
                x[14] = nonce[4]; // Use the last 8 bytes of input as nonce.
                x[15] = nonce[5];
                return x;
            }
        }
    }
}
