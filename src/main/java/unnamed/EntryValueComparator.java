/*
 * Sorts map entries of Integer to Integer by value, largest first.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Map.Entry<Integer, Integer> lEntry = (Map.Entry<Integer, Integer>) lhs;
        Map.Entry<Integer, Integer> rEntry = (Map.Entry<Integer, Integer>) rhs;

        // For values 3 and 5 this returns 5 - 3 = 2, so the 5 entry sorts first.
        return rEntry.getValue() - lEntry.getValue();
    }

    private EntryValueComparator() {
    }

    /**
     * The byte argument is ignored.
     */
    public EntryValueComparator(byte unused) {
        this();
    }

}
