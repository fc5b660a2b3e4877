/*
 * An OutputStream that throws the data away and only adds up in count how many bytes were written,
 * so an encoded length can be learned before the real write.
 */
package app.proto;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) {
        this.count = bytes.length + this.count;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int off, int len) {
        // The (len + off) < 0 test catches int overflow of offset plus length.
        if (off < 0 || off > bytes.length || len < 0 || (len + off) > bytes.length || (len + off) < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += len;
    }
}
