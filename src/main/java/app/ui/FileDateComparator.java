/*
 * Orders File objects by last-modified time in ascending order for sorting; each argument is cast
 * to File, so passing any other type throws ClassCastException.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Long firstModified = ((File)first).lastModified();
      Long secondModified = ((File)second).lastModified();
      int result;
      if (firstModified == secondModified) {
         result = 0;
      } else if (firstModified == null) {
         result = -1;
      } else if (secondModified == null) {
         result = 1;
      } else {
         result = firstModified.compareTo(secondModified);
      }

      return result;
   }
}
