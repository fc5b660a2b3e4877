/*
 * Shared ChaCha primitives used by ChaCha20Cipher: the four constant words, the quarter-round, the
 * 20-round permutation and a little-endian byte-to-word reader. The round functions change the
 * passed array in place.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaCha20Core {
    public static final int[] CONSTANTS =
            littleEndianInts(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    /**
     * Mixes the four words at indices a, b, c and d with add, xor and left rotations of 16, 12, 8
     * and 7 bits; int overflow wraps, giving addition mod 2^32.
     */
    public static void quarterRound(int a, int b, int c, int d, int[] x) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    public static void chachaRounds(int[] x) {
        // Each pass does four column rounds and then four diagonal rounds, so ten passes give 20
        // rounds; x needs at least 16 words.
        for (int r = 0; r < 10; r++) {
            quarterRound(0, 4, 8, 12, x);
            quarterRound(1, 5, 9, 13, x);
            quarterRound(2, 6, 10, 14, x);
            quarterRound(3, 7, 11, 15, x);
            quarterRound(0, 5, 10, 15, x);
            quarterRound(1, 6, 11, 12, x);
            quarterRound(2, 7, 8, 13, x);
            quarterRound(3, 4, 9, 14, x);
        }
    }

    /**
     * Each group of 4 bytes becomes one int, and trailing bytes past a multiple of four are
     * dropped; the 16-byte constant gives 4 words.
     */
    public static int[] littleEndianInts(byte[] keySequence) {
        IntBuffer intBuffer =
                ByteBuffer.wrap(keySequence).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] ints = new int[intBuffer.remaining()];
        intBuffer.get(ints);
        return ints;
    }

}
