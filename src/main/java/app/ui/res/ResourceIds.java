/*
 * Holds two kinds of public static final data: int constants used as positions, and int arrays of
 * id values that those positions select from. Nothing here runs: there are no methods, and the
 * class is abstract, so it cannot be created with new and is only read through its static fields.
 * A reader pairs an array with an index constant, as in ARR_e[5], so each constant depends on the
 * order and length of the array it is used with. The int fields are compile-time constants, so
 * code that reads them has the values compiled in, and a change here takes effect only after that
 * code is recompiled.
 */
package app.ui.res;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public abstract class ResourceIds {
    /**
     * Index values are plain ints with no range check anywhere in this class. The value 11 selects
     * the twelfth element, so it is valid only in an array of at least 12 elements. That rules out
     * ARR_l0, which has 11 elements and ends at index 10.
     */
    public static final int ID_A0 = 11;

    /**
     * Several constants share the value 5 (ID_A2, ID_A4, ID_A5, ID_E6 and others). No field
     * records which array a constant belongs to, so constants cannot be told apart or merged by
     * value alone.
     */
    public static final int ID_A2 = 5;

    public static final int ID_A4 = 5;

    public static final int ID_A5 = 5;

    public static final int ID_A6 = 1;

    /**
     * 53 is past the end of every array in the class except ARR_s1, which has 115 elements
     * (indices 0 to 114). ARR_h6, the next longest, stops at index 26.
     */
    public static final int ID_A7 = 53;

    public static final int ID_B0 = 12;

    /**
     * Zero selects the first element. Used on any empty array here, such as ARR_a, it throws
     * ArrayIndexOutOfBoundsException, because even index 0 is out of range when the length is 0.
     */
    public static final int ID_B1 = 0;

    public static final int ID_B2 = 6;

    public static final int ID_B3 = 0;

    public static final int ID_B4 = 6;

    public static final int ID_B5 = 6;

    public static final int ID_B6 = 2;

    public static final int ID_B7 = 54;

    public static final int ID_C0 = 13;

    public static final int ID_C1 = 2;

    public static final int ID_C2 = 7;

    public static final int ID_C3 = 1;

    public static final int ID_C4 = 7;

    public static final int ID_C5 = 7;

    public static final int ID_C6 = 3;

    public static final int ID_C7 = 55;

    public static final int ID_D0 = 14;

    public static final int ID_D1 = 3;

    public static final int ID_D2 = 8;

    public static final int ID_D3 = 2;

    public static final int ID_D4 = 8;

    public static final int ID_D5 = 8;

    public static final int ID_D6 = 4;

    public static final int ID_D7 = 56;

    public static final int ID_E0 = 15;

    public static final int ID_E1 = 4;

    public static final int ID_E2 = 9;

    public static final int ID_E3 = 3;

    public static final int ID_E4 = 9;

    public static final int ID_E5 = 9;

    public static final int ID_E6 = 5;

    public static final int ID_E7 = 57;

    public static final int ID_F0 = 16;

    public static final int ID_F1 = 5;

    public static final int ID_F2 = 10;

    public static final int ID_F3 = 4;

    public static final int ID_F4 = 10;

    public static final int ID_F6 = 6;

    public static final int ID_F7 = 58;

    public static final int ID_G0 = 17;

    public static final int ID_G1 = 6;

    public static final int ID_G2 = 11;

    public static final int ID_G3 = 6;

    public static final int ID_G4 = 11;

    public static final int ID_G6 = 7;

    public static final int ID_G7 = 59;

    public static final int ID_H0 = 18;

    public static final int ID_H2 = 12;

    public static final int ID_H3 = 7;

    public static final int ID_H4 = 12;

    public static final int ID_H5 = 2;

    public static final int ID_H6 = 8;

    public static final int ID_H7 = 60;

    public static final int ID_I0 = 19;

    public static final int ID_I1 = 0;

    public static final int ID_I2 = 13;

    public static final int ID_I3 = 8;

    public static final int ID_I4 = 13;

    public static final int ID_I5 = 3;

    public static final int ID_I6 = 9;

    public static final int ID_I7 = 61;

    public static final int ID_J0 = 20;

    public static final int ID_J1 = 1;

    public static final int ID_J2 = 14;

    public static final int ID_J3 = 9;

    public static final int ID_J4 = 14;

    public static final int ID_J5 = 4;

    public static final int ID_J6 = 10;

    /**
     * After ID_I7 = 61 this run resumes at 64. Each value is fixed on its own, so none can be
     * recomputed from its neighbour's.
     */
    public static final int ID_J7 = 64;

    /**
     * ID_K through ID_Z count up from 0 to 15, one per letter, and ID_a0 continues at 16. These
     * values are positions, so inserting an element into the array they index shifts every later
     * position, and each constant past that point would have to rise by one.
     */
    public static final int ID_K = 0;

    public static final int ID_K0 = 21;

    public static final int ID_K2 = 15;

    public static final int ID_K3 = 10;

    public static final int ID_K4 = 15;

    public static final int ID_K5 = 5;

    public static final int ID_K6 = 11;

    public static final int ID_K7 = 65;

    public static final int ID_L = 1;

    public static final int ID_L0 = 22;

    public static final int ID_L2 = 16;

    public static final int ID_L4 = 16;

    public static final int ID_L5 = 6;

    public static final int ID_L6 = 12;

    public static final int ID_L7 = 66;

    public static final int ID_M = 2;

    public static final int ID_M0 = 23;

    public static final int ID_M1 = 0;

    public static final int ID_M2 = 19;

    public static final int ID_M4 = 17;

    public static final int ID_M6 = 13;

    public static final int ID_M7 = 67;

    public static final int ID_N = 3;

    public static final int ID_N0 = 24;

    public static final int ID_N2 = 20;

    public static final int ID_N4 = 18;

    public static final int ID_N6 = 14;

    public static final int ID_N7 = 68;

    public static final int ID_O = 4;

    public static final int ID_O0 = 25;

    public static final int ID_O2 = 21;

    public static final int ID_O3 = 0;

    public static final int ID_O4 = 19;

    public static final int ID_O6 = 15;

    public static final int ID_O7 = 69;

    public static final int ID_P = 5;

    public static final int ID_P0 = 26;

    public static final int ID_P3 = 1;

    public static final int ID_P4 = 20;

    public static final int ID_P5 = 0;

    public static final int ID_P6 = 16;

    public static final int ID_P7 = 70;

    public static final int ID_Q = 6;

    public static final int ID_Q0 = 27;

    public static final int ID_Q2 = 0;

    public static final int ID_Q4 = 21;

    public static final int ID_Q5 = 1;

    public static final int ID_Q6 = 17;

    public static final int ID_Q7 = 71;

    public static final int ID_R = 7;

    public static final int ID_R0 = 28;

    public static final int ID_R1 = 0;

    public static final int ID_R2 = 1;

    public static final int ID_R3 = 0;

    public static final int ID_R4 = 22;

    public static final int ID_R5 = 2;

    public static final int ID_R6 = 18;

    public static final int ID_R7 = 72;

    public static final int ID_S = 8;

    public static final int ID_S0 = 29;

    public static final int ID_S1 = 1;

    public static final int ID_S2 = 2;

    public static final int ID_S3 = 1;

    public static final int ID_S4 = 23;

    public static final int ID_S5 = 3;

    public static final int ID_S6 = 19;

    /**
     * 73 is the largest index value in the class. It still fits ARR_s1, whose last index is 114,
     * but no other array here.
     */
    public static final int ID_S7 = 73;

    public static final int ID_T = 9;

    public static final int ID_T0 = 30;

    public static final int ID_T1 = 2;

    public static final int ID_T2 = 3;

    public static final int ID_T4 = 24;

    public static final int ID_T5 = 4;

    public static final int ID_T6 = 20;

    public static final int ID_U = 10;

    public static final int ID_U0 = 31;

    public static final int ID_U4 = 25;

    public static final int ID_U5 = 5;

    public static final int ID_U6 = 21;

    /**
     * The ?7 constants from ID_a7 to ID_S7 run from 27 up to 73, but ID_U7, ID_V7 and ID_W7 are 0,
     * 1 and 2. A shared suffix therefore gives no range for a constant's value.
     */
    public static final int ID_U7 = 0;

    public static final int ID_V = 11;

    public static final int ID_V0 = 32;

    public static final int ID_V2 = 1;

    public static final int ID_V3 = 0;

    public static final int ID_V4 = 26;

    public static final int ID_V5 = 6;

    public static final int ID_V6 = 22;

    public static final int ID_V7 = 1;

    public static final int ID_W = 12;

    public static final int ID_W0 = 33;

    public static final int ID_W2 = 2;

    public static final int ID_W3 = 1;

    public static final int ID_W4 = 27;

    public static final int ID_W5 = 7;

    public static final int ID_W6 = 23;

    public static final int ID_W7 = 2;

    public static final int ID_X = 13;

    public static final int ID_X0 = 34;

    public static final int ID_X2 = 3;

    public static final int ID_X3 = 2;

    public static final int ID_X4 = 28;

    public static final int ID_X5 = 8;

    public static final int ID_X6 = 24;

    public static final int ID_Y = 14;

    public static final int ID_Y0 = 35;

    public static final int ID_Y2 = 4;

    public static final int ID_Y4 = 31;

    public static final int ID_Y5 = 9;

    public static final int ID_Y6 = 25;

    public static final int ID_Z = 15;

    public static final int ID_Z0 = 36;

    public static final int ID_Z2 = 5;

    public static final int ID_Z3 = 0;

    public static final int ID_Z4 = 32;

    public static final int ID_Z6 = 26;

    public static final int ID_a0 = 16;

    public static final int ID_a1 = 37;

    public static final int ID_a3 = 7;

    public static final int ID_a4 = 1;

    public static final int ID_a5 = 33;

    public static final int ID_a7 = 27;

    public static final int ID_b0 = 17;

    public static final int ID_b1 = 39;

    public static final int ID_b3 = 8;

    public static final int ID_b4 = 2;

    public static final int ID_b5 = 34;

    public static final int ID_b7 = 28;

    public static final int ID_c0 = 18;

    public static final int ID_c1 = 40;

    public static final int ID_c3 = 9;

    public static final int ID_c5 = 35;

    public static final int ID_c7 = 29;

    public static final int ID_d0 = 19;

    public static final int ID_d1 = 41;

    public static final int ID_d3 = 10;

    public static final int ID_d7 = 30;

    public static final int ID_e0 = 20;

    public static final int ID_e4 = 0;

    public static final int ID_e7 = 31;

    public static final int ID_f0 = 21;

    public static final int ID_f3 = 0;

    public static final int ID_f4 = 1;

    public static final int ID_f7 = 32;

    public static final int ID_g0 = 23;

    public static final int ID_g3 = 1;

    public static final int ID_g4 = 2;

    public static final int ID_g7 = 33;

    public static final int ID_h1 = 0;

    public static final int ID_h3 = 2;

    public static final int ID_h4 = 3;

    public static final int ID_h7 = 34;

    public static final int ID_i1 = 1;

    public static final int ID_i3 = 3;

    public static final int ID_i4 = 4;

    public static final int ID_i7 = 35;

    public static final int ID_j3 = 4;

    public static final int ID_j5 = 0;

    public static final int ID_j6 = 0;

    public static final int ID_j7 = 36;

    public static final int ID_k0 = 3;

    public static final int ID_k1 = 0;

    public static final int ID_k3 = 5;

    public static final int ID_k6 = 1;

    public static final int ID_k7 = 37;

    /**
     * ID_l to ID_t run 0 to 8, and ID_w restarts at 0 with ID_x = 1 and ID_y = 2. Equal values
     * here again mean different positions in whatever arrays they are paired with.
     */
    public static final int ID_l = 0;

    public static final int ID_l1 = 1;

    public static final int ID_l3 = 6;

    public static final int ID_l6 = 2;

    public static final int ID_l7 = 38;

    public static final int ID_m = 1;

    public static final int ID_m0 = 0;

    public static final int ID_m1 = 2;

    public static final int ID_m3 = 7;

    public static final int ID_m6 = 3;

    public static final int ID_m7 = 39;

    public static final int ID_n = 2;

    public static final int ID_n2 = 0;

    public static final int ID_n3 = 8;

    public static final int ID_n5 = 0;

    public static final int ID_n6 = 4;

    public static final int ID_n7 = 40;

    public static final int ID_o = 3;

    public static final int ID_o2 = 1;

    public static final int ID_o3 = 9;

    public static final int ID_o6 = 5;

    public static final int ID_o7 = 41;

    public static final int ID_p = 4;

    public static final int ID_p0 = 0;

    public static final int ID_p2 = 2;

    public static final int ID_p5 = 0;

    public static final int ID_p6 = 6;

    public static final int ID_p7 = 42;

    public static final int ID_q = 5;

    public static final int ID_q0 = 1;

    public static final int ID_q2 = 3;

    public static final int ID_q3 = 0;

    public static final int ID_q6 = 7;

    public static final int ID_q7 = 43;

    public static final int ID_r = 6;

    public static final int ID_r0 = 2;

    public static final int ID_r2 = 4;

    public static final int ID_r3 = 1;

    public static final int ID_r5 = 0;

    public static final int ID_r6 = 8;

    public static final int ID_r7 = 44;

    public static final int ID_s = 7;

    public static final int ID_s0 = 3;

    public static final int ID_s2 = 5;

    public static final int ID_s3 = 2;

    public static final int ID_s6 = 9;

    public static final int ID_s7 = 45;

    public static final int ID_t = 8;

    public static final int ID_t0 = 4;

    public static final int ID_t2 = 6;

    public static final int ID_t3 = 3;

    public static final int ID_t6 = 10;

    public static final int ID_t7 = 46;

    public static final int ID_u0 = 5;

    public static final int ID_u3 = 4;

    public static final int ID_u6 = 12;

    public static final int ID_u7 = 47;

    public static final int ID_v0 = 6;

    public static final int ID_v2 = 0;

    public static final int ID_v3 = 5;

    public static final int ID_v5 = 0;

    public static final int ID_v6 = 14;

    public static final int ID_v7 = 48;

    public static final int ID_w = 0;

    public static final int ID_w0 = 7;

    public static final int ID_w2 = 1;

    public static final int ID_w3 = 6;

    public static final int ID_w4 = 1;

    public static final int ID_w5 = 1;

    public static final int ID_w7 = 49;

    public static final int ID_x = 1;

    public static final int ID_x0 = 8;

    public static final int ID_x2 = 2;

    public static final int ID_x3 = 7;

    public static final int ID_x4 = 2;

    public static final int ID_x5 = 2;

    public static final int ID_x6 = 0;

    public static final int ID_x7 = 50;

    public static final int ID_y = 2;

    public static final int ID_y0 = 9;

    public static final int ID_y2 = 3;

    public static final int ID_y3 = 11;

    public static final int ID_y4 = 3;

    public static final int ID_y5 = 3;

    public static final int ID_y7 = 51;

    public static final int ID_z0 = 10;

    public static final int ID_z2 = 4;

    public static final int ID_z3 = 12;

    public static final int ID_z4 = 4;

    public static final int ID_z5 = 4;

    public static final int ID_z6 = 0;

    /**
     * This is the last index constant. Every index constant in the class lies between 0 and 73 and
     * none is negative, so only the length of the target array can make one invalid.
     */
    public static final int ID_z7 = 52;

    /**
     * An empty array: its length is 0, so a loop over it does nothing and any index into it
     * throws. Each empty initializer in this class creates its own array object, so two empty
     * fields are never the same reference even though their contents match.
     */
    public static final int[] ARR_a = {};

    /**
     * final fixes the reference, not the contents. An assignment such as ARR_b[0] = x compiles and
     * changes the value every reader of the field sees.
     */
    public static final int[] ARR_b = {16842931};

    public static final int[] ARR_c = {16843071};

    /**
     * new int[] {} here and the bare {} of ARR_a build equal empty arrays. In a field initializer
     * the two spellings are interchangeable.
     */
    public static final int[] ARR_d = new int[] {};

    /**
     * Six elements, indices 0 to 5. For example, ARR_e[5] reads 2130969832, while ARR_e[6] throws.
     * As in every non-empty array in this class, the values are in strictly ascending order.
     */
    public static final int[] ARR_e = new int[] {
        2130968695, 2130968702, 2130968859, 2130969163, 2130969683, 2130969832
    };

    public static final int[] ARR_f = new int[] {2130969071, 2130969209};

    public static final int[] ARR_g = {};

    /**
     * ARR_b6 is built with the same six values in the same order, but as a separate object. So
     * ARR_h == ARR_b6 is false, java.util.Arrays.equals on the two is true, and writing into one
     * leaves the other unchanged.
     */
    public static final int[] ARR_h = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16842960 at index 0 recurs at index 0 of ARR_a6 and ARR_f8, but at index 1 of ARR_j4 and
     * ARR_U1. The position of a shared value depends on the array, so one index constant cannot
     * serve all of them.
     */
    public static final int[] ARR_i = new int[] {16842960, 16843161};

    public static final int[] ARR_j = new int[] {16843161, 16843849, 16843850, 16843851};

    public static final int[] ARR_k = {};

    public static final int[] ARR_u = new int[] {2130969660, 2130969661, 2130969665, 2130969666};

    public static final int[] ARR_v = new int[] {2130969325, 2130969326, 2130969327};

    public static final int[] ARR_z = new int[] {};

    /**
     * This array mixes one value near 16.8 million with three above 2.1 billion. Ascending order
     * places the smaller value first, and the same holds in every mixed array here: smaller values
     * always take the lowest indices.
     */
    public static final int[] ARR_A = new int[] {
        16843033, 2130969649, 2130969815, 2130969816
    };

    public static final int[] ARR_B = new int[] {16843074, 2130969808, 2130969809, 2130969810};

    /**
     * Seven elements, indices 0 to 6. Any index constant of 7 or more, such as ID_C4 = 7, falls
     * outside it and throws.
     */
    public static final int[] ARR_C = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] ARR_D = {};

    public static final int[] ARR_E = {};

    public static final int[] ARR_F = {};

    public static final int[] ARR_G = {};

    public static final int[] ARR_H = {};

    /**
     * Its last two values, 2130969593 and 2130969601, are the whole of ARR_Q3. They sit at indices
     * 3 and 4 here but at 0 and 1 there.
     */
    public static final int[] ARR_I = new int[] {
        16843072, 2130968934, 2130969219, 2130969593, 2130969601
    };

    public static final int[] ARR_J = {};

    public static final int[] ARR_h0 = new int[] {2130968665};

    public static final int[] ARR_i0 = new int[] {2130969549, 2130969604};

    public static final int[] ARR_j0 = {};

    /**
     * Eleven consecutive values, 2130968790 through 2130968800, at indices 0 to 10. Because the
     * run has no gaps, element i equals 2130968790 + i; for example, index 4 gives 2130968794.
     */
    public static final int[] ARR_l0 = new int[] {
        2130968790, 2130968791, 2130968792, 2130968793, 2130968794,
        2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800
    };

    public static final int[] ARR_n0 = new int[] {
        16843016, 2130968803, 2130968804, 2130968805
    };

    public static final int[] ARR_o0 = {};

    /**
     * 2130969590 and 2130969633, at indices 4 and 6 here, recur in ARR_P2 at indices 2 and 3. The
     * same value is therefore reached through different index constants depending on which array
     * is read.
     */
    public static final int[] ARR_e1 = new int[] {
        2130968808, 2130968829, 2130968830, 2130968831, 2130969590, 2130969632, 2130969633
    };

    public static final int[] ARR_f1 = new int[] {2130969205, 2130969207, 2130969208};

    public static final int[] ARR_g1 = new int[] {2130968848, 2130968851};

    public static final int[] ARR_j1 = new int[] {2130968849, 2130969387, 2130969591};

    public static final int[] ARR_n1 = {};

    public static final int[] ARR_o1 = new int[] {2130969263, 2130969264};

    /**
     * 16843173 at index 0 here is also index 0 of ARR_X1 and index 2 of ARR_s4.
     */
    public static final int[] ARR_p1 = new int[] {16843173, 16843551, 16844359, 2130968666, 2130969249};

    public static final int[] ARR_q1 = new int[] {16843015, 2130968770, 2130968780, 2130968781};

    public static final int[] ARR_r1 = {};

    /**
     * The longest array in the class: 115 elements, indices 0 to 114. It is the only one that
     * index constants above 26, up to ID_S7 = 73, can address without throwing. Index 24 holds
     * 16844092, the last of the smaller values, and indices 25 onward hold the larger ones. Index
     * 0 holds 16842948, the sole element of ARR_e8.
     */
    public static final int[] ARR_s1 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
        16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702,
        16843840, 16844091, 16844092, 2130968726, 2130968727, 2130968728, 2130968802,
        2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968936, 2130968939,
        2130968940, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
        2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
        2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969159, 2130969257,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
        2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
        2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
        2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
        2130969307, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969314,
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969323,
        2130969324, 2130969328
    };

    public static final int[] ARR_t1 = new int[] {2130968942, 2130969528};

    public static final int[] ARR_u1 = {};

    public static final int[] ARR_v1 = new int[] {2130969248, 2130969668};

    /**
     * Its first value, 16842931, is also the sole element of ARR_b and the first of ARR_h2, so
     * index 0 reads the same value in all three arrays.
     */
    public static final int[] ARR_w1 = new int[] {
        16842931, 2130969260, 2130969261, 2130969262, 2130969311,
        2130969321, 2130969322
    };

    public static final int[] ARR_x1 = {};

    public static final int[] ARR_y1 = {};

    /**
     * A one-element array, so only index 0 is valid. Its value, 2130969044, is index 1 of ARR_A1.
     */
    public static final int[] ARR_z1 = new int[] {2130969044};

    public static final int[] ARR_A1 = new int[] {
        2130968862, 2130969044, 2130969082, 2130969083, 2130969169,
        2130969610, 2130969623
    };

    public static final int[] ARR_H1 = new int[] {2130968729, 2130968730};

    public static final int[] ARR_K1 = {};

    /**
     * Holds just the first value of ARR_H1. Index 0 gives 2130968729 in both arrays, while index 1
     * is valid only in ARR_H1.
     */
    public static final int[] ARR_L1 = new int[] {2130968729};

    public static final int[] ARR_N1 = new int[] {2130969236, 2130969334};

    /**
     * Seven consecutive values, 2130969141 to 2130969147, so element i equals 2130969141 + i for i
     * from 0 to 6.
     */
    public static final int[] ARR_O1 = new int[] {
        2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
        2130969146, 2130969147
    };

    public static final int[] ARR_P1 = {};

    public static final int[] ARR_Q1 = new int[] {16843017, 16843264, 2130969154};

    public static final int[] ARR_U1 = new int[] {16842755, 16842960, 16842961};

    /**
     * ARR_U1 without its middle value. So 16842961 sits at index 2 in ARR_U1 but at index 1 here,
     * and index 2 is out of range here.
     */
    public static final int[] ARR_V1 = new int[] {16842755, 16842961};

    public static final int[] ARR_W1 = {};

    public static final int[] ARR_X1 = new int[] {16843173, 16844052};

    public static final int[] ARR_Y1 = {};

    public static final int[] ARR_Z1 = {};

    public static final int[] ARR_a2 = {};

    public static final int[] ARR_b2 = {};

    public static final int[] ARR_c2 = {};

    public static final int[] ARR_d2 = {};

    public static final int[] ARR_e2 = {};

    public static final int[] ARR_f2 = {};

    public static final int[] ARR_g2 = {};

    public static final int[] ARR_h2 = new int[] {16842931, 16842996, 16842997, 16843137};

    public static final int[] ARR_i2 = new int[] {2130969202, 2130969206};

    public static final int[] ARR_j2 = new int[] {16843436, 16843437};

    public static final int[] ARR_k2 = new int[] {
        2130968697, 2130968698, 2130968699, 2130968700, 2130968704
    };

    public static final int[] ARR_l2 = new int[] {
        2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364
    };

    /**
     * Seven elements; two values near 16.8 million take indices 0 and 1, and the five larger
     * values fill indices 2 to 6.
     */
    public static final int[] ARR_m2 = new int[] {
        16843296, 16843916, 2130969036, 2130969627, 2130969628,
        2130969629, 2130969630
    };

    public static final int[] ARR_u2 = {};

    public static final int[] ARR_P2 = new int[] {16842766, 2130968807, 2130969590, 2130969633};

    public static final int[] ARR_U2 = {};

    public static final int[] ARR_e3 = {};

    public static final int[] ARR_p3 = {};

    public static final int[] ARR_A3 = {};

    public static final int[] ARR_L3 = new int[] {2130969663, 2130969664};

    public static final int[] ARR_M3 = new int[] {
        2130969013, 2130969015, 2130969016, 2130969018, 2130969255
    };

    public static final int[] ARR_N3 = new int[] {2130968780, 2130969873};

    public static final int[] ARR_Q3 = new int[] {2130969593, 2130969601};

    public static final int[] ARR_T3 = new int[] {
        2130969795, 2130969796, 2130969797, 2130969798, 2130969852, 2130969853, 2130969854
    };

    public static final int[] ARR_U3 = new int[] {16843958, 16844159, 2130969333};

    /**
     * Differs from ARR_U3 only at index 0, which holds 16842804 instead of 16843958. Indices 1 and
     * 2 read the same values in both arrays.
     */
    public static final int[] ARR_Y3 = new int[] {16842804, 16844159, 2130969333};

    /**
     * 2130968704 at index 0 here is index 4 of ARR_k2 and index 1 of ARR_d8, another value reached
     * through three different positions.
     */
    public static final int[] ARR_c4 = new int[] {2130968704, 2130968850, 2130969247};

    public static final int[] ARR_d4 = new int[] {
        2130969352, 2130969354,  2130969481, 2130969680, 2130969819
    };

    public static final int[] ARR_j4 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] ARR_k4 = {};

    public static final int[] ARR_l4 = {};

    /**
     * Six consecutive values, 2130969426 to 2130969431, so element i equals 2130969426 + i.
     */
    public static final int[] ARR_m4 = new int[] {
        2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431
    };

    public static final int[] ARR_n4 = {};

    public static final int[] ARR_o4 = new int[] {2130969492, 2130969495};

    public static final int[] ARR_p4 = new int[] {
        2130968677, 2130968981, 2130969257, 2130969432, 2130969472, 2130969611
    };

    public static final int[] ARR_q4 = new int[] {2130968999, 2130969258};

    public static final int[] ARR_r4 = new int[] {2130969723, 2130969724, 2130969725};

    /**
     * 2130969593 at index 4 here also appears at index 3 of ARR_I and index 0 of ARR_Q3.
     */
    public static final int[] ARR_s4 = new int[] {
        16843093, 16843097, 16843173, 2130969355, 2130969593
    };

    public static final int[] ARR_t4 = {};

    public static final int[] ARR_u4 = {};

    public static final int[] ARR_v4 = {};

    public static final int[] ARR_d5 = new int[] {2130968847, 2130969722};

    public static final int[] ARR_e5 = {};

    public static final int[] ARR_f5 = new int[] {16843126, 16843465, 2130969498};

    public static final int[] ARR_g5 = new int[] {2130969659};

    public static final int[] ARR_h5 = new int[] {
        16842972, 16843551, 2130969299, 2130969472, 2130969884
    };

    public static final int[] ARR_i5 = new int[] {2130969387};

    public static final int[] ARR_k5 = new int[] {2130969423, 2130969876};

    public static final int[] ARR_l5 = new int[] {2130969500, 2130969507};

    public static final int[] ARR_m5 = {};

    public static final int[] ARR_o5 = new int[] {2130969210};

    public static final int[] ARR_q5 = new int[] {2130968736};

    public static final int[] ARR_s5 = {};

    public static final int[] ARR_t5 = {};

    /**
     * Ten values from 2130968963 to 2130968973. The run skips 2130968968, so from index 5 on each
     * element is one more than first value plus index would give: index 5 holds 2130968969, not
     * 2130968968.
     */
    public static final int[] ARR_u5 = new int[] {
        2130968963, 2130968964, 2130968965, 2130968966, 2130968967,
        2130968969, 2130968970, 2130968971, 2130968972, 2130968973
    };

    public static final int[] ARR_F5 = {};

    public static final int[] ARR_G5 = {};

    public static final int[] ARR_M5 = {};

    public static final int[] ARR_N5 = new int[] {2130969636, 2130969637, 2130969638};

    public static final int[] ARR_O5 = {};

    public static final int[] ARR_Z5 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969535
    };

    /**
     * 2130968941 at index 1 here is index 0 of ARR_b8.
     */
    public static final int[] ARR_a6 = new int[] {16842960, 2130968941};

    public static final int[] ARR_b6 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] ARR_c6 = new int[] {16843161};

    public static final int[] ARR_d6 = new int[] {2130969003};

    public static final int[] ARR_e6 = {};

    public static final int[] ARR_f6 = new int[] {2130969873};

    public static final int[] ARR_g6 = new int[] {16842754, 16842994, 16843087};

    /**
     * 27 elements, indices 0 to 26, the second longest array. The values climb by one from
     * 2130969693 but skip 2130969715 and 2130969718. Indices 0 to 21 follow first value plus
     * index, while from index 22 on (2130969716) they do not.
     */
    public static final int[] ARR_h6 = new int[] {2130969693, 2130969694,
        2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701,
        2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708,
        2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969716,
        2130969717, 2130969719, 2130969720, 2130969721
    };

    public static final int[] ARR_i6 = {};

    public static final int[] ARR_w6 = new int[] {2130969776};

    public static final int[] ARR_y6 = {};

    public static final int[] ARR_T7 = new int[] {16842804, 2130969058, 2130969059};

    public static final int[] ARR_X7 = {};

    public static final int[] ARR_Y7 = {};

    public static final int[] ARR_Z7 = {};

    public static final int[] ARR_a8 = {};

    public static final int[] ARR_b8 = new int[] {2130968941, 2130969560, 2130969561, 2130969562, 2130969563};

    /**
     * Five elements: two values near 16.8 million at indices 0 and 1, then three larger values at
     * indices 2 to 4.
     */
    public static final int[] ARR_c8 = new int[] {16842752, 16842970, 2130969502, 2130969505, 2130969791};

    public static final int[] ARR_d8 = new int[] {16842964, 2130968704, 2130968705};

    public static final int[] ARR_e8 = new int[] { 16842948 };

    /**
     * The last array. Its 16842994 at index 1 matches index 1 of ARR_g6, and its 16842960 at index
     * 0 matches ARR_i and ARR_a6.
     */
    public static final int[] ARR_f8 = new int[] {16842960, 16842994, 16842995};
}
