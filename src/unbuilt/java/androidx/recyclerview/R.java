package androidx.recyclerview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 2130969182;
        public static int fastScrollHorizontalThumbDrawable = 2130969183;
        public static int fastScrollHorizontalTrackDrawable = 2130969184;
        public static int fastScrollVerticalThumbDrawable = 2130969185;
        public static int fastScrollVerticalTrackDrawable = 2130969186;
        public static int layoutManager = 2130969389;
        public static int recyclerViewStyle = 2130969756;
        public static int reverseLayout = 2130969767;
        public static int spanCount = 2130969880;
        public static int stackFromEnd = 2130969901;

        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165467;
        public static int fastscroll_margin = 2131165468;
        public static int fastscroll_minimum_range = 2131165469;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165518;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165519;
        public static int item_touch_helper_swipe_escape_velocity = 2131165520;

        private dimen() {}
    }

    public static final class id_2 {
        public static int item_touch_helper_previous_elevation = 2131362618;

        private id_2() {}
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969389, 2130969767, 2130969880, 2130969901};

        private styleable() {}
    }
}
