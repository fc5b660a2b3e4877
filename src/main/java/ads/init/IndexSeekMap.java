/*
 * Seek map built on two parallel arrays, so entry i pairs timesUs[i] with positions[i]. Both
 * lookup directions use ArrayUtil.binarySearchFloor, which needs the arrays sorted ascending and
 * of equal length. Duration, start time and bitrate are returned exactly as passed in.
 */
package ads.init;

public final class IndexSeekMap implements SeekMap {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;
    public final long startTimeUs;
    public final int bitrate;

    public IndexSeekMap(long[] timesUs, long[] positions, long durationUs, long startTimeUs, int bitrate) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.startTimeUs = startTimeUs;
        this.bitrate = bitrate;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final long getTimeUs(long position) {
        // The index found by searching positions is read from timesUs, which relies on both arrays
        // being the same length.
        int floorIndex = ArrayUtil.binarySearchFloor(positions, position, true);
        return timesUs[floorIndex];
    }

    @Override
    public final long getStartTimeUs() {
        return startTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final int getBitrate() {
        return bitrate;
    }

    @Override
    public final SeekPoints getSeekPoints(long targetTimeUs) {
        // Searches the times; the entry found supplies both the left time and its byte position.
        int timeIndex = ArrayUtil.binarySearchFloor(timesUs, targetTimeUs, true);
        SeekPoint leftSeekPoint = new SeekPoint(timesUs[timeIndex], positions[timeIndex]);
        // A single point when the left point is not before the target or is the last one.
        // Otherwise return separate left/right seek-points.
        if (timesUs[timeIndex] >= targetTimeUs || timeIndex == timesUs.length - 1) {
            return new SeekPoints(leftSeekPoint, leftSeekPoint);
        }
        // Otherwise the target lies after the left entry, so the next entry is the right point;
        // e.g. times {0, 1000, 2000} and target 1500 give points at 1000 and 2000.
        int rightIndex = timeIndex + 1;
        SeekPoint rightSeekPoint = new SeekPoint(timesUs[rightIndex], positions[rightIndex]);
        return new SeekPoints(leftSeekPoint, rightSeekPoint);
    }
}
