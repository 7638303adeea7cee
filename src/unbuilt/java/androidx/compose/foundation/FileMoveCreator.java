/*
 * Combines three unrelated roles: appending a dp's text plus a line ending to a StringBuilder,
 * moving a file as a three-argument IO function, and rebuilding a rating from a Bundle.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.unit.Dp;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOTriFunction;

public final class FileMoveCreator implements Bundleable.Creator, IOTriFunction {
   public static void appendDp(StringBuilder sb, String lineEnd, float dp) {
      sb.append(Dp.toString_impl(dp));
      sb.append(lineEnd);
   }

   @Override
   public Object apply(Object source, Object target, Object options) throws IOException {
      // Casts options to a CopyOption array; Files.move throws IOException when the move fails.
      return Files.move((Path) source, (Path) target, (CopyOption[]) options);
   }

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      return PercentageRating.b(bundle);
   }
}
