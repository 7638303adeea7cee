/*
 * Immutable metadata entry holding byte offsets and sizes for a still photo and a video stored in
 * one file, plus the photo's presentation timestamp. The five fields are set once in the
 * constructor and together define value equality, hashing and the text form, so two entries with
 * the same five numbers are interchangeable.
 */
package com.lormetix.adn.metadata;

import androidx.annotation.Nullable;
import androidx.compose.foundation.DimensionUtils;

import com.lormetix.adn.media.Metadata;

import primitives.LongUtil;

public final class MotionPhotoMetadata implements Metadata.Entry {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(
            long photoStartPosition,
            long photoSize,
            long photoPresentationTimestampUs,
            long videoStartPosition,
            long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        return photoStartPosition == other.photoStartPosition
                && photoSize == other.photoSize
                && photoPresentationTimestampUs == other.photoPresentationTimestampUs
                && videoStartPosition == other.videoStartPosition
                && videoSize == other.videoSize;
    }

    @Override
    public int hashCode() {
        // Seeds with 527 and folds the first four fields, in order, through hashStep with
        // multiplier 31; keep the hashed fields matching those in equals so that equal entries
        // hash alike.
        int result = DimensionUtils.hashStep(
                DimensionUtils.hashStep(
                        DimensionUtils.hashStep(
                                DimensionUtils.hashStep(527, 31, photoStartPosition),
                                31, photoSize),
                        31, photoPresentationTimestampUs),
                31, videoStartPosition);
        // videoSize enters last by adding its own hash to the chained result rather than going
        // through another hashStep.
        return LongUtil.hash(videoSize) + result;
    }

    @Override
    public String toString() {
        // Lists every field by name, in declaration order, for logging; the text is not meant to
        // be parsed back.
        return "Motion photo metadata: photoStartPosition="
                + photoStartPosition
                + ", photoSize="
                + photoSize
                + ", photoPresentationTimestampUs="
                + photoPresentationTimestampUs
                + ", videoStartPosition="
                + videoStartPosition
                + ", videoSize="
                + videoSize;
    }
}
