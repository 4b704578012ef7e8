package android.support.v7.recyclerview;

public final class R {
    /**
     * Attribute indices of the RecyclerView styleable.
     */
    public static final class styleable {
        /**
         * The index constants below are positions in this array. For example, spanCount = 3
         * selects 2130772067.
         */
        public static final int[] RecyclerView = {
                16842948, 16842993, 2130772066, 2130772067,
                2130772068, 2130772069
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
