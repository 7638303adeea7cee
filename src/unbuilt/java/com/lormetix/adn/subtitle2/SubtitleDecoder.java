/*
 * Decodes one sample of segment-structured bitmap subtitles into image cues. parse optionally
 * inflates the input, then walks it as a chain of segments, each a one-byte type followed by a
 * two-byte length. decodeSegment routes palette, object and page composition segments into one
 * shared DecoderState, and a 0x80 segment turns what has accumulated into a cue and clears it. All
 * cues from the sample go to the consumer in a single MelraNoHeaderData.
 */
package com.lormetix.adn.subtitle2;

import android.graphics.Bitmap;

import com.lormetix.adn.subtitle.MelraNoHeaderData;
import com.lormetix.adn.subtitle.SubtitleParser;
import com.lormetix.adn.util.ByteParser;
import com.lormetix.adn.util.MathUtil;
import com.lormetix.adn.util.ResultConsumer;
import com.lormetix.adn.data.BlockCipher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

/**
 * 解码
 */
public final class SubtitleDecoder implements SubtitleParser {

    /**
     * Reads the current sample. It is re-pointed at outputBuffer's bytes when the input was
     * inflated.
     */
    public final ByteParser inputBuffer;
    public final ByteParser outputBuffer;
    public final DecoderState state;

    /**
     * Created on the first parse and reused for later samples rather than built per call.
     */
    public Inflater inflater;

    public SubtitleDecoder() {
        inputBuffer = new ByteParser();
        outputBuffer = new ByteParser();
        state = new DecoderState();
    }

    @Override
    public int getMode() {
        return 2;
    }

