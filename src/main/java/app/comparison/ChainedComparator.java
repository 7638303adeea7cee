/*
 * Orders objects by an array of selector functions, applying each selector to both objects and
 * comparing the two results as Comparable values through Kotlin's compareValues, where null sorts
 * before any non-null value and two nulls count as equal.
 */
package app.comparison;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
   public final Function1[] comparators;

   public ChainedComparator(Function1[] comparators) {
      this.comparators = comparators;
   }

   // the first selector whose values differ decides the order
   public int compare(Object obj1, Object obj2) {
      Function1[] comparators = this.comparators;

      for (Function1 comparator : comparators) {
         // Each selector runs once per object at each step; a result that is not Comparable fails
         // the cast with ClassCastException.
         int compared = ComparisonsKt.compareValues((Comparable) comparator.invoke(obj1), (Comparable) comparator.invoke(obj2));
         if (compared != 0) {
            return compared;
         }
      }

      // Equal under every selector, or an empty selector array, gives 0.
      return 0;
   }
}
