package app.util;

import java.util.ArrayList;
import java.util.List;

public class IntArrays {

    /**
     * Maps each element to the number of its run of equal adjacent values.
     */
    public static int[] groupIndices(int[] array) {
        int[] result = new int[array.length];
        if (array.length == 0) return result;
        // The empty case returned above, so array[0] exists; e.g. [5,5,7,5] gives [0,0,1,2].
        int lastValue = array[0];
        int group = 0;
        result[0] = group;
        for (int i = 1; i < array.length; i++) {
            if (array[i] != lastValue) group++;
            lastValue = array[i];
            result[i] = group;
        }
        return result;
    }

    /**
     * Drops every element that equals the one before it.
     */
    public static int[] removeAdjacentDuplicates(int[] array) {
        // Only adjacent repeats are dropped; e.g. [3,3,4,3] gives [3,4,3].
        List<Integer> list = new ArrayList<>();
        int lastValue = -1;
        for (int i : array) {
            if (list.isEmpty() || lastValue != i) list.add(i);
            lastValue = i;
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) result[i] = list.get(i);
        return result;
    }

}
