package com.jalnono.eccore.preferences;

public class VersionComparator {
    /**
     * Returns -1, 0 or 1; an empty right side always compares equal. Every part must be an integer
     * or parseInt throws.
     */
    public static int compare(String left, String right) {
        if (right.equals("") || left.equals(right)){
            return 0;
        }

        // compare the dot-separated parts of both versions numerically, one by one
        int result;
        int i = 0;
        int j = 0;
        do {
            // compute next index of separator "."
            int leftDot = left.indexOf('.', i);
            int rightDot = right.indexOf('.', j);

            // substring from index to the explicit or
            // implicit separator "." or end
            Integer left_part = Integer.parseInt (leftDot < 0 ?
                    left.substring(i) :
                    left.substring(i, leftDot));
            Integer right_part = Integer.parseInt((rightDot < 0 ?
                    right.substring(j) :
                    right.substring(j, rightDot)));

            // compare the parts of both versionStrings, if they are differ,
            // it's all clear, we won't need to check the next parts
            result = left_part.compareTo(right_part);

            // exclude separator char "."
            i = leftDot + 1;
            // A part with no following dot resets its index to 0, which ends the loop.
            j = rightDot + 1;
        } while (result == 0 && i > 0 && j > 0);

        // when one version has more parts, it is greater only if
        // one of its remaining parts is non-zero
        if (result == 0) {
            // i > j means left still has parts: "1.2.0" against "1.2" gives 0, "1.2.1" against
            // "1.2" gives 1.
            if (i > j) {
                result = containsNonZeroValue (left, i) ? 1 : 0;
            } else if (i < j) {
                result = containsNonZeroValue (right, j) ? -1 : 0;
            }
        }

        return result;
    }

    private static boolean containsNonZeroValue(String s, int i) {
        while(i < s.length()) {
            char ch = s.charAt(i);
            // Dots are skipped so only digits decide, e.g. ".0.0" holds no non-zero part.
            if (ch != '0' && ch != '.') {
                return true;
            }
            i++;
        }

        return false;
    }
}
