/*
 * Holds fixed tables of int ids: each STYLEABLE_n array lists one set of ids, and the
 * STYLEABLE_n_INDEX_k constants after some arrays give positions into their own array, so
 * STYLEABLE_n[STYLEABLE_n_INDEX_k] picks one entry. There are no methods and no changing state;
 * the arrays and constants are set up once when the class is initialized. A constant means
 * something only against the array it is named after, because the same id sits at different
 * positions in different arrays. Many arrays have no index constants, and several have constants
 * for only some positions.
 */
package app.ui;

/**
 * Styleable attribute sets, each followed by the indices of its attributes
 * within that set.
 */
public final class StyleableIds {

    /**
     * Twenty-nine entries, each larger than the one before, and no index constants, so a reader
     * must use literal positions: position 0 is 2130903111 and position 28 is 2130904432. Several
     * values recur elsewhere, for example 2130903484 in STYLEABLE_11, STYLEABLE_46 and
     * STYLEABLE_49, so editing this array leaves those copies unchanged.
     */
    public static final int[] STYLEABLE_1 = {2130903111, 2130903119, 2130903120, 2130903372, 2130903373, 2130903374,
            2130903375, 2130903376, 2130903377, 2130903417, 2130903443, 2130903444, 2130903484, 2130903616,
            2130903624, 2130903630, 2130903631, 2130903635, 2130903657, 2130903679, 2130903808, 2130904085,
            2130904138, 2130904149, 2130904150, 2130904279, 2130904283, 2130904418, 2130904432};

    /**
     * Length 1, so 0 is the only valid position. Its single value, 16842931, also opens
     * STYLEABLE_43, STYLEABLE_68 and STYLEABLE_101.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    /**
     * Single entry. The same value 16843071 is position 0 of STYLEABLE_27 and also appears inside
     * STYLEABLE_38, STYLEABLE_39 and STYLEABLE_41.
     */
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * Length 0: a loop over it runs zero times and any indexed read throws
     * ArrayIndexOutOfBoundsException. It is a separate object from the empty STYLEABLE_14, so
     * comparing the two with == gives false even though both hold nothing.
     */
    public static final int[] STYLEABLE_4 = new int[0];

    /**
     * Six entries, five of which (2130903111, 2130903119, 2130903616, 2130904283, 2130904432) also
     * appear in STYLEABLE_1. Only 2130903285 is unique to this array among those two.
     */
    public static final int[] STYLEABLE_5 = {2130903111, 2130903119, 2130903285, 2130903616, 2130904283, 2130904432};

    /**
     * Two entries with no index constants; valid positions are 0 and 1.
     */
    public static final int[] STYLEABLE_6 = {2130903512, 2130903663};

    /**
     * Eight entries, with one value below two billion at position 0 and seven larger values after
     * it in rising order.
     */
    public static final int[] STYLEABLE_7 = {16842994, 2130903186, 2130903189, 2130903795, 2130903796, 2130904081,
            2130904218, 2130904226};

    /**
     * Six entries with exactly the same values, in the same order, as STYLEABLE_123. The two
     * initializers create two distinct arrays, so a write to one is not seen through the other.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Two entries. Its second value, 16843161, is also position 0 of STYLEABLE_10 and the only
     * entry of STYLEABLE_124.
     */
    public static final int[] STYLEABLE_9 = {16842960, 16843161};

