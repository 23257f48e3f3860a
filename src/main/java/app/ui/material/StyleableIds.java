/*
 * Holds fixed integer arrays of attribute resource ids, one public array per widget or styling
 * group, and no methods. A position inside an array is the index that pairs with that id, so
 * inserting, removing or reordering a value shifts every later index. Every array lists its values
 * in ascending order, which obtainStyledAttributes requires of any attribute array passed to it.
 * The final modifier fixes only the array reference: any code can still overwrite elements, and
 * every reader then sees the change.
 */
package app.ui.material;

/**
 * Declares no constructor, so Java supplies a public no-argument one; instances carry no state of
 * their own.
 */
public final class StyleableIds {
    /**
     * Two adjacent ids: index 0 reads 2130969121 and index 1 reads 2130969122.
     */
    public static final int[] chipGroupAttrs = new int[]{
            2130969121,
            2130969122
    };
    /**
     * 18 entries. Its last two values are exactly progressAttrs, so they sit at indices 16 and 17
     * here but at 0 and 1 there.
     */
    public static final int[] primaryAttrs = new int[]{
            16843039,
            16843840,
            2130968652,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130968667,
            2130968669,
            2130968670,
            2130968671,
            2130968978,
            2130969259,
            2130969261,
            2130969262,
            2130969265,
            2130969340,
            2130969343
    };
    /**
     * 42 entries, second in size only to themeAttrs. Index 0 is 16842804, the same value that
     * opens dialogAttrs and stateAttrs.
     */
    public static final int[] toolbarAttrs = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968717,
            2130968718,
            2130968721,
            2130968722,
            2130968724,
            2130968725,
            2130968726,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968732,
            2130968733,
            2130968734,
            2130968739,
            2130968740,
            2130968741,
            2130968743,
            2130968752,
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968905,
            2130968989,
            2130969001,
            2130969006,
            2130969321,
            2130969340,
            2130969343,
            2130969350,
            2130969467,
            2130969471
    };
    /**
     * Seven entries. 2130969338 and 2130969359 also appear in fabAttrs, at indices 4 and 6 here
     * but at 1 and 2 there.
     */
    public static final int[] buttonAttrs = new int[]{
            2130968716,
            2130968735,
            2130968736,
            2130968737,
            2130969338,
            2130969357,
            2130969359
    };
    public static final int[] switchAttrs = new int[]{
            2130968748,
            2130968751
    };
    /**
     * 2130969186 sits at index 1 here and is the only value of dividerAttrs.
     */
    public static final int[] cardAttrs = new int[]{
            2130968749,
            2130969186,
            2130969339
    };
    public static final int[] sliderAttrs = new int[]{
            2130968661,
            2130968662
    };
    /**
     * Repeats only index 0 of sliderAttrs, so index 0 reads the same id in both arrays.
     */
    public static final int[] singleSliderAttrs = new int[]{
            2130968661
    };
    public static final int[] tabAttrs = new int[]{
            2130969043,
            2130969127
    };
    public static final int[] textFieldAttrs = new int[]{
            16843017,
            16843264,
            2130968974
    };
    public static final int[] rippleAttrs = new int[]{
            16843296
    };
    /**
     * 21 entries. Indices 1 to 4 hold the same four consecutive ids as indices 0 to 3 of
     * menuAttrs.
     */
    public static final int[] bottomSheetAttrs = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968652,
            2130968653,
            2130968819,
            2130968891,
            2130969000,
            2130969002,
            2130969003,
            2130969004,
            2130969007,
            2130969008,
            2130969321,
            2130969340,
            2130969343,
            2130969387,
            2130969388
    };
    public static final int[] fabAttrs = new int[]{
            2130968715,
            2130969338,
            2130969359
    };
    public static final int[] navigationAttrs = new int[]{
            16843277,
            2130968843,
            2130968844,
            2130968845,
            2130968846,
            2130969245,
            2130969311,
            2130969559,
            2130969560,
            2130969561
    };
    public static final int[] menuAttrs = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969027,
            2130969036,
            2130969037,
            2130969044,
            2130969045,
            2130969049
    };
    /**
     * badgeAttrs and chipAttrs are separate arrays with identical contents, so writing an element
     * of one leaves the other unchanged.
     */
    public static final int[] badgeAttrs = new int[]{
            2130968702,
            2130969535
    };
    public static final int[] chipAttrs = new int[]{
            2130968702,
            2130969535
    };
    public static final int[] progressAttrs = new int[]{
            2130969340,
            2130969343
    };
    /**
     * snackbarAttrs and dialogAttrs differ only at index 0; indices 1 and 2 hold the same two ids
     * in both.
     */
    public static final int[] snackbarAttrs = new int[]{
            16843958,
            16844159,
            2130969126
    };
    public static final int[] dialogAttrs = new int[]{
            16842804,
            16844159,
            2130969126
    };
    public static final int[] timePickerAttrs = new int[]{
            2130969239,
            2130969392,
            2130969493
    };
    public static final int[] dividerAttrs = new int[]{
            2130969186
    };
    public static final int[] shapeAttrs = new int[]{
            2130968668
    };
    /**
     * Ten mostly consecutive ids with 2130968819 left out of the run; that id appears only in
     * bottomSheetAttrs.
     */
    public static final int[] motionAttrs = new int[]{
            2130968814,
            2130968815,
            2130968816,
            2130968817,
            2130968818,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130968824
    };
    /**
     * Eight entries. 16843039 at index 0 is also present in primaryAttrs, toolbarAttrs and
     * themeAttrs.
     */
    public static final int[] textAppearanceAttrs = new int[]{
            16843039,
            2130968610,
            2130968629,
            2130968649,
            2130968652,
            2130968653,
            2130968891,
            2130969192
    };
    public static final int[] colorAttrs = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968962,
            2130968971,
            2130969442,
            2130969470
    };
    public static final int[] iconAttrs = new int[]{
            2130969468
    };
    /**
     * 65 entries, the largest array. Every later position depends on all earlier ones; for
     * example, 2130969340 sits at index 55.
     */
    public static final int[] themeAttrs = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968830,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968901,
            2130968902,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968917,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273,
            2130969283,
            2130969284,
            2130969285,
            2130969301,
            2130969302,
            2130969303,
            2130969340,
            2130969343,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969396,
            2130969397,
            2130969398
    };
    /**
     * Three entries. 16842804 at index 0 also opens toolbarAttrs and dialogAttrs.
     */
    public static final int[] stateAttrs = new int[]{
            16842804,
            2130968903,
            2130968904
    };
}
