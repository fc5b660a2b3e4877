/*
 * Maps time to byte offset for a constant-bitrate stream, using the source's total bit count, its
 * format bitrate and its data byte range. Every lookup yields one seek point used as both left and
 * right.
 */
package ads.init;

import java.math.BigInteger;

public final class ConstantBitrateSeekMap implements SeekMapSource {
    public final ConstantBitrateInfo source;

    public ConstantBitrateSeekMap(ConstantBitrateInfo source) {
        this.source = source;
    }

    @Override
    public final long getDurationUs() {
        ConstantBitrateInfo source = this.source;
        // Duration is total bits divided by bits per second, scaled to microseconds; e.g.
        // 8,000,000 bits at 128,000 bps gives 62,500,000 us.
        return (source.totalBits * 1000000L) / source.format.bitrate;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        ConstantBitrateInfo source = this.source;
        BitrateFormat format = source.format;
        BigInteger targetBits = BigInteger.valueOf((format.bitrate * timeUs) / 1000000L);
        BigInteger byteRange = BigInteger.valueOf(source.dataEnd - source.dataStart);
        BigInteger totalBits = BigInteger.valueOf(source.totalBits);
        // Scales the target bit count by data bytes per total bit. BigInteger keeps the
        // bits-times-bytes product from overflowing a long.
        long targetPosition = targetBits.multiply(byteRange).divide(totalBits).longValue() + source.dataStart;
        // Ensures ArrayUtil is initialized.
        String utilInfo = ArrayUtil.INFO;
        // Steps 30000 bytes back from the estimate, then clamps it into [dataStart, dataEnd - 1];
        // e.g. an estimate of 10000 with dataStart 0 gives 0.
        long position = Math.max(source.dataStart, Math.min(targetPosition - 30000L, source.dataEnd - 1L));
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        return new SeekPoints(seekPoint, seekPoint);
    }
}
