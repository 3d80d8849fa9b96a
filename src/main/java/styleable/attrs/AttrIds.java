/*
 * Holds five constant int arrays, groups A to E, for other code to read; nothing here uses them.
 * The arrays are public and shared, so their order and contents must stay as callers expect.
 */
package styleable.attrs;

public abstract class AttrIds {
    public static final int[] ATTRS_GROUP_A = new int[]{16843173, 16843551, 16844359, 2130968662, 2130969306};

    public static final int[] ATTRS_GROUP_B = new int[]{2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
            2130969189, 2130969190};

    public static final int[] ATTRS_GROUP_C = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969182,
            2130969191, 2130969194, 2130969195, 2130970470};

    public static final int[] ATTRS_GROUP_D = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Group E repeats 16843173, the first entry of group A.
     */
    public static final int[] ATTRS_GROUP_E = new int[]{16843173, 16844052};
}
