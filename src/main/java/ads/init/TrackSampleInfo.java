/*
 * Holder of a media source, source info, timing and id, passing the fixed value 14 to
 * BaseTrackInfo. getTiming and getSource return the stored timing and source.
 */
package ads.init;

public final class TrackSampleInfo extends BaseTrackInfo {
    public final MediaSourceInfo source;
    public final SourceInfo sourceInfo;
    public final TimingInfo timing;
    public final Integer id;

    public TrackSampleInfo(MediaSourceInfo source, SourceInfo sourceInfo, TimingInfo timing, Integer id) {
        super(14);
        this.source = source;
        this.sourceInfo = sourceInfo;
        this.timing = timing;
        this.id = id;
    }

    @Override
    public final TimingInfo getTiming() {
        return this.timing;
    }

    @Override
    public final MediaSource getSource() {
        return this.source;
    }
}
