/*
 * Rebuilds a PlayDuration from a parcel by reading tagged fields up to the object's recorded end,
 * then passing them to the constructor, which checks them.
 */
package com.google.android.gms.games.playergameevent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PlayDurationCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A field missing from the parcel keeps its default of 0, which the constructor accepts.
      int nanos = 0;
      long seconds = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            seconds = SafeParcelReader.readLong(parcel, header);
            break;
         case 2:
            nanos = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are skipped rather than rejected, so a parcel with extra fields can
            // still be read.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Out-of-range values from the parcel make the constructor throw instead of producing an
      // invalid instance.
      return new PlayDuration(seconds, nanos);
   }

   public final Object[] newArray(int size) {
      return new PlayDuration[size];
   }
}
