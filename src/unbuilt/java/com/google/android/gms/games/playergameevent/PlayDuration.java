/*
 * Holds a non-negative length of play as whole seconds plus a nanosecond part, and writes it to a
 * parcel by field id so PlayDurationCreator can rebuild it. The constructor checks both parts, so
 * every instance, including one read back from a parcel, has seconds of at least 0 and nanos from
 * 0 to 999,999,999. Equality and hashing both use this pair of values.
 */
package com.google.android.gms.games.playergameevent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.games.internal.zzg;

@SafeParcelable.Class(creator = "PlayDurationCreator")
public final class PlayDuration extends zzg {
   @NonNull
   public static final Parcelable.Creator<PlayDuration> CREATOR = new PlayDurationCreator();

   @SafeParcelable.Field(id = 1, getter = "getSeconds")
   private final long seconds;

   @SafeParcelable.Field(id = 2, getter = "getNanos")
   private final int nanos;

   /**
    * Throws IllegalArgumentException from the checks below when either part is out of range;
    * nothing normalizes the values, so 1.5 seconds must be passed as (1, 500000000), not (0,
    * 1500000000).
    */
   @SafeParcelable.Constructor
   public PlayDuration(@SafeParcelable.Param(id = 1) @IntRange(from = 0L) long seconds, @SafeParcelable.Param(id = 2) @IntRange(from = 0L, to = 999999999L) int nanos) {
      Preconditions.checkArgument(seconds >= 0L, "seconds must be non-negative");
      Preconditions.checkArgument(nanos >= 0 && nanos <= 999999999, "nanos must be between 0 and 999,999,999");
      this.seconds = seconds;
      this.nanos = nanos;
   }

   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayDuration)) {
         return false;
      } else {
         PlayDuration duration = (PlayDuration)other;
         return this.seconds == duration.seconds && this.nanos == duration.nanos;
      }
   }

   @IntRange(from = 0L, to = 999999999L)
   public final int getNanos() {
      return this.nanos;
   }

   @IntRange(from = 0L)
   public final long getSeconds() {
      return this.seconds;
   }

   public final int hashCode() {
      long value = this.seconds;
      // Folds the 64-bit seconds into 32 bits, then mixes in nanos; for example, seconds 5 and
      // nanos 7 give 5 * 31 + 7 = 162.
      return (int)(value ^ value >>> 32) * 31 + this.nanos;
   }

   @NonNull
   public final String toString() {
      return Objects.toStringHelper(this).add("seconds", this.seconds).add("nanos", this.nanos).toString();
   }

   public final void writeToParcel(@NonNull Parcel parcel, int flags) {
      // Ids 1 and 2 must match the cases in PlayDurationCreator; the header records the object's
      // length so a reader can skip fields it does not know.
      int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeLong(parcel, 1, this.getSeconds());
      SafeParcelWriter.writeInt(parcel, 2, this.getNanos());
      SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
   }
}
