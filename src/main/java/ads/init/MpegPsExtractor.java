/*
 * Extracts MPEG program-stream media: sniff checks for a pack header, init stores the output, and
 * each read call does one step. When the input length is known, read first peeks the last and then
 * the first 20000 bytes for pack SCRs to derive a duration. It asks the caller to reposition by
 * setting seekPosition and returning 1. After one seek map is sent, PES packets are routed by
 * stream id to lazily created PesReaders that share one TimestampAdjuster. seek resets that
 * adjuster, the seeker and every reader.
 */
package ads.init;

import android.util.SparseArray;

import java.io.IOException;
import java.util.Objects;

public final class MpegPsExtractor implements Extractor {
    /**
     * Input position past which track discovery ends unless audio and video have both been found.
     */
    private static final long MAX_SEARCH_LENGTH = 1048576L;
    private static final int MPEG_PROGRAM_END_CODE = 441;
    private static final int PACK_START_CODE = 442;
    private static final long MPEG_START_TIME_US = 0L;
    /**
     * Duration-scan state (buffer, end/start flags, first and last SCR, durationUs); read advances
     * it one step per call.
     */
    public final PsScanner psScanner;
    /**
     * Scratch for start codes, pack and system headers and whole PES packets; it is reset to each
     * packet's length before that packet is peeked.
     */
    public final ParsableByteArray packetBuffer;
    public ExtractorOutput output;
    /**
     * Set once endTracks has been called; from then on no stream id gets a new reader.
     */
    public boolean tracksEnded;
    /**
     * Passed to every PesReader, so all tracks are timed against one shared offset.
     */
    public final TimestampAdjuster timestampAdjuster;
    /**
     * PesReaders keyed by the stream id, the last byte of the packet start code.
     */
    public final SparseArray tracks;
    public boolean hasAudio;
    public boolean hasVideo;
    /**
     * Exists only when the scan produced a duration; while it has pending seek parameters it takes
     * over read.
     */
    public TimestampSeeker timestampSeeker;
    /**
     * Input position where the most recent new track was found; once both audio and video exist,
     * discovery ends 8192 bytes past it.
     */
    public long scanStartPosition;
    public boolean outputSeekMapSent;
    private static final int SYSTEM_HEADER_START_CODE = 443;
    private static final int AUDIO_STREAM = 192;
    private static final int VIDEO_STREAM = 224;
    private static final int PRIVATE_STREAM_1 = 189;
    private static final int MAX_STREAM_ID_PLUS_ONE = 256;
    static {
        // Triggers initialization of ExtractorFactories.
        int factoryIndex = ExtractorFactories.DEFAULT_INDEX;
    }

    public MpegPsExtractor() {
        TimestampAdjuster timestampAdjuster = new TimestampAdjuster();
        this.timestampAdjuster = timestampAdjuster;
        this.packetBuffer = new ParsableByteArray(4096);
        this.tracks = new SparseArray<>();
        this.psScanner = new PsScanner(0);
    }

    /**
     * Requires the 0x1BA pack start code in bytes 0-3 and fixed marker bits in bytes 4, 6, 8, 9
     * and 12. It skips the stuffing bytes and accepts only if the next three bytes are the
     * 0x000001 start-code prefix.
     */
    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        byte[] scratch;
        scratch = new byte[14];
        DefaultExtractorInput defaultExtractorInput;
        defaultExtractorInput = (DefaultExtractorInput) input;
        defaultExtractorInput.readFully(scratch, 0, scratch.length, false);
        
        if ((((((scratch[0] & 0xFF) << 24) | ((scratch[1] & 0xFF) << 16)) | ((scratch[2] & 0xFF) << 8)) | (scratch[3] & 0xFF)) != 0x1BA) {
            return false;
        }
        if ((scratch[4] & 0xC4) != 0x44 || (scratch[6] & 4) != 4 || (scratch[8] & 4) != 4 || (scratch[9] & 1) != 1 || (scratch[12] & 3) != 3) {
            // Failed.
            return false;
        }
        
        // The low three bits of byte 13 give the number of stuffing bytes, 0 to 7, before the next
        // start code.
        defaultExtractorInput.skipFully(scratch[13] & 7, false);
        defaultExtractorInput.readFully(scratch, 0, 3, false);
        
