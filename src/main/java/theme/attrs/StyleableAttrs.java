/*
 * Holds thirty-two fixed int arrays, each built once at class load. Every array is in strictly
 * ascending order with no repeats, and the lower-valued entries come first. Many values appear in
 * more than one array, often at a different position in each. When such an array is passed to
 * obtainStyledAttributes, as ThemeOverlayUtils does with its own arrays, each value's position
 * becomes its TypedArray index. The element order therefore decides which index a reader must use.
 */
package theme.attrs;

public abstract class StyleableAttrs {
    /**
     * Each field is a bare public array, so any index a reader uses must stay in step with the
     * element order written in the static block below.
     */
    public static final int[] commonAttrs;
    public static final int[] badgeAttrs;
    public static final int[] colorAttrs;
    public static final int[] dimenAttrs;
    public static final int[] sheetAttrs;
    public static final int[] iconAttrs;
    public static final int[] tabAttrs;
    public static final int[] textAttrs;
    public static final int[] rippleAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] switchAttrs;
    public static final int[] dialogAttrs;
    public static final int[] menuAttrs;
    public static final int[] seekBarAttrs;
    public static final int[] progressAttrs;
    public static final int[] pickerAttrs;
    public static final int[] sliderAttrs;
    public static final int[] chipAttrs;
    public static final int[] carouselAttrs;
    public static final int[] dividerAttrs;
    public static final int[] stateAttrs;
    public static final int[] listAttrs;
    public static final int[] navAttrs;
    public static final int[] pageAttrs;
    public static final int[] cardAttrs;
    public static final int[] popupAttrs;
    public static final int[] wheelAttrs;
    public static final int[] tooltipAttrs;
    public static final int[] cornerAttrs;
    public static final int[] strokeAttrs;
    public static final int[] gestureAttrs;
    public static final int[] switchPrefAttrs;

    static {
        // commonAttrs has nine entries, at indices 0 to 8. Its three smallest values come first,
        // so 2130969074 sits at index 3. A new value must go at its sorted place, and that shifts
        // the index of every later entry.
        commonAttrs = new int[]{16842964, 16843919, 16844096, 2130969074, 2130969111, 2130969386, 2130969387, 2130969388, 2130970271};
        badgeAttrs = new int[]{2130969382, 2130969383, 2130969384};
        colorAttrs = new int[]{2130968689, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130969226, 2130969227, 2130969500, 2130970030, 2130970034, 2130970485, 2130970486};
        dimenAttrs = new int[]{16843039, 16843040, 16843840, 2130968697, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968736, 2130968737, 2130968738, 2130968739, 2130969202, 2130969444, 2130969449, 2130969451, 2130970046, 2130970048, 2130970049, 2130970052, 2130970194, 2130970202, 2130970207};
        // sheetAttrs has 42 entries; 16842804, its first value, is also the first value of
        // listAttrs and switchPrefAttrs.
        sheetAttrs = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968801, 2130968802, 2130968806, 2130968807, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968825, 2130968826, 2130968827, 2130968829, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130969093, 2130969214, 2130969231, 2130969236, 2130970139, 2130970194, 2130970202, 2130970214, 2130970380, 2130970391};
        iconAttrs = new int[]{2130968834, 2130968837};
        tabAttrs = new int[]{2130968835, 2130969480, 2130970173};
        textAttrs = new int[]{2130968850, 2130968851, 2130968852, 2130968963, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969128, 2130969196, 2130969503, 2130970144, 2130970146, 2130970272, 2130970417, 2130970419, 2130970420, 2130970428, 2130970431, 2130970437};
        rippleAttrs = new int[]{2130969323, 2130969324};
        spinnerAttrs = new int[]{2130968728, 2130968729};
        // switchAttrs holds only the first value of spinnerAttrs, so index 0 reads the same id
        // from either array.
        switchAttrs = new int[]{2130968728};
        dialogAttrs = new int[]{16843017, 16843264, 2130969198};
        menuAttrs = new int[]{16843296, 16843916, 2130970222, 2130970223, 2130970224, 2130970225};
        seekBarAttrs = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968697, 2130968698, 2130968980, 2130969074, 2130969230, 2130969232, 2130969233, 2130969234, 2130969237, 2130969238, 2130970139, 2130970194, 2130970202, 2130970278, 2130970279, 2130970436};
        progressAttrs = new int[]{16842766, 2130968799, 2130970172, 2130970229};
        pickerAttrs = new int[]{16843277, 2130969010, 2130969011, 2130969012, 2130969013, 2130970026, 2130970124, 2130970516, 2130970517, 2130970518};
        sliderAttrs = new int[]{16843191, 16843192, 16843193, 16843194, 2130969274, 2130969287, 2130969288, 2130969295, 2130969296, 2130969300};
        chipAttrs = new int[]{16843015, 2130968769, 2130968772, 2130968774, 2130968775, 2130968781, 2130968791, 2130968808, 2130969097, 2130969106, 2130970482};
        // Both values of carouselAttrs are also in chipAttrs, at chip indices 5 and 10. The same
        // id is therefore read at a different index depending on which array was used.
        carouselAttrs = new int[]{2130968781, 2130970482};
        // The pair 2130970194, 2130970202, which alone makes up dividerAttrs, is also present and
        // adjacent in dimenAttrs, sheetAttrs, seekBarAttrs, wheelAttrs, tooltipAttrs and
        // gestureAttrs.
        dividerAttrs = new int[]{2130970194, 2130970202};
        stateAttrs = new int[]{16843958, 16844159, 2130969390};
        // listAttrs and stateAttrs share their values at indices 1 and 2 but differ at index 0.
        listAttrs = new int[]{16842804, 16844159, 2130969390};
        navAttrs = new int[]{2130969414, 2130969416, 2130970019, 2130970287, 2130970418};
        // The single value of pageAttrs is also tabAttrs' entry at index 1.
        pageAttrs = new int[]{2130969480};
        cardAttrs = new int[]{2130968735};
        popupAttrs = new int[]{2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986};
        wheelAttrs = new int[]{16843039, 16843040, 16843840, 2130968697, 2130968730, 2130968967, 2130970194, 2130970202};
        tooltipAttrs = new int[]{16843039, 2130968642, 2130968671, 2130968694, 2130968697, 2130968698, 2130969074, 2130969498, 2130970194, 2130970202};
        // cornerAttrs has sixteen entries; its twelve lower-valued ones fill indices 0 to 11, so
        // its first higher-valued entry is at index 12.
        cornerAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969183, 2130969194, 2130970340, 2130970389};
        strokeAttrs = new int[]{2130970384};
        // gestureAttrs, with 72 entries at indices 0 to 71, is the largest array here. Its two
        // values 2130970194 and 2130970202 sit at indices 60 and 61.
        gestureAttrs = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969098, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969107, 2130969108, 2130969112, 2130969209, 2130969210, 2130969211, 2130969212, 2130969218, 2130969220, 2130969222, 2130969223, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970075, 2130970076, 2130970077, 2130970100, 2130970101, 2130970102, 2130970194, 2130970202, 2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 2130970258, 2130970259, 2130970291, 2130970292, 2130970293};
        switchPrefAttrs = new int[]{16842804, 2130969091, 2130969092};
    }
}