    /**
     * Four entries, starting with the value that closes STYLEABLE_9.
     */
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};

    /**
     * Nine entries, and the constants that follow name every position from 0 to 8. Example:
     * STYLEABLE_11[STYLEABLE_11_INDEX_3] is 2130903484.
     */
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130903484, 2130903513, 2130903784,
            2130903785, 2130903786, 2130904268};
    /**
     * Each index constant is a static final int set from a literal, so Java copies its value into
     * every class that reads it at compile time. Changing a value here, or inserting an entry in
     * front of a named position, only reaches those readers when they are recompiled, and an
     * inserted entry shifts every later element while the constants keep their old numbers.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * Last valid position of the nine-entry array; it selects 2130904268.
     */
    public static final int STYLEABLE_11_INDEX_8 = 8;

    /**
     * Four entries, no index constants.
     */
    public static final int[] STYLEABLE_12 = {2130904258, 2130904259, 2130904264, 2130904265};

    /**
     * Three consecutive values, 2130903780 to 2130903782, each named by one of the constants
     * below.
     */
    public static final int[] STYLEABLE_13 = {2130903780, 2130903781, 2130903782};
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    /**
     * Final position of the array, selecting 2130903782; a value of 3 would be past the end.
     */
    public static final int STYLEABLE_13_INDEX_2 = 2;

    /**
     * Second empty array, length 0, with the same behaviour on reads as STYLEABLE_4.
     */
    public static final int[] STYLEABLE_14 = new int[0];

    /**
     * Four entries: one small value at position 0, then three larger ones.
     */
    public static final int[] STYLEABLE_15 = {16843033, 2130904246, 2130904415, 2130904416};

    /**
     * Four entries, no index constants; position 0 holds the small value 16843074.
     */
    public static final int[] STYLEABLE_16 = {16843074, 2130904409, 2130904410, 2130904411};

    /**
     * Seven entries, all below two billion and in rising order.
     */
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * Twenty-two entries. The last four values (2130903581, 2130903590, 2130904328, 2130904383)
     * also end STYLEABLE_130, where they sit at positions 12 to 15 rather than 18 to 21 as here.
     */
    public static final int[] STYLEABLE_18 = {16842804, 2130903104, 2130903105, 2130903106, 2130903107, 2130903108,
            2130903465, 2130903466, 2130903467, 2130903468, 2130903470, 2130903471, 2130903472, 2130903473,
            2130903488, 2130903545, 2130903581, 2130903590, 2130903705, 2130903788, 2130904328, 2130904383};

    /**
     * Two small values at positions 0 and 1, then a long run of larger values in rising order. The
     * run skips numbers, so a position cannot be computed from a value: 2130903055 is absent,
     * which puts 2130903056 at position 15 instead of 2 + (2130903056 − 2130903042) = 16.
     */
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045,
            2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
            2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
            2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903080, 2130903081, 2130903082,
            2130903083, 2130903102, 2130903158, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181,
            2130903191, 2130903192, 2130903232, 2130903243, 2130903299, 2130903300, 2130903301, 2130903303,
            2130903304, 2130903305, 2130903306, 2130903331, 2130903333, 2130903355, 2130903387, 2130903435,
            2130903436, 2130903437, 2130903446, 2130903451, 2130903477, 2130903478, 2130903481, 2130903482,
            2130903483, 2130903630, 2130903649, 2130903791, 2130903792, 2130903793, 2130903794, 2130903797,
            2130903798, 2130903799, 2130903800, 2130903801, 2130903802, 2130903803, 2130903804, 2130903805,
            2130904111, 2130904112, 2130904113, 2130904137, 2130904139, 2130904158, 2130904160, 2130904161,
            2130904162, 2130904187, 2130904189, 2130904190, 2130904191, 2130904238, 2130904239, 2130904292,
            2130904351, 2130904353, 2130904354, 2130904355, 2130904357, 2130904358, 2130904359, 2130904360,
            2130904371, 2130904372, 2130904437, 2130904438, 2130904441, 2130904442, 2130904487, 2130904501,
            2130904502, 2130904503, 2130904504, 2130904505, 2130904506, 2130904507, 2130904508, 2130904509,
            2130904510};

    /**
     * Twenty-two entries, no index constants. The first fifteen are close together (2130903113 to
     * 2130903137, with gaps), then the values jump.
     */
    public static final int[] STYLEABLE_20 = {2130903113, 2130903123, 2130903124, 2130903125, 2130903126, 2130903127,
            2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136,
            2130903137, 2130903632, 2130903633, 2130904010, 2130904091, 2130904093, 2130904485, 2130904486};

    /**
     * Nine entries, led by the small value 16843065.
     */
    public static final int[] STYLEABLE_21 = {16843065, 2130903621, 2130903658, 2130904025, 2130904209, 2130904212,
            2130904450, 2130904453, 2130904458};

    /**
     * Seventeen entries, no index constants; 2130903484 sits at position 2 here, unlike its
     * position in other arrays.
     */
    public static final int[] STYLEABLE_22 = {2130903079, 2130903121, 2130903484, 2130903531, 2130903532, 2130903533,
            2130903534, 2130903535, 2130903536, 2130903537, 2130903625, 2130904020, 2130904084, 2130904104,
            2130904106, 2130904107, 2130904172};

    /**
     * Three entries, no index constants.
     */
    public static final int[] STYLEABLE_23 = {16843072, 2130903361, 2130903673};

    /**
     * Twenty-four entries. The constants below cover positions 0 to 21 and 23; position 22,
     * holding 2130904204, has no named constant. Positions 14 to 20 hold the same seven values, in
     * the same order, as STYLEABLE_60.
     */
    public static final int[] STYLEABLE_24 = {16843039, 16843040, 16843840, 2130903121, 2130903144, 2130903145,
            2130903146, 2130903147, 2130903148, 2130903150, 2130903151, 2130903152, 2130903153, 2130903599,
            2130903952, 2130903953, 2130903954, 2130904104, 2130904106, 2130904107, 2130904110, 2130904196,
            2130904204, 2130904208};
    /**
     * Position 0 selects 16843039; the constants run in step with the array up to 21.
     */
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    public static final int STYLEABLE_24_INDEX_20 = 20;
    /**
     * Position 21 selects 2130904196, the value just before the unnamed position 22.
     */
    public static final int STYLEABLE_24_INDEX_21 = 21;
    /**
     * Skips 22 and names the last position, 23, which selects 2130904208 in this 24-entry array.
     */
    public static final int STYLEABLE_24_INDEX_23 = 23;

    /**
     * Single entry; only position 0 is valid.
     */
    public static final int[] STYLEABLE_25 = {2130903084};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_26 = {2130904157, 2130904207};

    /**
     * Thirteen entries, but only position 3 has a constant. Positions 0 and 1 hold 16843071 and
     * 16843072.
     */
    public static final int[] STYLEABLE_27 = {16843071, 16843072, 2130903208, 2130903209, 2130903210, 2130903212,
            2130903213, 2130903214, 2130903378, 2130903379, 2130903381, 2130903382, 2130903384};
    /**
     * Selects 2130903209. All other positions of this array have no named constant.
     */
    public static final int STYLEABLE_27_INDEX_3 = 3;

    /**
     * Four entries, no index constants.
     */
    public static final int[] STYLEABLE_28 = {16843016, 2130903229, 2130903230, 2130903231};

    /**
     * Forty-two entries. The constants below name positions 0 to 37 and 39 to 41; position 38
     * (2130904204) has none, while position 37 holds 2130904196.
     */
    public static final int[] STYLEABLE_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130903235, 2130903236, 2130903240, 2130903241, 2130903244, 2130903245, 2130903246, 2130903248,
            2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903259, 2130903260,
            2130903261, 2130903263, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283,
            2130903284, 2130903500, 2130903622, 2130903636, 2130903640, 2130904174, 2130904196, 2130904204,
            2130904215, 2130904373, 2130904388};
    /**
     * Position 0 selects 16842804; from here the constants follow the array position by position.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    public static final int STYLEABLE_29_INDEX_10 = 10;
    public static final int STYLEABLE_29_INDEX_11 = 11;
    public static final int STYLEABLE_29_INDEX_12 = 12;
    public static final int STYLEABLE_29_INDEX_13 = 13;
    public static final int STYLEABLE_29_INDEX_14 = 14;
    public static final int STYLEABLE_29_INDEX_15 = 15;
    public static final int STYLEABLE_29_INDEX_16 = 16;
    public static final int STYLEABLE_29_INDEX_17 = 17;
    public static final int STYLEABLE_29_INDEX_18 = 18;
    public static final int STYLEABLE_29_INDEX_19 = 19;
    public static final int STYLEABLE_29_INDEX_20 = 20;
    public static final int STYLEABLE_29_INDEX_21 = 21;
    public static final int STYLEABLE_29_INDEX_22 = 22;
    public static final int STYLEABLE_29_INDEX_23 = 23;
    public static final int STYLEABLE_29_INDEX_24 = 24;
    public static final int STYLEABLE_29_INDEX_25 = 25;
    public static final int STYLEABLE_29_INDEX_26 = 26;
    public static final int STYLEABLE_29_INDEX_27 = 27;
    public static final int STYLEABLE_29_INDEX_28 = 28;
    public static final int STYLEABLE_29_INDEX_29 = 29;
    public static final int STYLEABLE_29_INDEX_30 = 30;
    public static final int STYLEABLE_29_INDEX_31 = 31;
    public static final int STYLEABLE_29_INDEX_32 = 32;
    public static final int STYLEABLE_29_INDEX_33 = 33;
    public static final int STYLEABLE_29_INDEX_34 = 34;
    public static final int STYLEABLE_29_INDEX_35 = 35;
    public static final int STYLEABLE_29_INDEX_36 = 36;
    /**
     * Position 37 selects 2130904196. The next constant jumps to 39.
     */
    public static final int STYLEABLE_29_INDEX_37 = 37;
    /**
     * Position 39 selects 2130904215, the entry just after the unnamed 2130904204 at position 38.
     */
    public static final int STYLEABLE_29_INDEX_39 = 39;
    public static final int STYLEABLE_29_INDEX_40 = 40;
    /**
     * Last valid position for this length-42 array; it selects 2130904388.
     */
    public static final int STYLEABLE_29_INDEX_41 = 41;

    /**
     * Seven entries. Two of them, 2130904193 and 2130904228, are also positions 2 and 3 of
     * STYLEABLE_75.
     */
    public static final int[] STYLEABLE_30 = {2130903234, 2130903255, 2130903256, 2130903257, 2130904193, 2130904227,
            2130904228};

    /**
     * Three entries, no index constants.
     */
    public static final int[] STYLEABLE_31 = {2130903659, 2130903661, 2130903662};

    /**
     * Two entries, both named below.
     */
    public static final int[] STYLEABLE_32 = {2130903274, 2130903277};
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_1 = 1;

    /**
     * Three entries, all named. Its middle value 2130903990 is also the only entry of
     * STYLEABLE_107, where it is position 0 instead of 1.
     */
    public static final int[] STYLEABLE_33 = {2130903275, 2130903990, 2130904194};
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_33_INDEX_2 = 2;

    /**
     * Twenty-four entries, and the constants below name every position from 0 through 23 with no
     * gaps.
     */
    public static final int[] STYLEABLE_34 = {2130903290, 2130903291, 2130903292, 2130903385, 2130903515, 2130903516,
            2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903530, 2130903592,
            2130904014, 2130904181, 2130904183, 2130904269, 2130904418, 2130904420, 2130904421, 2130904428,
            2130904431, 2130904436};
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_11 = 11;
    public static final int STYLEABLE_34_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_13 = 13;
    public static final int STYLEABLE_34_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_15 = 15;
    public static final int STYLEABLE_34_INDEX_16 = 16;
    public static final int STYLEABLE_34_INDEX_17 = 17;
    public static final int STYLEABLE_34_INDEX_18 = 18;
    public static final int STYLEABLE_34_INDEX_19 = 19;
    public static final int STYLEABLE_34_INDEX_20 = 20;
    public static final int STYLEABLE_34_INDEX_21 = 21;
    public static final int STYLEABLE_34_INDEX_22 = 22;
    /**
     * Last position, selecting 2130904436.
     */
    public static final int STYLEABLE_34_INDEX_23 = 23;

    /**
     * Two adjacent values, both named below.
     */
    public static final int[] STYLEABLE_35 = {2130903718, 2130903719};
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_35_INDEX_1 = 1;

    /**
     * Five entries: three small values followed by two larger ones.
     */
    public static final int[] STYLEABLE_36 = {16843173, 16843551, 16844359, 2130903085, 2130903701};

    /**
     * Four entries, no index constants. Three of its values (16843015, 2130903183, 2130903195)
     * also appear in STYLEABLE_79 at positions 0, 1 and 5, so the same value has different
     * positions in the two arrays.
     */
    public static final int[] STYLEABLE_37 = {16843015, 2130903183, 2130903195, 2130903196};

    /**
     * A long array: small values first, then larger values in rising order. It shares the run from
     * 2130903720 to 2130903775 with STYLEABLE_39, STYLEABLE_41 and STYLEABLE_66, but each array
     * skips different values in that run, so no position can be reused across them.
     */
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903089, 2130903092, 2130903139, 2130903140, 2130903141, 2130903228, 2130903367, 2130903368,
            2130903464, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567,
            2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576,
            2130903577, 2130903578, 2130903579, 2130903612, 2130903720, 2130903721, 2130903722, 2130903723,
            2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731,
            2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739,
            2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
            2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755,
            2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763,
            2130903764, 2130903765, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772,
            2130903773, 2130903774, 2130903775, 2130903778, 2130903783, 2130904075, 2130904076, 2130904119,
            2130904130, 2130904135, 2130904152, 2130904153, 2130904154, 2130904461, 2130904463, 2130904465,
            2130904492};

    /**
     * Long array with no index constants, built like STYLEABLE_38 but with a different start; for
     * example it contains 16842965 to 16842969, which STYLEABLE_38 lacks.
     */
    public static final int[] STYLEABLE_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903139, 2130903140,
            2130903141, 2130903228, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903364,
            2130903367, 2130903368, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566,
            2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575,
            2130903576, 2130903577, 2130903578, 2130903579, 2130903612, 2130903712, 2130903720, 2130903721,
            2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
            2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
            2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
            2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761,
            2130903762, 2130903763, 2130903764, 2130903765, 2130903767, 2130903768, 2130903769, 2130903770,
            2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903778, 2130903779, 2130903783};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_40 = {2130903370, 2130904134};

    /**
     * Long array, no index constants. In its shared run it omits 2130903738 and 2130903761, which
     * STYLEABLE_38 includes, so later values in the run sit earlier here than there.
     */
    public static final int[] STYLEABLE_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130903089, 2130903092, 2130903139, 2130903140, 2130903141, 2130903228, 2130903363,
            2130903367, 2130903368, 2130903434, 2130903464, 2130903561, 2130903562, 2130903563, 2130903564,
            2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572,
            2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903612, 2130903720,
            2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728,
            2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736,
            2130903737, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
            2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
            2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903762,
            2130903763, 2130903764, 2130903765, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771,
            2130903772, 2130903773, 2130903774, 2130903775, 2130903778, 2130903783, 2130904075, 2130904076,
            2130904119, 2130904130, 2130904135, 2130904154, 2130904256, 2130904463, 2130904465};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_42 = {2130903700, 2130904267};

    /**
     * Seven entries, starting with 16842931, which is also the only entry of STYLEABLE_2.
     */
    public static final int[] STYLEABLE_43 = {16842931, 2130903715, 2130903716, 2130903717, 2130903766, 2130903776,
            2130903777};

    /**
     * Eleven entries, no index constants.
     */
    public static final int[] STYLEABLE_44 = {2130903100, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415,
            2130903416, 2130903418, 2130903419, 2130903420, 2130904023};

    /**
     * Eight entries, no index constants.
     */
    public static final int[] STYLEABLE_45 = {2130903098, 2130903099, 2130903138, 2130903298, 2130903469, 2130903598,
            2130904237, 2130904394};

    /**
     * Single entry, 2130903484. That value also appears in STYLEABLE_11 at position 3 and
     * STYLEABLE_49 at position 4, so a position from one array cannot be used on another.
     */
    public static final int[] STYLEABLE_46 = {2130903484};

    /**
     * Seven entries; 2130903484 is at position 1 here.
     */
    public static final int[] STYLEABLE_47 = {2130903289, 2130903484, 2130903523, 2130903524, 2130903622, 2130904215,
            2130904219};

    /**
     * Two entries, both named. Its first value, 2130903142, is also the only entry of
     * STYLEABLE_50.
     */
    public static final int[] STYLEABLE_48 = {2130903142, 2130903143};
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_48_INDEX_1 = 1;

    /**
     * Seventeen entries. The constants below name positions 0 to 12 plus 15 and 16; positions 13
     * (2130904196) and 14 (2130904204) have none.
     */
    public static final int[] STYLEABLE_49 = {16842766, 2130903121, 2130903122, 2130903157, 2130903484, 2130903500,
            2130903538, 2130903539, 2130903622, 2130903634, 2130904013, 2130904147, 2130904174, 2130904196,
            2130904204, 2130904215, 2130904480};
    /**
     * Position 0 selects 16842766.
     */
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    public static final int STYLEABLE_49_INDEX_2 = 2;
    public static final int STYLEABLE_49_INDEX_3 = 3;
    public static final int STYLEABLE_49_INDEX_4 = 4;
    public static final int STYLEABLE_49_INDEX_5 = 5;
    public static final int STYLEABLE_49_INDEX_6 = 6;
    public static final int STYLEABLE_49_INDEX_7 = 7;
    public static final int STYLEABLE_49_INDEX_8 = 8;
    public static final int STYLEABLE_49_INDEX_9 = 9;
    public static final int STYLEABLE_49_INDEX_10 = 10;
    public static final int STYLEABLE_49_INDEX_11 = 11;
    /**
     * Position 12 selects 2130904174. The next constant skips to 15.
     */
    public static final int STYLEABLE_49_INDEX_12 = 12;
    /**
     * Position 15 selects 2130904215.
     */
    public static final int STYLEABLE_49_INDEX_15 = 15;
    /**
     * Last position, selecting 2130904480.
     */
    public static final int STYLEABLE_49_INDEX_16 = 16;

    /**
     * Single entry, and its constant below is 0, the only position a length-1 array allows.
     */
    public static final int[] STYLEABLE_50 = {2130903142};
    public static final int STYLEABLE_50_INDEX_0 = 0;

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_51 = {2130903690, 2130903789};

    /**
     * Seven consecutive values, 2130903582 to 2130903588, with no index constants.
     */
    public static final int[] STYLEABLE_52 = {2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587,
            2130903588};

    /**
     * Ten entries: five small values, then five larger ones.
     */
    public static final int[] STYLEABLE_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903580,
            2130903589, 2130903590, 2130903591, 2130904470};

    /**
     * Three entries, each named below.
     */
    public static final int[] STYLEABLE_54 = {16843017, 16843264, 2130903594};
    public static final int STYLEABLE_54_INDEX_0 = 0;
    public static final int STYLEABLE_54_INDEX_1 = 1;
    public static final int STYLEABLE_54_INDEX_2 = 2;

    /**
     * Three entries. STYLEABLE_56 holds the same values without 16842960, so 16842961 is at
     * position 2 here but position 1 there.
     */
    public static final int[] STYLEABLE_55 = {16842755, 16842960, 16842961};

    /**
     * Two entries, the first and last of STYLEABLE_55.
     */
    public static final int[] STYLEABLE_56 = {16842755, 16842961};

    /**
     * Twelve entries, all below two billion, no index constants.
     */
    public static final int[] STYLEABLE_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_58 = {16843173, 16844052};

    /**
     * Fourteen entries, no index constants.
     */
    public static final int[] STYLEABLE_59 = {2130903087, 2130903154, 2130903176, 2130903386, 2130903407, 2130903651,
            2130903652, 2130903653, 2130903655, 2130904102, 2130904176, 2130904177, 2130904178, 2130904494};

    /**
     * Seven entries that also appear, in the same order, at positions 14 to 20 of STYLEABLE_24.
     */
    public static final int[] STYLEABLE_60 = {2130903952, 2130903953, 2130903954, 2130904104, 2130904106, 2130904107,
            2130904110};

    /**
     * Nineteen entries, no index constants.
     */
    public static final int[] STYLEABLE_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130903410, 2130903597, 2130904075, 2130904077,
            2130904461, 2130904463, 2130904465};

    /**
     * Twenty-one entries. Its first sixteen match STYLEABLE_64; the tail here is 2130904496 to
     * 2130904500, while STYLEABLE_64 ends with 2130904495 to 2130904499, so 2130904496 is position
     * 16 here and 17 there.
     */
    public static final int[] STYLEABLE_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903410, 2130903597, 2130904075, 2130904077, 2130904463, 2130904465,
            2130904496, 2130904497, 2130904498, 2130904499, 2130904500};

    /**
     * Twelve entries, no index constants.
     */
    public static final int[] STYLEABLE_63 = {2130903410, 2130903464, 2130903597, 2130903698, 2130904077, 2130904119,
            2130904125, 2130904126, 2130904127, 2130904128, 2130904229, 2130904463};

    /**
     * Twenty-one entries, matching STYLEABLE_62 except for the last five values.
     */
    public static final int[] STYLEABLE_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903410, 2130903597, 2130904075, 2130904077, 2130904463, 2130904465,
            2130904495, 2130904496, 2130904497, 2130904498, 2130904499};

    /**
     * Thirteen entries, no index constants.
     */
    public static final int[] STYLEABLE_65 = {2130903597, 2130904077, 2130904078, 2130904079, 2130904094, 2130904096,
            2130904097, 2130904467, 2130904468, 2130904469, 2130904489, 2130904490, 2130904491};

    /**
     * Long array, no index constants. Within the shared run it lacks 2130903754, so values after
     * 2130903753 sit one place earlier than a gapless run would put them.
     */
    public static final int[] STYLEABLE_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130903139, 2130903140, 2130903141, 2130903228, 2130903367, 2130903368, 2130903612,
            2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727,
            2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
            2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743,
            2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751,
            2130903752, 2130903753, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760,
            2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903767, 2130903768, 2130903769,
            2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903778, 2130903783,
            2130904011, 2130904016, 2130904024, 2130904028};

    /**
     * Nine entries, no index constants.
     */
    public static final int[] STYLEABLE_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903444,
            2130903449, 2130904018, 2130904214};

    /**
     * Four entries, all below two billion, led by 16842931.
     */
    public static final int[] STYLEABLE_68 = {16842931, 16842996, 16842997, 16843137};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_69 = {2130903656, 2130903660};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_70 = {16843436, 16843437};

    /**
     * Four consecutive values, 2130903114 to 2130903117, all named below.
     */
    public static final int[] STYLEABLE_71 = {2130903114, 2130903115, 2130903116, 2130903117};
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_3 = 3;

    /**
     * Six consecutive values, 2130903962 to 2130903967, no index constants.
     */
    public static final int[] STYLEABLE_72 = {2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967};

    /**
     * Six entries, each named below.
     */
    public static final int[] STYLEABLE_73 = {16843296, 16843916, 2130904222, 2130904223, 2130904224, 2130904225};
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_73_INDEX_1 = 1;
    public static final int STYLEABLE_73_INDEX_2 = 2;
    public static final int STYLEABLE_73_INDEX_3 = 3;
    public static final int STYLEABLE_73_INDEX_4 = 4;
    public static final int STYLEABLE_73_INDEX_5 = 5;

    /**
     * Twenty-two entries. The constants below name positions 0 to 16 and 19 to 21; positions 17
     * (2130904196) and 18 (2130904204) have none.
     */
    public static final int[] STYLEABLE_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903121,
            2130903122, 2130903395, 2130903484, 2130903635, 2130903637, 2130903638, 2130903639, 2130903641,
            2130903642, 2130904174, 2130904196, 2130904204, 2130904271, 2130904272, 2130904435};
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    public static final int STYLEABLE_74_INDEX_7 = 7;
    public static final int STYLEABLE_74_INDEX_8 = 8;
    public static final int STYLEABLE_74_INDEX_9 = 9;
    public static final int STYLEABLE_74_INDEX_10 = 10;
    public static final int STYLEABLE_74_INDEX_11 = 11;
    public static final int STYLEABLE_74_INDEX_12 = 12;
    public static final int STYLEABLE_74_INDEX_13 = 13;
    public static final int STYLEABLE_74_INDEX_14 = 14;
    public static final int STYLEABLE_74_INDEX_15 = 15;
    /**
     * Position 16 selects 2130904174. The next constant jumps to 19.
     */
    public static final int STYLEABLE_74_INDEX_16 = 16;
    /**
     * Position 19 selects 2130904271; the same value is position 11 in STYLEABLE_78.
     */
    public static final int STYLEABLE_74_INDEX_19 = 19;
    public static final int STYLEABLE_74_INDEX_20 = 20;
    public static final int STYLEABLE_74_INDEX_21 = 21;

    /**
     * Four entries, all named below.
     */
    public static final int[] STYLEABLE_75 = {16842766, 2130903233, 2130904193, 2130904228};
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_75_INDEX_3 = 3;

    /**
     * Ten entries. The constants below cover positions 1 to 4 and 6 to 9; position 0 (16843277)
     * and position 5 (2130904090) have none.
     */
    public static final int[] STYLEABLE_76 = {16843277, 2130903423, 2130903424, 2130903425, 2130903426, 2130904090,
            2130904159, 2130904512, 2130904513, 2130904514};
    /**
     * Named constants for this array start at 1, not 0.
     */
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    public static final int STYLEABLE_76_INDEX_4 = 4;
    /**
     * Position 6 selects 2130904159, after the unnamed position 5.
     */
    public static final int STYLEABLE_76_INDEX_6 = 6;
    public static final int STYLEABLE_76_INDEX_7 = 7;
    public static final int STYLEABLE_76_INDEX_8 = 8;
    public static final int STYLEABLE_76_INDEX_9 = 9;

    /**
     * Ten entries, every position named below.
     */
    public static final int[] STYLEABLE_77 = {16843191, 16843192, 16843193, 16843194, 2130903671, 2130903683,
            2130903684, 2130903691, 2130903692, 2130903696};
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    public static final int STYLEABLE_77_INDEX_6 = 6;
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_77_INDEX_9 = 9;

    /**
     * Thirteen entries. The constants below name positions 0 to 7 plus 11 and 12; positions 8 to
     * 10 (2130904196, 2130904204, 2130904260) have none.
     */
    public static final int[] STYLEABLE_78 = {16843237, 2130903211, 2130903235, 2130903237, 2130903238, 2130903239,
            2130903240, 2130904174, 2130904196, 2130904204, 2130904260, 2130904271, 2130904272};
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    public static final int STYLEABLE_78_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_6 = 6;
    public static final int STYLEABLE_78_INDEX_7 = 7;
    /**
     * Position 11 selects 2130904271, the value STYLEABLE_74_INDEX_19 selects in its own array.
     */
    public static final int STYLEABLE_78_INDEX_11 = 11;
    public static final int STYLEABLE_78_INDEX_12 = 12;

    /**
     * Eleven entries. The constants below name positions 0 to 4 and 6 to 10; position 5, holding
     * 2130903195, has none here, though STYLEABLE_82 names the same value at its position 0.
     */
    public static final int[] STYLEABLE_79 = {16843015, 2130903183, 2130903185, 2130903187, 2130903188, 2130903195,
            2130903227, 2130903242, 2130903502, 2130903509, 2130904482};
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_3 = 3;
    public static final int STYLEABLE_79_INDEX_4 = 4;
    /**
     * Position 6 selects 2130903227, after the unnamed position 5.
     */
    public static final int STYLEABLE_79_INDEX_6 = 6;
    public static final int STYLEABLE_79_INDEX_7 = 7;
    public static final int STYLEABLE_79_INDEX_8 = 8;
    public static final int STYLEABLE_79_INDEX_9 = 9;
    /**
     * Last position, selecting 2130904482. That value is also STYLEABLE_82[1] and the only entry
     * of STYLEABLE_127.
     */
    public static final int STYLEABLE_79_INDEX_10 = 10;

    /**
     * Two adjacent values, no index constants.
     */
    public static final int[] STYLEABLE_80 = {2130904262, 2130904263};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_81 = {2130903445, 2130903447, 2130903448, 2130903450, 2130903706};

    /**
     * Two entries, both named; together they are positions 5 and 10 of STYLEABLE_79.
     */
    public static final int[] STYLEABLE_82 = {2130903195, 2130904482};
    public static final int STYLEABLE_82_INDEX_0 = 0;
    public static final int STYLEABLE_82_INDEX_1 = 1;

    /**
     * Two entries, both named. The same two values sit at positions 37 and 38 of STYLEABLE_29, 13
     * and 14 of STYLEABLE_49, and 60 and 61 of STYLEABLE_132.
     */
    public static final int[] STYLEABLE_83 = {2130904196, 2130904204};
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_83_INDEX_1 = 1;

    /**
     * Six entries, no index constants.
     */
    public static final int[] STYLEABLE_84 = {2130904397, 2130904398, 2130904399, 2130904454, 2130904455, 2130904456};

    /**
     * Three entries, all named. Positions 1 and 2 hold the same values as in STYLEABLE_86, so
     * those constants select equal values in both arrays, while position 0 differs.
     */
    public static final int[] STYLEABLE_85 = {16843958, 16844159, 2130903788};
    public static final int STYLEABLE_85_INDEX_0 = 0;
    public static final int STYLEABLE_85_INDEX_1 = 1;
    public static final int STYLEABLE_85_INDEX_2 = 2;

    /**
     * Three entries, all named; only position 0 differs from STYLEABLE_85.
     */
    public static final int[] STYLEABLE_86 = {16842804, 16844159, 2130903788};
    public static final int STYLEABLE_86_INDEX_0 = 0;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_86_INDEX_2 = 2;

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_87 = {2130903276, 2130903699};

    /**
     * Five entries, each named below.
     */
    public static final int[] STYLEABLE_88 = {2130903809, 2130903811, 2130904084, 2130904280, 2130904419};
    public static final int STYLEABLE_88_INDEX_0 = 0;
    public static final int STYLEABLE_88_INDEX_1 = 1;
    public static final int STYLEABLE_88_INDEX_2 = 2;
    public static final int STYLEABLE_88_INDEX_3 = 3;
    public static final int STYLEABLE_88_INDEX_4 = 4;

    /**
     * Six entries, all below two billion.
     */
    public static final int[] STYLEABLE_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Twenty-three entries, no index constants.
     */
    public static final int[] STYLEABLE_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077,
            2130903086, 2130903371, 2130903641, 2130903642, 2130904092, 2130904210, 2130904444};

    /**
     * Nine entries: seven small values, then two larger ones.
     */
    public static final int[] STYLEABLE_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130904146, 2130904273};

    /**
     * Six consecutive values, 2130904029 to 2130904034.
     */
    public static final int[] STYLEABLE_92 = {2130904029, 2130904030, 2130904031, 2130904032, 2130904033, 2130904034};

    /**
     * Ten entries, no index constants.
     */
    public static final int[] STYLEABLE_93 = {2130903089, 2130903092, 2130903464, 2130904074, 2130904076, 2130904119,
            2130904152, 2130904153, 2130904154, 2130904463};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_94 = {2130904095, 2130904098};

    /**
     * Six entries, no index constants.
     */
    public static final int[] STYLEABLE_95 = {2130903096, 2130903409, 2130903712, 2130904035, 2130904075, 2130904216};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_96 = {2130903427, 2130903713};

    /**
     * Three consecutive values, 2130904324 to 2130904326.
     */
    public static final int[] STYLEABLE_97 = {2130904324, 2130904325, 2130904326};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_98 = {16843093, 16843097, 16843173, 2130903951, 2130904196};

    /**
     * Fourteen entries, no index constants.
     */
    public static final int[] STYLEABLE_99 = {2130903121, 2130903484, 2130903669, 2130903670, 2130903675, 2130903676,
            2130903680, 2130903681, 2130903682, 2130903694, 2130903695, 2130903696, 2130903704, 2130904019};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_100 = {2130903615, 2130903678, 2130904021, 2130904104, 2130904110};

    /**
     * Thirty-five entries, no index constants; 2130903484 is at position 8 here.
     */
    public static final int[] STYLEABLE_101 = {16842931, 16842964, 16842973, 16843039, 2130903160, 2130903447,
            2130903448, 2130903475, 2130903484, 2130903615, 2130903670, 2130903672, 2130903674, 2130903675,
            2130903676, 2130903677, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687,
            2130903688, 2130903689, 2130903693, 2130903696, 2130903697, 2130904019, 2130904196, 2130904204,
            2130904274, 2130904275, 2130904276, 2130904277, 2130904445};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_102 = {2130903273, 2130904323};

    /**
     * Nineteen entries, no index constants.
     */
    public static final int[] STYLEABLE_103 = {2130903101, 2130903461, 2130903462, 2130903463, 2130903787,
            2130904007, 2130904015, 2130904080, 2130904088, 2130904100, 2130904175, 2130904241, 2130904242,
            2130904243, 2130904244, 2130904245, 2130904446, 2130904447, 2130904448};

    /**
     * Three entries, no index constants.
     */
    public static final int[] STYLEABLE_104 = {16843126, 16843465, 2130904101};

    /**
     * Single entry.
     */
    public static final int[] STYLEABLE_105 = {2130904257};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_106 = {16842972, 16843551, 2130903754, 2130904075, 2130904492};

    /**
     * Single entry, named by the 0 constant below.
     */
    public static final int[] STYLEABLE_107 = {2130903990};
    public static final int STYLEABLE_107_INDEX_0 = 0;

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_108 = {2130904026, 2130904484};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_109 = {2130904103, 2130904109};

    /**
     * Twelve entries, no index constants.
     */
    public static final int[] STYLEABLE_110 = {16842948, 16842987, 16842993, 2130903540, 2130903541, 2130903542,
            2130903543, 2130903544, 2130903714, 2130904173, 2130904236, 2130904247};

    /**
     * Single entry.
     */
    public static final int[] STYLEABLE_111 = {2130903664};

    /**
     * Single entry, named by the 0 constant below.
     */
    public static final int[] STYLEABLE_112 = {2130903149};
    public static final int STYLEABLE_112_INDEX_0 = 0;

    /**
     * Twelve entries, no index constants.
     */
    public static final int[] STYLEABLE_113 = {16842804, 16843087, 16843088, 2130903428, 2130903430, 2130903484,
            2130903593, 2130903623, 2130904084, 2130904271, 2130904272, 2130904417};

    /**
     * Twenty-seven entries, no index constants.
     */
    public static final int[] STYLEABLE_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130903090, 2130903091, 2130903103, 2130903278, 2130903360, 2130903429, 2130903600, 2130903615,
            2130903623, 2130903643, 2130903711, 2130904155, 2130904156, 2130904184, 2130904185, 2130904186,
            2130904278, 2130904287, 2130904481, 2130904493};

    /**
     * Ten entries, each named below. The values skip 2130903395, so position 5 holds 2130903396
     * instead of following on from 2130903394 by one.
     */
    public static final int[] STYLEABLE_115 = {2130903390, 2130903391, 2130903392, 2130903393, 2130903394,
            2130903396, 2130903397, 2130903398, 2130903399, 2130903400};
    public static final int STYLEABLE_115_INDEX_0 = 0;
    public static final int STYLEABLE_115_INDEX_1 = 1;
    public static final int STYLEABLE_115_INDEX_2 = 2;
    public static final int STYLEABLE_115_INDEX_3 = 3;
    public static final int STYLEABLE_115_INDEX_4 = 4;
    public static final int STYLEABLE_115_INDEX_5 = 5;
    public static final int STYLEABLE_115_INDEX_6 = 6;
    public static final int STYLEABLE_115_INDEX_7 = 7;
    public static final int STYLEABLE_115_INDEX_8 = 8;
    public static final int STYLEABLE_115_INDEX_9 = 9;

    /**
     * Eleven entries, no index constants.
     */
    public static final int[] STYLEABLE_116 = {2130903378, 2130903379, 2130903380, 2130903381, 2130903382,
            2130903383, 2130903384, 2130904196, 2130904204, 2130904271, 2130904272};

    /**
     * Eight entries. Only positions 2 to 6 have constants below; positions 0, 1 and 7 are unnamed.
     */
    public static final int[] STYLEABLE_117 = {16843039, 16843040, 16843840, 2130903121, 2130903144, 2130903389,
            2130904196, 2130904204};
    /**
     * Names for this array begin at 2, which selects 16843840.
     */
    public static final int STYLEABLE_117_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    /**
     * Position 6 selects 2130904196; position 7, holding 2130904204, has no constant.
     */
    public static final int STYLEABLE_117_INDEX_6 = 6;

    /**
     * Twenty-five entries, no index constants.
     */
    public static final int[] STYLEABLE_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903613,
            2130903614, 2130903702, 2130903703, 2130904027, 2130904395, 2130904396, 2130904400, 2130904401,
            2130904402, 2130904406, 2130904407, 2130904408, 2130904412, 2130904413, 2130904414, 2130904450,
            2130904451, 2130904452, 2130904457};

    /**
     * Three consecutive values, no index constants.
     */
    public static final int[] STYLEABLE_119 = {2130904231, 2130904232, 2130904233};

    /**
     * Ten entries, every position named below; positions 8 and 9 hold 2130904196 and 2130904204.
     */
    public static final int[] STYLEABLE_120 = {16843039, 2130903076, 2130903093, 2130903118, 2130903121, 2130903122,
            2130903484, 2130904008, 2130904196, 2130904204};
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_9 = 9;

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_121 = {16842930, 16843126, 16843131, 16843362, 2130904138};

    /**
     * Two entries, no index constants.
     */
    public static final int[] STYLEABLE_122 = {16842960, 2130903369};

    /**
     * Same six values as STYLEABLE_8, held in a separate array object.
     */
    public static final int[] STYLEABLE_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Single entry, the same value as the second entry of STYLEABLE_9.
     */
    public static final int[] STYLEABLE_124 = {16843161};

    /**
     * Single entry.
     */
    public static final int[] STYLEABLE_125 = {2130903431};

    /**
     * Fourteen entries, no index constants.
     */
    public static final int[] STYLEABLE_126 = {16843044, 16843045, 16843074, 2130904217, 2130904240, 2130904290,
            2130904291, 2130904293, 2130904403, 2130904404, 2130904405, 2130904449, 2130904459, 2130904460};

    /**
     * Single entry, 2130904482, the value at position 10 of STYLEABLE_79.
     */
    public static final int[] STYLEABLE_127 = {2130904482};

    /**
     * Three entries, all below two billion.
     */
    public static final int[] STYLEABLE_128 = {16842754, 16842994, 16843087};

    /**
     * Twenty-seven entries running from 2130904294 to 2130904322 but skipping 2130904316 and
     * 2130904319, so the last value is at position 26, not 28.
     */
    public static final int[] STYLEABLE_129 = {2130904294, 2130904295, 2130904296, 2130904297, 2130904298,
            2130904299, 2130904300, 2130904301, 2130904302, 2130904303, 2130904304, 2130904305, 2130904306,
            2130904307, 2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313, 2130904314,
            2130904315, 2130904317, 2130904318, 2130904320, 2130904321, 2130904322};

    /**
     * Sixteen entries. The constants below name positions 0 to 10, 12 and 14; positions 11
     * (16844165), 13 (2130903590) and 15 (2130904383) have none.
     */
    public static final int[] STYLEABLE_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130903581, 2130903590, 2130904328, 2130904383};
    public static final int STYLEABLE_130_INDEX_0 = 0;
    public static final int STYLEABLE_130_INDEX_1 = 1;
    public static final int STYLEABLE_130_INDEX_2 = 2;
    public static final int STYLEABLE_130_INDEX_3 = 3;
    public static final int STYLEABLE_130_INDEX_4 = 4;
    public static final int STYLEABLE_130_INDEX_5 = 5;
    public static final int STYLEABLE_130_INDEX_6 = 6;
    public static final int STYLEABLE_130_INDEX_7 = 7;
    public static final int STYLEABLE_130_INDEX_8 = 8;
    public static final int STYLEABLE_130_INDEX_9 = 9;
    /**
     * Position 10 selects 16843108. The next constant skips to 12.
     */
    public static final int STYLEABLE_130_INDEX_10 = 10;
    /**
     * Position 12 selects 2130903581.
     */
    public static final int STYLEABLE_130_INDEX_12 = 12;
    /**
     * Position 14 selects 2130904328; the last position, 15, is unnamed.
     */
    public static final int STYLEABLE_130_INDEX_14 = 14;

    /**
     * Single entry, named by the 0 constant below.
     */
    public static final int[] STYLEABLE_131 = {2130904378};
    public static final int STYLEABLE_131_INDEX_0 = 0;

    /**
     * Seventy-two entries. The constants below name positions 0 to 59 and 62 to 71; positions 60
     * (2130904196) and 61 (2130904204) have none.
     */
    public static final int[] STYLEABLE_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172,
            2130903173, 2130903174, 2130903175, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405,
            2130903406, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496,
            2130903497, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903510,
            2130903511, 2130903514, 2130903617, 2130903618, 2130903619, 2130903620, 2130903626, 2130903627,
            2130903628, 2130903629, 2130904114, 2130904115, 2130904116, 2130904117, 2130904118, 2130904131,
            2130904132, 2130904133, 2130904143, 2130904144, 2130904145, 2130904196, 2130904204, 2130904249,
            2130904250, 2130904251, 2130904252, 2130904253, 2130904254, 2130904255, 2130904284, 2130904285,
            2130904286};
    public static final int STYLEABLE_132_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_1 = 1;
    public static final int STYLEABLE_132_INDEX_2 = 2;
    public static final int STYLEABLE_132_INDEX_3 = 3;
    public static final int STYLEABLE_132_INDEX_4 = 4;
    public static final int STYLEABLE_132_INDEX_5 = 5;
    public static final int STYLEABLE_132_INDEX_6 = 6;
    public static final int STYLEABLE_132_INDEX_7 = 7;
    public static final int STYLEABLE_132_INDEX_8 = 8;
    public static final int STYLEABLE_132_INDEX_9 = 9;
    public static final int STYLEABLE_132_INDEX_10 = 10;
    public static final int STYLEABLE_132_INDEX_11 = 11;
    public static final int STYLEABLE_132_INDEX_12 = 12;
    public static final int STYLEABLE_132_INDEX_13 = 13;
    public static final int STYLEABLE_132_INDEX_14 = 14;
    public static final int STYLEABLE_132_INDEX_15 = 15;
    public static final int STYLEABLE_132_INDEX_16 = 16;
    public static final int STYLEABLE_132_INDEX_17 = 17;
    public static final int STYLEABLE_132_INDEX_18 = 18;
    public static final int STYLEABLE_132_INDEX_19 = 19;
    public static final int STYLEABLE_132_INDEX_20 = 20;
    public static final int STYLEABLE_132_INDEX_21 = 21;
    public static final int STYLEABLE_132_INDEX_22 = 22;
    public static final int STYLEABLE_132_INDEX_23 = 23;
    public static final int STYLEABLE_132_INDEX_24 = 24;
    public static final int STYLEABLE_132_INDEX_25 = 25;
    public static final int STYLEABLE_132_INDEX_26 = 26;
    public static final int STYLEABLE_132_INDEX_27 = 27;
    public static final int STYLEABLE_132_INDEX_28 = 28;
    public static final int STYLEABLE_132_INDEX_29 = 29;
    public static final int STYLEABLE_132_INDEX_30 = 30;
    public static final int STYLEABLE_132_INDEX_31 = 31;
    public static final int STYLEABLE_132_INDEX_32 = 32;
    public static final int STYLEABLE_132_INDEX_33 = 33;
    public static final int STYLEABLE_132_INDEX_34 = 34;
    public static final int STYLEABLE_132_INDEX_35 = 35;
    public static final int STYLEABLE_132_INDEX_36 = 36;
    public static final int STYLEABLE_132_INDEX_37 = 37;
    public static final int STYLEABLE_132_INDEX_38 = 38;
    public static final int STYLEABLE_132_INDEX_39 = 39;
    public static final int STYLEABLE_132_INDEX_40 = 40;
    public static final int STYLEABLE_132_INDEX_41 = 41;
    public static final int STYLEABLE_132_INDEX_42 = 42;
    public static final int STYLEABLE_132_INDEX_43 = 43;
    public static final int STYLEABLE_132_INDEX_44 = 44;
    public static final int STYLEABLE_132_INDEX_45 = 45;
    public static final int STYLEABLE_132_INDEX_46 = 46;
    public static final int STYLEABLE_132_INDEX_47 = 47;
    public static final int STYLEABLE_132_INDEX_48 = 48;
    public static final int STYLEABLE_132_INDEX_49 = 49;
    public static final int STYLEABLE_132_INDEX_50 = 50;
    public static final int STYLEABLE_132_INDEX_51 = 51;
    public static final int STYLEABLE_132_INDEX_52 = 52;
    public static final int STYLEABLE_132_INDEX_53 = 53;
    public static final int STYLEABLE_132_INDEX_54 = 54;
    public static final int STYLEABLE_132_INDEX_55 = 55;
    public static final int STYLEABLE_132_INDEX_56 = 56;
    public static final int STYLEABLE_132_INDEX_57 = 57;
    public static final int STYLEABLE_132_INDEX_58 = 58;
    /**
     * Position 59 selects 2130904145. The next constant jumps to 62.
     */
    public static final int STYLEABLE_132_INDEX_59 = 59;
    /**
     * Position 62 selects 2130904249.
     */
    public static final int STYLEABLE_132_INDEX_62 = 62;
    public static final int STYLEABLE_132_INDEX_63 = 63;
    public static final int STYLEABLE_132_INDEX_64 = 64;
    public static final int STYLEABLE_132_INDEX_65 = 65;
    public static final int STYLEABLE_132_INDEX_66 = 66;
    public static final int STYLEABLE_132_INDEX_67 = 67;
    public static final int STYLEABLE_132_INDEX_68 = 68;
    public static final int STYLEABLE_132_INDEX_69 = 69;
    public static final int STYLEABLE_132_INDEX_70 = 70;
    /**
     * Last valid position in this length-72 array; it selects 2130904286.
     */
    public static final int STYLEABLE_132_INDEX_71 = 71;

    /**
     * Three entries, each named below.
     */
    public static final int[] STYLEABLE_133 = {16842804, 2130903498, 2130903499};
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_2 = 2;

    /**
     * Thirty entries, no index constants.
     */
    public static final int[] STYLEABLE_134 = {16842927, 16843072, 2130903184, 2130903287, 2130903288, 2130903372,
            2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903808, 2130903810, 2130904009,
            2130904019, 2130904082, 2130904083, 2130904138, 2130904279, 2130904281, 2130904282, 2130904418,
            2130904422, 2130904423, 2130904424, 2130904425, 2130904426, 2130904427, 2130904429, 2130904430};

    /**
     * Eight entries: seven small values and 2130903121 at the end.
     */
    public static final int[] STYLEABLE_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130903121};

    /**
     * Twelve entries, no index constants.
     */
    public static final int[] STYLEABLE_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130904461};

    /**
     * Eleven entries, no index constants.
     */
    public static final int[] STYLEABLE_137 = {16842960, 2130903109, 2130903365, 2130903366, 2130903479, 2130903713,
            2130904072, 2130904119, 2130904248, 2130904462, 2130904464};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_138 = {2130903369, 2130904168, 2130904169, 2130904170, 2130904171};

    /**
     * Five entries, no index constants.
     */
    public static final int[] STYLEABLE_139 = {16842752, 16842970, 2130904105, 2130904108, 2130904393};

    /**
     * Three entries, the same values as positions 0, 6 and 7 of STYLEABLE_74.
     */
    public static final int[] STYLEABLE_140 = {16842964, 2130903121, 2130903122};

    /**
     * Single entry.
     */
    public static final int[] STYLEABLE_141 = {16842948};

    /**
     * Three entries, all below two billion, with no index constants.
     */
    public static final int[] STYLEABLE_142 = {16842960, 16842994, 16842995};
}
