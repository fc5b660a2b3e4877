/*
 * An OutputStream that throws the data away and only adds up in count how many bytes were written,
 * so an encoded length can be learned before the real write.
 */
package app.proto;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override // java.io.OutputStream
    public final void write(int i) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr) {
        this.count = bArr.length + this.count;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) {
        // The (i2 + i) < 0 test catches int overflow of offset plus length.
        if (i < 0 || i > bArr.length || i2 < 0 || (i2 + i) > bArr.length || (i2 + i) < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += i2;
    }
}