        return (((((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8)) | (scratch[2] & 0xFF)) == 1);
        
    }

    /**
     * Initializes the extractor with an {@link ExtractorOutput}.
     *
     * @param output An {@link ExtractorOutput} to receive extracted data.
     */
    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
    }

    /**
     * Resets the timestamp adjuster, the timestamp seeker and all PES readers for a seek.
     *
     * @param position The byte position of the seek.
     * @param timeUs The timestamp of the seek in microseconds.
     */
    @Override
    public final void seek(long position, long timeUs) {
        long firstSampleTimestampUs;
        TimestampAdjuster timestampAdjuster;
        timestampAdjuster = this.timestampAdjuster;
        synchronized (timestampAdjuster) {
            firstSampleTimestampUs = timestampAdjuster.firstSampleTimestampUs;
        }
        // -9223372036854775807L marks an unset timestamp. An adjuster that has a first sample time
        // is reset only if it has produced a timestamp that is nonzero and differs from timeUs; an
        // adjuster without one is always reset.
        if (firstSampleTimestampUs != -9223372036854775807L) {
            long lastAdjustedTimestampUs = timestampAdjuster.getLastAdjustedTimestampUs();
            if (lastAdjustedTimestampUs != -9223372036854775807L
                    && lastAdjustedTimestampUs != 0L
                    && lastAdjustedTimestampUs != timeUs) {
                timestampAdjuster.reset(timeUs);
            }
        } else {
            timestampAdjuster.reset(timeUs);
        }
        TimestampSeeker timestampSeeker = this.timestampSeeker;
        if (timestampSeeker != null) {
            // Starts a seek toward timeUs, which read serves first while it is pending.
            timestampSeeker.startSeek(timeUs);
        }
        int trackIndex;
        for (trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
            PesReader pesReader;

            pesReader = (PesReader) tracks.valueAt(trackIndex);
            // Clearing seenFirstDts makes the next packet with a DTS feed it to the adjuster again
            // before its PTS.
            pesReader.seenFirstDts = false;
            pesReader.reader.seek();
        }
    }

    /**
     * Returns 0 to be called again, 1 after setting seekPosition.position for the caller to move
     * the input there, and -1 at the end of input or on the program end code.
     */
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        ExtractorOutput extractorOutput = this.output;
        Objects.requireNonNull(extractorOutput);
        long inputLength = ((DefaultExtractorInput) input).length;
        PsScanner psScanner = this.psScanner;

        // The duration scan runs only for a known input length, and each scan step returns so that
        // the next call resumes from psScanner's flags.
        if (inputLength != -1L) {
            ParsableByteArray buffer = psScanner.buffer;
            if (!psScanner.done) {
                if (!psScanner.endScanned) {
                    DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
                    long inputLength2 = defaultExtractorInput.length;
                    // Peeks at most the last 20000 bytes; for a 5000-byte input, the whole file is
                    // read from position 0.
                    int peekBytes = (int) Math.min(20000L, inputLength2);
                    long searchStartPosition = inputLength2 - peekBytes;
                    // The scan must read from searchStartPosition, so the first call requests a
                    // move there and returns 1.
                    if (defaultExtractorInput.position != searchStartPosition) {
                        seekPosition.position = searchStartPosition;
                        return 1;
                    }
                    buffer.reset(peekBytes);
                    defaultExtractorInput.peekPosition = 0;
                    defaultExtractorInput.readFully(buffer.data, 0, peekBytes, false);
                    int searchStart = buffer.position;
                    // Starts at limit - 4 so the four bytes read by readStartCode stay inside the
                    // buffer.
                    int index = buffer.limit - 4;
                    long timeUs;
                    // Search backwards for the last pack header with a valid SCR.
                    while (true) {
                        if (index < searchStart) {
                            timeUs = -9223372036854775807L;
                            break;
                        }
                        if (PsScanner.readStartCode(index, buffer.data) == PACK_START_CODE) {
                            buffer.setPosition(index + 4);
                            timeUs = PsScanner.readScr(buffer);
                            // A pack header without a readable SCR does not end the search;
                            // scanning continues at earlier bytes.
                            if (timeUs != -9223372036854775807L) {
                                break;
                            }
                        }
                        index--;
                    }
                    psScanner.lastScrTimeUs = timeUs;
                    psScanner.endScanned = true;
                    return 0;
                }
                // Without a last SCR no duration can be derived, so the scan finishes without
                // setting durationUs and releases the buffer.
                if (psScanner.lastScrTimeUs == -9223372036854775807L) {
                    byte[] emptyBytes = ArrayUtil.EMPTY_BYTES;
                    int readLength = emptyBytes.length;
                    buffer.reset(0, emptyBytes);
                    psScanner.done = true;
                    ((DefaultExtractorInput) input).resetPeekPosition();
                    return 0;
                }
                if (!psScanner.startScanned) {
                    DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
                    int bytesToSearch = (int) Math.min(20000L, defaultExtractorInput.length);
                    // The forward search must start at byte 0, so a move there is requested first
                    // if needed.
                    if (defaultExtractorInput.position != 0L) {
                        seekPosition.position = 0L;
                        return 1;
                    }
                    buffer.reset(bytesToSearch);
                    defaultExtractorInput.peekPosition = 0;
                    defaultExtractorInput.readFully(buffer.data, 0, bytesToSearch, false);
                    int index = buffer.position;
                    int limit = buffer.limit;
                    long timeUs;
                    // Search forwards for the first pack header with a valid SCR.
                    while (true) {
                        // Stops when fewer than four bytes remain for a start code.
                        if (index >= limit - 3) {
                            timeUs = -9223372036854775807L;
                            break;
                        }
                        if (PsScanner.readStartCode(index, buffer.data) == PACK_START_CODE) {
                            buffer.setPosition(index + 4);
                            timeUs = PsScanner.readScr(buffer);
                            if (timeUs != -9223372036854775807L) {
                                break;
                            }
                        }
                        index++;
                    }
                    psScanner.firstScrTimeUs = timeUs;
                    psScanner.startScanned = true;
                    return 0;
                }
                long firstScrTimeUs = psScanner.firstScrTimeUs;
                if (firstScrTimeUs == -9223372036854775807L) {
                    byte[] emptyBytes = ArrayUtil.EMPTY_BYTES;
                    int readLength = emptyBytes.length;
                    buffer.reset(0, emptyBytes);
                    psScanner.done = true;
                    ((DefaultExtractorInput) input).resetPeekPosition();
                    return 0;
                }
                TimestampAdjuster scannerAdjuster = psScanner.timestampAdjuster;
                // The first SCR goes through adjustTimestamp, then the last SCR with the same
                // offset, and the duration is their difference.
                long startTimeUs = scannerAdjuster.adjustTimestamp(firstScrTimeUs);
                // E.g. SCRs that adjust to 1,000,000 and 61,000,000 us give a durationUs of
                // 60,000,000.
                psScanner.durationUs = scannerAdjuster.adjustTimestamp(psScanner.lastScrTimeUs) - startTimeUs;
                byte[] emptyBytes = ArrayUtil.EMPTY_BYTES;
                int readLength = emptyBytes.length;
                buffer.reset(0, emptyBytes);
                psScanner.done = true;
                ((DefaultExtractorInput) input).resetPeekPosition();
                return 0;
            }
        }
        // Sent once: after the scan for a known length, or on the first call when the length is
        // unknown.
        if (!this.outputSeekMapSent) {
            this.outputSeekMapSent = true;
            long durationUs;
            durationUs = psScanner.durationUs;
            if (durationUs != -9223372036854775807L) {
                TimestampAdjuster timestampAdjuster = psScanner.timestampAdjuster;
                // With a duration, seeks are served by a timestamp search over the input that
                // reads SCRs through the scanner's adjuster.
                this.timestampSeeker =
                        new TimestampSeeker(
                                new PsPacketReader(9),
                                new ScrTimestampReader(timestampAdjuster),
                                durationUs,
                                durationUs + 1,
                                MPEG_START_TIME_US,
                                inputLength,
                                188L,
                                1000);
                this.output.seekMap(this.timestampSeeker.seekMap);
            } else {
                // Without a duration, an unseekable map is sent that carries the unset duration
                // sentinel.
                extractorOutput.seekMap(
                        new UnseekableSeekMap(durationUs, MPEG_START_TIME_US));
            }
        }

        TimestampSeeker timestampSeeker = this.timestampSeeker;
        // While a seek is pending, its result is returned as is and no packet is parsed.
        if (timestampSeeker != null && timestampSeeker.seekOperationParams != null) {
            return timestampSeeker.read(input, seekPosition);
        }
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
        defaultExtractorInput.peekPosition = 0;

        long bytesLeft;
        if (inputLength != -1L) {
            bytesLeft = inputLength - defaultExtractorInput.getPosition();
        } else {
            bytesLeft = -1L;
        }
        // At a known length, fewer than four bytes left ends reading. Otherwise readFully may hit
        // end of input on the start code, which also returns -1.
        if (bytesLeft == -1L || bytesLeft >= 4) {
            if (defaultExtractorInput.readFully(this.packetBuffer.data, 0, 4, true)) {
                this.packetBuffer.setPosition(0);

                int startCode = this.packetBuffer.readInt();

                if (startCode == MPEG_PROGRAM_END_CODE) {
                    // Program end code.
                    return -1;
                }
                if (startCode == PACK_START_CODE) {
                    // Reads the 10 bytes after the start code; the low three bits of the last one
                    // add stuffing to the 14-byte header, e.g. a value of 2 advances 16.
                    defaultExtractorInput.readFully(this.packetBuffer.data, 0, 10, false);
                    this.packetBuffer.setPosition(9);
                    int packStuffingLength = 14 + (packetBuffer.readUnsignedByte() & 0x07);
                    defaultExtractorInput.advancePeekPosition(packStuffingLength, false);
                    return 0;
                }
                if (startCode == SYSTEM_HEADER_START_CODE) {
                    defaultExtractorInput.readFully(this.packetBuffer.data, 0, 2, false);
                    this.packetBuffer.setPosition(0);
                    // The length field counts bytes after itself, so 6 covers the start code and
                    // the field; e.g. 12 gives 18.
                    int headerLength = packetBuffer.readUnsignedShort() + 6;
                    defaultExtractorInput.advancePeekPosition(headerLength, false);
                    return 0;
                }
                // Bytes without the 0x000001 prefix are stepped over one at a time until a start
                // code lines up.
                if ((startCode >> 8) != 0x000001) {
                    // Not a packet start code.
                    defaultExtractorInput.advancePeekPosition(1, false);
                    return 0;
                }
                int streamId = startCode & 0xFF;

                PesReader pesReader = (PesReader) this.tracks.get(streamId);
                // Readers are created only before tracksEnded; after that, packets with unknown
                // ids are skipped.
                if (!this.tracksEnded) {
                    if (pesReader == null) {
                        ElementaryStreamReader elementaryStreamReader = null;
                        // Private stream 1 counts as audio; ids 0xC0-0xDF are MPEG audio,
                        // 0xE0-0xEF are H.262 video, and any other id gets no reader.
                        if (streamId == PRIVATE_STREAM_1) {
                            elementaryStreamReader = new PrivateStreamReader(0, 0, null, "video/mp2p");
                            this.hasAudio = true;
                            this.scanStartPosition = defaultExtractorInput.position;
                        } else if ((startCode & 0xE0) == AUDIO_STREAM) {
                            elementaryStreamReader = new MpegAudioReader(0, null, "video/mp2p");
                            this.hasAudio = true;
                            this.scanStartPosition = defaultExtractorInput.position;
                        } else if ((startCode & 0xF0) == VIDEO_STREAM) {
                            elementaryStreamReader = new H262Reader(null, "video/mp2p");
                            this.hasVideo = true;
                            this.scanStartPosition = defaultExtractorInput.position;
                        }
                        if (elementaryStreamReader != null) {
                            TrackIdGenerator trackIdGenerator =
                                    new TrackIdGenerator(Integer.MIN_VALUE, streamId, MAX_STREAM_ID_PLUS_ONE);
                            // Tracks are registered on the output before the PesReader is stored,
                            // so later packets with this id reach it.
                            elementaryStreamReader.createTracks(this.output, trackIdGenerator);
                            TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
                            pesReader = new PesReader(elementaryStreamReader, timestampAdjuster);
                            this.tracks.put(streamId, pesReader);
                        }
                    }
                    // E.g. with both audio and video found and the last new track at 40000,
                    // discovery ends past 48192; otherwise it ends past 1048576.
                    long maxSearchPosition =
                            this.hasAudio && this.hasVideo
                                    ? (8192L + this.scanStartPosition)
                                    : MAX_SEARCH_LENGTH;

                    if (defaultExtractorInput.position > maxSearchPosition) {
                        this.tracksEnded = true;
                        this.output.endTracks();
                    }
                }
                defaultExtractorInput.readFully(this.packetBuffer.data, 0, 2, false);
                this.packetBuffer.setPosition(0);

                // The PES length counts bytes after the length field, so 6 covers the start code
                // and the field; e.g. 2000 gives 2006.
                int pesLength = packetBuffer.readUnsignedShort() + 6;

                if (pesReader == null) {
                    defaultExtractorInput.advancePeekPosition(pesLength, false);
                    return 0;
                }
                this.packetBuffer.reset(pesLength);
                // The whole packet is peeked into packetBuffer, and parsing starts at byte 6, just
                // after the length field.
                defaultExtractorInput.peekFully(this.packetBuffer.data, 0, pesLength, false);
                this.packetBuffer.setPosition(6);

                // Parse the PES header and hand the payload to the stream reader.
                TimestampAdjuster pesAdjuster = pesReader.timestampAdjuster;
                ParsableBitArray pesScratch = pesReader.pesScratch;
                // Copies the three fixed header bytes: the first flags byte, the PTS/DTS flags
                // byte and the extended header length.
                this.packetBuffer.readBytes(pesScratch.data, 0, 3);
                pesScratch.setPosition(0);
                pesScratch.skipBits(8);
                pesReader.ptsFlag = pesScratch.readBit();
                pesReader.dtsFlag = pesScratch.readBit();
                pesScratch.skipBits(6);
                int extendedHeaderLength = pesScratch.readBits(8);
                // Copies at most as many header bytes as pesScratch holds, then skips the rest,
                // clamped to the buffer limit.
                int headerBytesToCopy = Math.min(extendedHeaderLength, pesScratch.data.length);
                this.packetBuffer.readBytes(pesScratch.data, 0, headerBytesToCopy);
                this.packetBuffer.setPosition(
                        Math.min(
                                this.packetBuffer.position + (extendedHeaderLength - headerBytesToCopy),
                                this.packetBuffer.limit));
                pesScratch.setPosition(0);
                long timeUs;
                if (pesReader.ptsFlag) {
                    pesScratch.skipBits(4);
                    // The 33-bit PTS is split 3/15/15 with a marker bit after each part, and is
                    // rejoined as high<<30 | middle<<15 | low.
                    long ptsHigh = pesScratch.readBits(3);
                    pesScratch.skipBits(1);
                    int ptsMiddle = pesScratch.readBits(15) << 15;
                    pesScratch.skipBits(1);
                    long ptsLow = pesScratch.readBits(15);
                    pesScratch.skipBits(1);
                    // Only the first DTS after creation or a seek goes to the shared adjuster,
                    // ahead of the PTS; the adjusted DTS itself is discarded.
                    if (!pesReader.seenFirstDts && pesReader.dtsFlag) {
                        pesScratch.skipBits(4);
                        int dtsHigh = pesScratch.readBits(3);
                        pesScratch.skipBits(1);
                        int dtsMiddle = pesScratch.readBits(15) << 15;
                        pesScratch.skipBits(1);
                        long dtsLow = pesScratch.readBits(15);
                        pesScratch.skipBits(1);
                        pesAdjuster.adjustTimestamp(dtsMiddle | (long) dtsHigh << 30 | dtsLow);
                        pesReader.seenFirstDts = true;
                    }
                    timeUs = pesAdjuster.adjustTimestamp(ptsHigh << 30 | ptsMiddle | ptsLow);
                } else {
                    // Packets without a PTS are given time 0.
                    timeUs = 0L;
                }
                ElementaryStreamReader reader = pesReader.reader;
                // The stream reader receives each PES payload as one whole packet: started,
                // consumed from the current buffer position, then finished.
                reader.packetStarted(4, timeUs);
                reader.consume(this.packetBuffer);
                reader.packetFinished(false);
                // Restores the limit to the full array after it was reset to pesLength.
                this.packetBuffer.setLimit(packetBuffer.data.length);

                return 0;
            }
        }
        return -1;
    }
}