    /**
     * The input limit is offset + length because reset takes an end index and reading then starts
     * at offset. The loop needs at least three bytes for a segment header, so shorter trailing
     * bytes are ignored. State is reset first so nothing carries over from an earlier sample.
     */
    @Override
    public void parse(byte[] data, int offset, int length, SubtitleParser.Options options, ResultConsumer output) {
        inputBuffer.reset(data, offset + length);
        inputBuffer.setPosition(offset);
        if (inflater == null) inflater = new Inflater();
        if (MathUtil.maybeInflate(inputBuffer, outputBuffer, inflater)){
            inputBuffer.reset(outputBuffer.getData(),outputBuffer.limit());
        }

        state.reset();

        ArrayList<BlockCipher> cues = new ArrayList<>();
        while (inputBuffer.bytesLeft() >= 3){
            BlockCipher cue = decodeSegment(inputBuffer, state);
            if (cue != null){
                cues.add(cue);
            }
        }

        output.accept(new MelraNoHeaderData
                (cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Reads one segment header and dispatches on its type, then moves the position to the start of
     * the next segment even when a handler read fewer bytes. If the declared length runs past the
     * limit, the position jumps to the limit so the caller's loop ends, and null is returned.
     * Unknown types are skipped whole.
     */
    public static BlockCipher decodeSegment(ByteParser data, DecoderState state) {
        int limit = data.limit();
        int segmentType = data.readUnsignedByte();
        int segmentLength = data.readUnsignedShort();

        int nextSegmentStartPosition = data.getPosition() + segmentLength;
        if (nextSegmentStartPosition > limit) {
            data.setPosition(limit);

            return null;
        }
        BlockCipher cue = null;
        switch (segmentType){
            case 0x14: state.parsePalette(data, segmentLength);
                break;
            case 0x15: state.parseObjectData(data, segmentLength);
                break;
            case 0x16: state.parsePageComposition(data, segmentLength);
                break;
            // Only this type yields a cue. Resetting afterwards makes the next cue start with
            // empty sizes, empty bitmap data and no palette.
            case 0x80:
                cue = state.buildCue();
                state.reset();
                break;
                default:
                    break;
        }
        // Set the data to start from the next segment.
        data.setPosition(nextSegmentStartPosition);
        return cue;
    }

    /**
     * Accumulates the pieces of one cue across segments. Page composition gives display size and
     * bitmap origin, object segments give bitmap size and run-length data, and the palette gives
     * ARGB colors.
     */
    public static final class DecoderState {

        public int displayHeight;
        public int bitmapY;
        public int bitmapWidth;
        public int bitmapHeight;
        public int bitmapX;
        public final ByteParser objectData;
        /**
         * Holds 256 ARGB entries indexed by an unsigned byte, so every index from 0 to 255 fits.
         */
        public final int[] palette;
        public boolean hasPalette;
        public int displayWidth;

        public DecoderState() {
            objectData = new ByteParser();
            palette = new int[256];
        }

        /**
         * After three skipped bytes, a flag byte with bit 0x80 set starts a new bitmap. A 24-bit
         * length follows that also counts the width and height, so a length of 104 sizes
         * objectData for 100 bytes. Segments without that bit append to the open buffer. At most
         * the bytes left in both the segment and the buffer are copied, and any extra segment
         * bytes are skipped by decodeSegment.
         */
        public final void parseObjectData(ByteParser data, int length){
            if (length < 4)return;
            data.skipBytes(3);
            boolean isMultiSegment = (data.readUnsignedByte() & 0x80) != 0;

            length -= 4;
            if (isMultiSegment){
                // Seven more bytes are needed: three for the length and two each for width and
                // height.
                if (length < 7)return;

                int dataLength = data.readUnsignedInt24();
                if (dataLength < 4)return;

                bitmapWidth = data.readUnsignedShort();
                bitmapHeight = data.readUnsignedShort();
                objectData.reset(dataLength - 4);
                length -= 7;
            }

            int position = objectData.getPosition();
            int limit = objectData.limit();
            if (position >= limit || length <= 0)return;

            int bytesToRead = Math.min(length, limit - position);
            data.readBytes(objectData.getData(), position, bytesToRead);
            objectData.setPosition(position + bytesToRead);
        }

        /**
         * 显示区域的宽高以及最终字幕显示的位置
         */
        public final void parsePageComposition(ByteParser data, int length) {
            // The 19 bytes are width and height (2 each), 11 skipped bytes, then bitmap x and y (2
            // each).
            if (length < 19)return;
            displayWidth = data.readUnsignedShort();
            displayHeight = data.readUnsignedShort();
            data.skipBytes(11);
            bitmapX = data.readUnsignedShort();
            bitmapY = data.readUnsignedShort();
        }

        /**
         * 解析调色板
         */
        public final void parsePalette(ByteParser data, int length) {
            // A palette segment is 2 header bytes plus 5 bytes per entry, so length % 5 must be 2.
            // A length of 12 gives 12 / 5 = 2 entries. The table is cleared first, so any index
            // that is not listed stays 0.
            if (length % 5 != 2)return;
            data.skipBytes(2);

            Arrays.fill(palette, 0);

            int nbEntries  = length / 5;

            for (int i = 0; i < nbEntries; i++){
                int index = data.readUnsignedByte();
                int y = data.readUnsignedByte();
                int cr = data.readUnsignedByte();
                int cb = data.readUnsignedByte();
                int alpha = data.readUnsignedByte();
                // Y, Cr and Cb are converted to RGB with fixed coefficients, and the result can
                // leave the byte range. For example, Y 250 with Cr 200 gives r = 350.9, which
                // becomes 255. Alpha goes unchanged into the top byte.
                double r = y + (cr -128) * 1.4020;
                double g = y - (cb -128) * .34414 - (cr - 128) * .71414;
                double b = y + (cb -128) * 1.772;
                // Also clamp each component into the [0, 255] range.
                palette[index] = (alpha << 24 )| (MathUtil.clamp((int) r, 0, 255) << 16)
                        | (MathUtil.clamp((int)g,0,255) << 8) | MathUtil.clamp((int) b,0,255);



            }
            hasPalette = true;
        }

        /**
         * 重置各种状态
         */
        public void reset() {
            // The palette array is not cleared here. Setting hasPalette to false is what keeps
            // buildCue from using an old palette.
            displayWidth = 0;
            displayHeight = 0;

            bitmapX = 0;
            bitmapY = 0;

            bitmapWidth = 0;
            bitmapHeight = 0;

            objectData.reset(0);

            hasPalette = false;
        }

        /**
         * Returns null unless the display and bitmap sizes are nonzero, a palette was seen, and
         * objectData was filled exactly to its limit. It then rewinds and run-length decodes
         * palette colors until width * height pixels are written.
         */
        public BlockCipher buildCue() {
            if (displayWidth == 0 || displayHeight == 0
                    || bitmapWidth == 0 || bitmapHeight == 0
                    || objectData.limit() == 0|| objectData.getPosition() != objectData.limit()
                    || !hasPalette){
                return null;
            }
            objectData.setPosition(0);

            final int[] colors = new int[bitmapWidth * bitmapHeight];
            int colorsIndex = 0;
            while (colorsIndex < colors.length){
                int colorIndex = objectData.readUnsignedByte();

                // A nonzero byte is one pixel of that palette color. A zero byte introduces a run
                // code, and a zero run code writes nothing.
                if (colorIndex != 0){
                    colors[colorsIndex ++] = palette[colorIndex];
                }else {
                    int switchBit = objectData.readUnsignedByte();
                    if (switchBit != 0){
                        // Bit 0x40 selects a 14-bit length that uses the next byte. Bit 0x80
                        // selects an explicit color index, otherwise palette[0] is used. For the
                        // bytes 00 C1 05 07 the run is (1 << 8) | 5 = 261 pixels of palette[7].
                        int runLength = (switchBit & 0x40) == 0 ?  (switchBit & 0x3F)
                                : ((switchBit & 0x3F) << 8) |objectData.readUnsignedByte();

                        int color = (switchBit & 0x80) == 0 ? palette[0]
                                : palette[objectData.readUnsignedByte()];

                        final int limit = colorsIndex + runLength;
                        Arrays.fill(colors, colorsIndex, limit, color);
                        colorsIndex = limit;
                    }
                }

            }

            Bitmap bitmap = Bitmap.createBitmap(colors, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            // Position, line, size and height are fractions of the display size. For example,
            // bitmapX 480 on a display 1920 wide gives a position of 0.25.
            return new BlockCipher.Builder().setBitmap(bitmap)
                    .setPosition((float) bitmapX / displayWidth).setPositionAnchor(0)
                    .setLine((float)bitmapY / displayHeight, 0)
                    .setLineAnchor(0)
                    .setSize((float)bitmapWidth / displayWidth)
                    .setBitmapHeight((float)bitmapHeight / displayHeight).build();

        }

    }
}
