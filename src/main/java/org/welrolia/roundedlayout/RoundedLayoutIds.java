/*
 * Holds fixed resource ids for the rounded-layout attributes, both as single ints and as one
 * styleable array, plus the position of each attribute within that array.
 */
package org.welrolia.roundedlayout;

public final class RoundedLayoutIds {

    /**
     * Each value here is the decimal form of the array entry at the same position, so 2130969432
     * equals 0x7f040358 at index 0.
     */
    public static final class AttrIds {
        public static final int rlRoundAsCircle = 2130969432;
        public static final int rlRoundBottomLeft = 2130969433;
        public static final int rlRoundBottomRight = 2130969434;
        public static final int rlRoundTopLeft = 2130969435;
        public static final int rlRoundTopRight = 2130969436;
        public static final int rlRoundedCornerRadius = 2130969437;
        public static final int rlRoundingBorderColor = 2130969438;
        public static final int rlRoundingBorderWidth = 2130969439;
        public static final int rlRoundingElevation = 2130969440;
    }

    public static final class StyleableIds {
        /**
         * The order of this array is fixed: the nine index constants below point into it, so
         * reordering or inserting an entry means shifting them too.
         */
        public static final int[] RoundedLayout = {
            0x7f040358, 0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040360
        };

        // Indices into the RoundedLayout attribute array
        public static final int RoundedLayout_rlRoundAsCircle = 0;
        public static final int RoundedLayout_rlRoundBottomLeft = 1;
        public static final int RoundedLayout_rlRoundBottomRight = 2;
        public static final int RoundedLayout_rlRoundTopLeft = 3;
        public static final int RoundedLayout_rlRoundTopRight = 4;
        public static final int RoundedLayout_rlRoundedCornerRadius = 5;
        public static final int RoundedLayout_rlRoundingBorderColor = 6;
        public static final int RoundedLayout_rlRoundingBorderWidth = 7;
        /**
         * The last index, 8, stays valid only while the array keeps its nine entries.
         */
        public static final int RoundedLayout_rlRoundingElevation = 8;
    }
}
