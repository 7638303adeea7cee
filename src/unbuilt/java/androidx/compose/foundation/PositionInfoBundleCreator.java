/*
 * Rebuilds a player position info object from a Bundle and also carries two static helpers: one
 * records a boolean inspector property, one puts two int entries in a map.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;

import java.util.HashMap;

public final class PositionInfoBundleCreator implements Bundleable.Creator {
   public static ValueElementSequence inspectBooleanProperty(boolean value, ValueElementSequence sequence, String label, InspectorInfo inspectorInfo) {
      sequence.set(label, value);
      return inspectorInfo.getProperties();
   }

   /**
    * If both keys are equal, the second value overwrites the first in the map.
    */
   public static void putIntEntries(int first, int second, String firstKey, String secondKey, HashMap map) {
      map.put(firstKey, first);
      map.put(secondKey, second);
   }

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      return Player.PositionInfo.a(bundle);
   }
}
