/*
 * Applies one fixed round of bitwise mixing to the registers of a shared CipherState, which the
 * constructor stores and every call of mix reads and overwrites in place. Because mix works on
 * that object directly, the result of a call depends on whatever earlier calls or other code left
 * in the registers. The round is one straight-line run of AND, OR, XOR and AND-NOT steps, with no
 * shifts, additions, loops or branches. As a result, each bit position of the registers is
 * transformed independently of every other bit position. Many registers serve first as inputs and
 * are later reused as temporaries, so the order of the statements is part of the algorithm.
 */
package com.ads.mediation;

/**
 * One round of bitwise mixing over the shared register state. The byte array
 * arguments are not used; all work happens on the registers of {@link CipherState}.
 */
final class StateMixer implements Permutation {

    /**
     * Shared register set that mix reads and writes in place; the field is final, so a mixer stays
     * bound to the one state it was built with.
     */
    private final CipherState state;

    /**
     * Stores the given reference without checking it; a null argument is accepted here and only
     * fails later, with a NullPointerException on the first register access inside mix.
     */
    StateMixer(CipherState state) {
        this.state = state;
    }

    /**
     * The outcome depends only on the register values at the moment of the call, so null or arrays
     * of any length behave alike. Registers such as reg_bo, reg_au, reg_aZ and reg_bU are
     * reassigned many times as temporaries. Moving any statement therefore changes which value a
     * later statement reads.
     */
    @Override
    public final void mix(byte[] in, byte[] out) {
        // reg_bo briefly holds D with T's bits cleared, and the next step flips exactly those bits
        // of reg_bT. For example, D = 1100 and T = 1010 give 0100.
        state.reg_bo = state.reg_D & ~state.reg_T;
        state.reg_bT = state.reg_bo ^ state.reg_bT;

        // reg_bo is reused here; its earlier value must already have been folded into reg_bT, so
        // that update has to stay above this reassignment.
        state.reg_bo = state.reg_ab | state.reg_T;
        state.reg_bo = state.reg_aZ ^ state.reg_bo;

        // The values built from T, D, ab and aZ in this opening group (reg_bL, reg_az, reg_cd,
        // reg_bi, reg_ap, reg_ci, reg_bz) are combined with L only after L has been recomputed
        // further down.
        state.reg_aK = state.reg_T ^ state.reg_D;
        state.reg_bL = state.reg_aK ^ state.reg_ab;

        state.reg_az = state.reg_aK & ~state.reg_ab;

        // reg_bK ends as bJ AND ab, because bJ XOR (bJ AND NOT ab) keeps just the bits of bJ where
        // ab is set. For example, bJ = 1110 and ab = 1010 give 0100 after masking and 1010 after
        // the XOR.
        state.reg_bJ = state.reg_T & state.reg_D;
        state.reg_bK = state.reg_bJ & ~state.reg_ab;

        state.reg_bK = state.reg_bJ ^ state.reg_bK;

        // reg_cd and reg_bi both start as ab OR bJ; reg_cd is mixed with aZ at once, while reg_bi
        // keeps the plain OR for its later combination with L.
        state.reg_cd = state.reg_ab | state.reg_bJ;
        state.reg_cd = state.reg_aZ ^ state.reg_cd;

        state.reg_bi = state.reg_ab | state.reg_bJ;

        // Since bJ is T AND D, clearing bJ from D leaves D AND NOT T. For example, D = 1100 and T
        // = 1010 give 0100.
        state.reg_ba = state.reg_D & ~state.reg_bJ;
        state.reg_ap = state.reg_ab | state.reg_ba;
        state.reg_ap = state.reg_aZ ^ state.reg_ap;

        // The masked value bJ AND NOT ab is formed again because reg_bK's copy has already been
        // folded. reg_ci then XORs it with T and reg_bz XORs it with D.
        state.reg_ci = state.reg_bJ & ~state.reg_ab;
        state.reg_ci = state.reg_T ^ state.reg_ci;

        state.reg_bz = state.reg_bJ & ~state.reg_ab;
        state.reg_bz = state.reg_D ^ state.reg_bz;

        // reg_aE, reg_au, reg_bn and reg_bc are read here before mix assigns them, so their
        // incoming values come from the state as it stood when the call began.
        state.reg_aE = state.reg_aE & ~state.reg_I;
        state.reg_aE = state.reg_aV ^ state.reg_aE;

        state.reg_au = state.reg_I | state.reg_au;
        state.reg_au = state.reg_aW ^ state.reg_au;

        // The previous reg_au serves only as a mask for Y here; the masked result is XORed with aE
        // and then flips the matching bits of reg_h.
        state.reg_au = state.reg_Y & ~state.reg_au;
        state.reg_au = state.reg_aE ^ state.reg_au;
        state.reg_h = state.reg_au ^ state.reg_h;

        // The XOR chain through reg_bD, reg_av and reg_aH flips each bit of z where au XOR the old
        // bD XOR the old av XOR the old aH is 1.
        state.reg_au = state.reg_A & state.reg_I;
        state.reg_au = state.reg_c ^ state.reg_au;

        state.reg_bD = state.reg_au ^ state.reg_bD;
        state.reg_av = state.reg_bD ^ state.reg_av;
        state.reg_aH = state.reg_av ^ state.reg_aH;
        state.reg_z = state.reg_aH ^ state.reg_z;

        // With z now updated, reg_aH and reg_av are reused as temporaries for r AND NOT z and z OR
        // r.
        state.reg_aH = state.reg_r & ~state.reg_z;

        state.reg_av = state.reg_z | state.reg_r;

        // reg_bD reduces to z AND NOT r, because XOR with r clears every bit that r added to the
        // OR. For example, z = 1100 and r = 1010 give 1110 for the OR and 0100 after the XOR. The
        // result is then limited to H and to the bits where j is clear.
        state.reg_bD = state.reg_z | state.reg_r;
        state.reg_bD = state.reg_r ^ state.reg_bD;
        state.reg_bD = state.reg_H & ~state.reg_bD;
        state.reg_bD = state.reg_bD & ~state.reg_j;

        state.reg_bc = state.reg_z | state.reg_bc;

        state.reg_bn = state.reg_bn & ~state.reg_I;
        state.reg_bn = state.reg_bZ ^ state.reg_bn;

        state.reg_bC = state.reg_bn ^ state.reg_bC;
        state.reg_af = state.reg_bC ^ state.reg_af;

        // reg_bC is reassigned to af AND P using the af just updated; its old value was consumed
        // in that update, so this step must follow it.
        state.reg_bC = state.reg_af & state.reg_P;
        state.reg_bR = state.reg_bC ^ state.reg_bR;
        state.reg_bR = state.reg_bR | state.reg_d;
        state.reg_bR = state.reg_af ^ state.reg_bR;

        state.reg_bn = state.reg_H & state.reg_bC;
        state.reg_bn = state.reg_bC ^ state.reg_bn;
        state.reg_aY = state.reg_bn ^ state.reg_aY;
        state.reg_aY = state.reg_z | state.reg_aY;

        // reg_bn becomes P AND NOT (af AND P), which equals P AND NOT af. reg_bZ keeps H AND NOT
        // bn, while reg_au uses the same value as a mask on d.
        state.reg_bn = state.reg_P & ~state.reg_bC;
        state.reg_bZ = state.reg_H & ~state.reg_bn;

        state.reg_au = state.reg_H & ~state.reg_bn;
        state.reg_au = state.reg_d & ~state.reg_au;

        state.reg_aE = state.reg_bn ^ state.reg_H;
        // reg_aW collects the bits set in H and P but clear in af, and reg_aV keeps d only where
        // aW is clear.
        state.reg_aW = state.reg_P & ~state.reg_af;
        state.reg_aW = state.reg_H & state.reg_aW;
        state.reg_aV = state.reg_d & ~state.reg_aW;

        // After bp absorbs af, the OR with d and z followed by XOR with bp leaves (d OR z) AND NOT
        // bp. For example, bp = 1100, d = 0010 and z = 0001 give 0011. X is then ORed in.
        state.reg_bp = state.reg_af ^ state.reg_bp;
        state.reg_aw = state.reg_bp | state.reg_d;
        state.reg_aw = state.reg_z | state.reg_aw;
        state.reg_aw = state.reg_bp ^ state.reg_aw;
        state.reg_aw = state.reg_X | state.reg_aw;

        state.reg_bp = state.reg_H & state.reg_af;
        state.reg_ae = state.reg_bp & ~state.reg_d;

        // reg_bu starts as af AND NOT P and is folded into reg_bY; the updated bY is then gated by
        // d and widened by z.
        state.reg_bu = state.reg_af & ~state.reg_P;
        state.reg_bY = state.reg_bu ^ state.reg_bY;
        state.reg_bu = state.reg_d & state.reg_bY;
        state.reg_bu = state.reg_z | state.reg_bu;

        // reg_bI, which is af OR P, is XORed into reg_ao here and read again for the reg_aV and
        // reg_bu chains below.
        state.reg_bI = state.reg_af | state.reg_P;

        state.reg_ao = state.reg_bI ^ state.reg_ao;

        state.reg_au = state.reg_ao ^ state.reg_au;
        state.reg_aY = state.reg_au ^ state.reg_aY;
        state.reg_aV = state.reg_bI ^ state.reg_aV;
        state.reg_aV = state.reg_aV & ~state.reg_z;

        // reg_ao is reset to af XOR P only after its earlier value has reached reg_au and reg_aY.
        // The reg_aD chain then alternates masks from H, d and z before combining with X and aY
        // and flipping reg_bb.
        state.reg_au = state.reg_d & ~state.reg_af;
        state.reg_ao = state.reg_af ^ state.reg_P;
        state.reg_aD = state.reg_H & state.reg_ao;
        state.reg_aD = state.reg_bn ^ state.reg_aD;
        state.reg_aD = state.reg_d & ~state.reg_aD;
        state.reg_aD = state.reg_bp ^ state.reg_aD;
        state.reg_aD = state.reg_aD & ~state.reg_z;
        state.reg_aD = state.reg_ae ^ state.reg_aD;

        state.reg_aD = state.reg_X | state.reg_aD;
        state.reg_aD = state.reg_aY ^ state.reg_aD;
        state.reg_bb = state.reg_aD ^ state.reg_bb;
        // reg_bN ends as old bN XOR ao XOR d. XOR steps can be reordered among themselves, unlike
        // the AND and OR steps around them.
        state.reg_bN = state.reg_ao ^ state.reg_bN;
        state.reg_bN = state.reg_bN ^ state.reg_d;
        state.reg_bZ = state.reg_ao ^ state.reg_bZ;
        state.reg_bZ = state.reg_bZ & ~state.reg_d;
        state.reg_bZ = state.reg_aE ^ state.reg_bZ;

        // reg_bZ is reused three times in a row. Its first result goes to reg_bc, the second to
        // reg_aV and the third to reg_bu, so each of these must read it before the next
        // reassignment.
        state.reg_bc = state.reg_bZ ^ state.reg_bc;
        state.reg_bZ = state.reg_d & state.reg_ao;
        state.reg_bZ = state.reg_aE ^ state.reg_bZ;
        state.reg_aV = state.reg_bZ ^ state.reg_aV;
        state.reg_bZ = state.reg_H & state.reg_ao;
        state.reg_bZ = state.reg_bC ^ state.reg_bZ;
        state.reg_bZ = state.reg_bZ | state.reg_d;
        state.reg_bZ = state.reg_bY ^ state.reg_bZ;
        state.reg_bu = state.reg_bZ ^ state.reg_bu;
        state.reg_bu = state.reg_bu & ~state.reg_X;
        state.reg_bu = state.reg_bc ^ state.reg_bu;
        // reg_a receives the finished bu value by XOR. reg_bu is then restarted from H AND NOT ao
        // for the chain that feeds reg_aw and, through it, reg_o.
        state.reg_a = state.reg_bu ^ state.reg_a;
        state.reg_bu = state.reg_H & ~state.reg_ao;
        state.reg_bu = state.reg_bI ^ state.reg_bu;
        state.reg_bu = state.reg_bu | state.reg_d;
        state.reg_bu = state.reg_aW ^ state.reg_bu;
        state.reg_bu = state.reg_bu & ~state.reg_z;
        state.reg_bu = state.reg_bN ^ state.reg_bu;
        state.reg_aw = state.reg_bu ^ state.reg_aw;
        state.reg_o = state.reg_aw ^ state.reg_o;
        // reg_au still holds d AND NOT af from above. It absorbs bO and is then passed through z,
        // bR, X and aV before flipping reg_K, whose new value is read at once with g.
        state.reg_bO = state.reg_ao ^ state.reg_bO;
        state.reg_au = state.reg_bO ^ state.reg_au;
        state.reg_au = state.reg_z | state.reg_au;
        state.reg_au = state.reg_bR ^ state.reg_au;
        state.reg_au = state.reg_au | state.reg_X;
        state.reg_au = state.reg_aV ^ state.reg_au;
        state.reg_K = state.reg_au ^ state.reg_K;
        state.reg_au = state.reg_g | state.reg_K;
        // A second input group starts here. After W is updated from ah, reg_as keeps its old bits
        // where W is set, while reg_bU, reg_bB and reg_aP each become W AND NOT their own old
        // value.
        state.reg_ah = state.reg_bA | state.reg_ah;
        state.reg_ah = state.reg_s ^ state.reg_ah;
        state.reg_W = state.reg_ah ^ state.reg_W;
        state.reg_as = state.reg_as & state.reg_W;
        state.reg_as = state.reg_bt ^ state.reg_as;
        state.reg_bU = state.reg_W & ~state.reg_bU;
        state.reg_bU = state.reg_bs ^ state.reg_bU;
        state.reg_bU = state.reg_bU & ~state.reg_aI;
        state.reg_bB = state.reg_W & ~state.reg_bB;
        state.reg_bB = state.reg_bX ^ state.reg_bB;
        state.reg_aP = state.reg_W & ~state.reg_aP;
        state.reg_aP = state.reg_bk ^ state.reg_aP;
        state.reg_aP = state.reg_aI | state.reg_aP;
        state.reg_aP = state.reg_as ^ state.reg_aP;
        // reg_L is flipped by the aP chain and then serves as the main selector for the following
        // block, which meets the T, D, ab and aZ values prepared at the top.
        state.reg_L = state.reg_aP ^ state.reg_L;
        state.reg_aP = state.reg_L | state.reg_aZ;
        state.reg_aP = state.reg_cb ^ state.reg_aP;
        state.reg_aP = state.reg_h & ~state.reg_aP;
        // reg_bL, set earlier to T XOR D XOR ab, now also takes L.
        state.reg_bL = state.reg_bL ^ state.reg_L;
        state.reg_cb = state.reg_L & ~state.reg_bQ;
        state.reg_cb = state.reg_bK ^ state.reg_cb;
        state.reg_as = state.reg_cb & state.reg_h;
        state.reg_as = state.reg_cb ^ state.reg_as;
        state.reg_as = state.reg_aj & ~state.reg_as;
        state.reg_bi = state.reg_L | state.reg_bi;
        state.reg_bi = state.reg_az ^ state.reg_bi;
        state.reg_bi = state.reg_h & state.reg_bi;
        state.reg_cd = state.reg_cd & ~state.reg_L;
        state.reg_cd = state.reg_aL ^ state.reg_cd;
        state.reg_cd = state.reg_h & ~state.reg_cd;
        // reg_bo has not been reassigned since it became aZ XOR (ab OR T), so this mask by L still
        // reads that value.
        state.reg_bo = state.reg_L & ~state.reg_bo;
        state.reg_bo = state.reg_bQ ^ state.reg_bo;
        state.reg_cd = state.reg_bo ^ state.reg_cd;
        state.reg_cc = state.reg_cc & ~state.reg_L;
        state.reg_cc = state.reg_ab ^ state.reg_cc;
        state.reg_aP = state.reg_cc ^ state.reg_aP;
        state.reg_aP = state.reg_aj & state.reg_aP;
        state.reg_bK = state.reg_bK & ~state.reg_L;
        state.reg_bK = state.reg_bJ ^ state.reg_bK;
        state.reg_bK = state.reg_h & ~state.reg_bK;
        state.reg_bK = state.reg_bL ^ state.reg_bK;
        state.reg_aP = state.reg_bK ^ state.reg_aP;
        // reg_c is flipped by the combined aP, cc and bK result; the following steps build several
        // functions of c and bF from the new c.
        state.reg_c = state.reg_aP ^ state.reg_c;
        state.reg_aP = state.reg_bF | state.reg_c;

        // reg_aP, reg_bK and reg_cc all receive the same bF OR c, kept in separate registers
        // because each is changed differently later. reg_bo becomes (c OR bF) XOR bF, which is c
        // AND NOT bF. For example, bF = 1010 and c = 0110 give 1110 and 0100.
        state.reg_bK = state.reg_bF | state.reg_c;
        state.reg_bL = state.reg_bF & ~state.reg_c;
        state.reg_cc = state.reg_bF | state.reg_c;
        state.reg_bo = state.reg_c | state.reg_bF;
        state.reg_bo = state.reg_bF ^ state.reg_bo;
        // reg_aZ is replaced here. Every read of its earlier value, the last being the aP step
        // above, must stay above this point.
        state.reg_aZ = state.reg_L | state.reg_aZ;
        state.reg_aZ = state.reg_bT ^ state.reg_aZ;
        state.reg_ap = state.reg_L | state.reg_ap;
        state.reg_ap = state.reg_bQ ^ state.reg_ap;
        state.reg_bi = state.reg_ap ^ state.reg_bi;
        state.reg_ap = state.reg_v & ~state.reg_L;
        state.reg_bQ = state.reg_bQ & ~state.reg_L;
        state.reg_bQ = state.reg_ci ^ state.reg_bQ;
        // reg_ci is reused as L OR f. reg_bT and reg_aL both take v AND that value, and they hold
        // equal values until their different follow-up steps.
        state.reg_ci = state.reg_L | state.reg_f;
        state.reg_bT = state.reg_v & state.reg_ci;
        state.reg_aL = state.reg_v & state.reg_ci;
        state.reg_ci = state.reg_ci & ~state.reg_f;
        state.reg_bT = state.reg_ci ^ state.reg_bT;
        state.reg_bT = state.reg_D & ~state.reg_bT;
        state.reg_ci = state.reg_v & ~state.reg_L;
        state.reg_cb = state.reg_v & state.reg_L;
        state.reg_bk = state.reg_f & ~state.reg_L;
        state.reg_aL = state.reg_bk ^ state.reg_aL;
        state.reg_aX = state.reg_aL ^ state.reg_aX;
        // After aL is folded in, reg_aX is masked by aG, so only bits set in aG reach the later
        // XOR with bX.
        state.reg_aX = state.reg_aG & state.reg_aX;
        state.reg_bk = state.reg_v & state.reg_bk;
        state.reg_bk = state.reg_f ^ state.reg_bk;
        state.reg_aL = state.reg_L & state.reg_f;
        state.reg_cb = state.reg_aL ^ state.reg_cb;
        state.reg_cb = state.reg_D & ~state.reg_cb;
        state.reg_cb = state.reg_bk ^ state.reg_cb;
        state.reg_bX = state.reg_v & state.reg_aL;
        state.reg_bX = state.reg_D & ~state.reg_bX;
        state.reg_bX = state.reg_bq ^ state.reg_bX;
        state.reg_aX = state.reg_bX ^ state.reg_aX;
        // reg_bX gets aX OR br and reg_aX gets aX AND br from the same aX; bX must be computed
        // first because aX is overwritten right after.
        state.reg_bX = state.reg_aX | state.reg_br;
        state.reg_aX = state.reg_br & state.reg_aX;
        state.reg_bq = state.reg_v & ~state.reg_aL;
        state.reg_bq = state.reg_D & ~state.reg_bq;
        state.reg_bs = state.reg_v & ~state.reg_aL;
        state.reg_bs = state.reg_L ^ state.reg_bs;
        state.reg_aS = state.reg_bs ^ state.reg_aS;
        state.reg_aS = state.reg_aG & ~state.reg_aS;
        // At this point reg_aL holds L AND f and reg_ci holds v AND NOT L. Their XOR is read twice
        // through D, once for reg_bs and once for the reg_ci chain that ends in cb.
        state.reg_ci = state.reg_aL ^ state.reg_ci;
        state.reg_bs = state.reg_D & state.reg_ci;
        state.reg_bs = state.reg_bk ^ state.reg_bs;
        state.reg_bs = state.reg_aG & ~state.reg_bs;
        state.reg_ci = state.reg_D & state.reg_ci;
        // reg_aL narrows to f AND NOT (L AND f), which is f AND NOT L, and later becomes L XOR (v
        // AND NOT that).
        state.reg_aL = state.reg_f & ~state.reg_aL;
        state.reg_ap = state.reg_aL ^ state.reg_ap;
        state.reg_ci = state.reg_ap ^ state.reg_ci;
        state.reg_ci = state.reg_aG & ~state.reg_ci;
        state.reg_ci = state.reg_cb ^ state.reg_ci;
        state.reg_aL = state.reg_v & ~state.reg_aL;
        state.reg_aL = state.reg_L ^ state.reg_aL;
        state.reg_bT = state.reg_aL ^ state.reg_bT;
        state.reg_aS = state.reg_bT ^ state.reg_aS;
        // This repeats the bX/aX pattern: the same aS gives aS OR br for reg_bT and aS AND br for
        // reg_aS. bT also takes W and is later used as a mask with c and y.
        state.reg_bT = state.reg_aS | state.reg_br;
        state.reg_bT = state.reg_ci ^ state.reg_bT;
        state.reg_bT = state.reg_bT ^ state.reg_W;
        state.reg_cc = state.reg_bT & ~state.reg_cc;
        state.reg_aS = state.reg_br & state.reg_aS;
        state.reg_aS = state.reg_ci ^ state.reg_aS;
        state.reg_I = state.reg_aS ^ state.reg_I;
        state.reg_aS = state.reg_bo & ~state.reg_I;
        state.reg_bq = state.reg_aL ^ state.reg_bq;
        state.reg_bs = state.reg_bq ^ state.reg_bs;
        state.reg_aX = state.reg_bs ^ state.reg_aX;
        state.reg_aa = state.reg_aX ^ state.reg_aa;
        state.reg_bX = state.reg_bs ^ state.reg_bX;
        state.reg_ak = state.reg_bX ^ state.reg_ak;
        // reg_bX ends as a OR ak, since a XOR (ak AND NOT a) adds the bits of ak outside a. For
        // example, ak = 0110 and a = 0011 give 0111.
        state.reg_bX = state.reg_ak & ~state.reg_a;
        state.reg_bX = state.reg_a ^ state.reg_bX;
        state.reg_bs = state.reg_ak & state.reg_a;
        state.reg_aK = state.reg_L | state.reg_aK;
        state.reg_aK = state.reg_bz ^ state.reg_aK;
        state.reg_aK = state.reg_h & ~state.reg_aK;
        state.reg_aK = state.reg_bQ ^ state.reg_aK;
        state.reg_as = state.reg_aK ^ state.reg_as;
        state.reg_w = state.reg_as ^ state.reg_w;
        state.reg_aU = state.reg_L | state.reg_aU;
        state.reg_aU = state.reg_az ^ state.reg_aU;
        state.reg_aU = state.reg_h & ~state.reg_aU;
        state.reg_aU = state.reg_ba ^ state.reg_aU;
        state.reg_aU = state.reg_aj & ~state.reg_aU;
        state.reg_aU = state.reg_bi ^ state.reg_aU;
        state.reg_e = state.reg_aU ^ state.reg_e;
        // With e updated, these steps store e AND u, u AND NOT e (twice), e AND NOT u, e XOR u and
        // e OR u. reg_aX, as (u OR e) AND NOT u, equals reg_ba.
        state.reg_aU = state.reg_e & state.reg_u;
        state.reg_bi = state.reg_u & ~state.reg_aU;
        state.reg_ba = state.reg_e & ~state.reg_u;
        state.reg_az = state.reg_ba & ~state.reg_K;

        state.reg_as = state.reg_u & ~state.reg_e;
        state.reg_aK = state.reg_K & state.reg_as;

        state.reg_bQ = state.reg_e ^ state.reg_u;
        state.reg_bz = state.reg_u | state.reg_e;

        state.reg_aX = state.reg_bz & ~state.reg_u;

        state.reg_bJ = state.reg_L | state.reg_bJ;
        state.reg_bJ = state.reg_bj ^ state.reg_bJ;
        state.reg_bJ = state.reg_bJ & state.reg_h;
        state.reg_bJ = state.reg_aZ ^ state.reg_bJ;
        state.reg_bJ = state.reg_bJ & state.reg_aj;
        state.reg_bJ = state.reg_cd ^ state.reg_bJ;
        state.reg_q = state.reg_bJ ^ state.reg_q;
        state.reg_bd = state.reg_W & ~state.reg_bd;
        state.reg_bd = state.reg_n ^ state.reg_bd;
        state.reg_bd = state.reg_aI | state.reg_bd;
        state.reg_bh = state.reg_W & state.reg_bh;
        state.reg_bh = state.reg_bg ^ state.reg_bh;
        state.reg_bU = state.reg_bh ^ state.reg_bU;
        state.reg_p = state.reg_bU ^ state.reg_p;
        // reg_bU, p XOR N, is the first of many functions of the new p with aj, N and F built
        // here.
        state.reg_bU = state.reg_p ^ state.reg_N;
        state.reg_bh = state.reg_bU & state.reg_F;
        state.reg_bh = state.reg_bV ^ state.reg_bh;
        state.reg_at = state.reg_bh ^ state.reg_at;
        // reg_bV, as aj OR (p AND NOT aj), equals aj OR p before N is cleared from it.
        state.reg_bh = state.reg_p & ~state.reg_aj;
        state.reg_bV = state.reg_aj | state.reg_bh;
        state.reg_bV = state.reg_bV & ~state.reg_N;
        // reg_bg reduces to bh AND N, because bh XOR (bh AND NOT N) keeps only the bits where N is
        // set. It is then masked by F.
        state.reg_bg = state.reg_bh & ~state.reg_N;
        state.reg_bg = state.reg_bh ^ state.reg_bg;
        state.reg_bg = state.reg_bg & state.reg_F;
        state.reg_n = state.reg_bh ^ state.reg_N;
        state.reg_n = state.reg_F & state.reg_n;
        state.reg_bh = state.reg_N | state.reg_bh;
        state.reg_bJ = state.reg_p ^ state.reg_aj;
        state.reg_bG = state.reg_bJ ^ state.reg_bG;
        // p AND NOT N is formed twice in reg_cd, because the first copy is consumed by reg_aq
        // before the register is reused for the bV chain.
        state.reg_cd = state.reg_p & ~state.reg_N;
        state.reg_aq = state.reg_cd ^ state.reg_aq;
        state.reg_aq = state.reg_aq & ~state.reg_x;
        state.reg_cd = state.reg_p & ~state.reg_N;
        state.reg_cd = state.reg_bJ ^ state.reg_cd;
        state.reg_cd = state.reg_cd & state.reg_F;
        state.reg_cd = state.reg_bV ^ state.reg_cd;
        state.reg_cd = state.reg_x | state.reg_cd;
        state.reg_bV = state.reg_p | state.reg_aj;
        state.reg_aZ = state.reg_F & ~state.reg_bV;
        state.reg_aZ = state.reg_bU ^ state.reg_aZ;
        state.reg_aB = state.reg_aZ ^ state.reg_aB;
        // (N OR aj OR p) XOR p leaves (N OR aj) AND NOT p in reg_bV.
        state.reg_bV = state.reg_N | state.reg_bV;
        state.reg_bV = state.reg_p ^ state.reg_bV;
        // reg_aZ is aj AND NOT p, so reg_bU starts as aj AND NOT aZ, which equals aj AND p.
        state.reg_aZ = state.reg_aj & ~state.reg_p;
        state.reg_bU = state.reg_aj & ~state.reg_aZ;
        state.reg_bU = state.reg_N | state.reg_bU;
        state.reg_bU = state.reg_aZ ^ state.reg_bU;
        state.reg_bU = state.reg_F & state.reg_bU;
        state.reg_bU = state.reg_bJ ^ state.reg_bU;
        state.reg_ce = state.reg_bU ^ state.reg_ce;
        state.reg_ay = state.reg_aZ ^ state.reg_ay;
        state.reg_ay = state.reg_ay & ~state.reg_x;
        state.reg_ay = state.reg_bg ^ state.reg_ay;
        state.reg_ay = state.reg_h & ~state.reg_ay;
        state.reg_ay = state.reg_aB ^ state.reg_ay;
        // reg_G is flipped and paired with q. The stored results are G AND NOT q, G AND q (twice),
        // q OR G (twice), q AND NOT G and q XOR G, and the y block below reads them.
        state.reg_G = state.reg_ay ^ state.reg_G;
        state.reg_ay = state.reg_G & ~state.reg_q;

        state.reg_aB = state.reg_G & ~state.reg_ay;

        state.reg_bg = state.reg_a | state.reg_G;

        state.reg_bU = state.reg_G & state.reg_q;
        state.reg_bJ = state.reg_bU & state.reg_a;
        state.reg_bj = state.reg_q | state.reg_G;
        state.reg_bq = state.reg_q & ~state.reg_G;
        state.reg_aL = state.reg_bq | state.reg_G;
        state.reg_ci = state.reg_q ^ state.reg_G;

        state.reg_cb = state.reg_a | state.reg_ci;

        state.reg_aZ = state.reg_N | state.reg_aZ;
        state.reg_n = state.reg_aZ ^ state.reg_n;
        state.reg_bM = state.reg_n ^ state.reg_bM;
        state.reg_bM = state.reg_h & state.reg_bM;
        state.reg_bM = state.reg_ce ^ state.reg_bM;
        state.reg_Y = state.reg_bM ^ state.reg_Y;
        state.reg_bM = state.reg_p & state.reg_aj;
        state.reg_bh = state.reg_bM ^ state.reg_bh;
        state.reg_bh = state.reg_F | state.reg_bh;
        state.reg_bh = state.reg_by ^ state.reg_bh;
        state.reg_aQ = state.reg_bh ^ state.reg_aQ;
        state.reg_aQ = state.reg_aQ & state.reg_h;
        state.reg_aQ = state.reg_at ^ state.reg_aQ;
        // reg_C is flipped and combined with g and K. reg_by and reg_ce both end as g AND NOT C
        // AND NOT K.
        state.reg_C = state.reg_aQ ^ state.reg_C;
        state.reg_aQ = state.reg_C | state.reg_g;
        state.reg_aQ = state.reg_K & ~state.reg_aQ;
        state.reg_at = state.reg_C | state.reg_K;
        state.reg_bh = state.reg_C | state.reg_g;
        state.reg_by = state.reg_g & ~state.reg_C;
        state.reg_ce = state.reg_by & ~state.reg_K;
        state.reg_by = state.reg_by & ~state.reg_K;
        state.reg_n = state.reg_g & ~state.reg_C;
        // reg_bM still holds p AND aj. Clearing N gives the value that reg_aZ masks with F and
        // that reg_bM itself then uses as F AND NOT bM.
        state.reg_bM = state.reg_bM & ~state.reg_N;
        state.reg_aZ = state.reg_bM & state.reg_F;
        state.reg_aZ = state.reg_bG ^ state.reg_aZ;
        state.reg_aq = state.reg_aZ ^ state.reg_aq;
        state.reg_aq = state.reg_h & ~state.reg_aq;
        state.reg_bM = state.reg_F & ~state.reg_bM;
        state.reg_bM = state.reg_bV ^ state.reg_bM;
        state.reg_cd = state.reg_bM ^ state.reg_cd;
        state.reg_aq = state.reg_cd ^ state.reg_aq;
        state.reg_ac = state.reg_aq ^ state.reg_ac;
        state.reg_aq = state.reg_ac & ~state.reg_a;
        // A third input group flips reg_t from bl and bd. The new t then selects among d, bE, aN,
        // aO, J and bm, with l, af and B as further masks.
        state.reg_bl = state.reg_W & ~state.reg_bl;
        state.reg_bl = state.reg_aR ^ state.reg_bl;
        state.reg_bd = state.reg_bl ^ state.reg_bd;
        state.reg_t = state.reg_bd ^ state.reg_t;
        state.reg_bd = state.reg_d & ~state.reg_t;
        state.reg_bd = state.reg_bE ^ state.reg_bd;
        state.reg_bd = state.reg_bd & ~state.reg_l;
        state.reg_cg = state.reg_t | state.reg_cg;
        state.reg_cg = state.reg_aN ^ state.reg_cg;
        state.reg_cg = state.reg_cg ^ state.reg_l;
        state.reg_bl = state.reg_aO & ~state.reg_t;
        state.reg_bl = state.reg_bm ^ state.reg_bl;
        state.reg_aR = state.reg_t | state.reg_aN;
        state.reg_aR = state.reg_d ^ state.reg_aR;
        state.reg_be = state.reg_aR ^ state.reg_be;
        state.reg_aR = state.reg_J & ~state.reg_t;
        state.reg_aR = state.reg_aO ^ state.reg_aR;
        state.reg_aR = state.reg_aR & state.reg_l;
        state.reg_cd = state.reg_t | state.reg_J;
        state.reg_cd = state.reg_aN ^ state.reg_cd;
        state.reg_cd = state.reg_l | state.reg_cd;
        state.reg_bM = state.reg_t | state.reg_J;
        state.reg_bV = state.reg_bm ^ state.reg_t;
        state.reg_bV = state.reg_l & ~state.reg_bV;
        state.reg_bV = state.reg_bM ^ state.reg_bV;
        state.reg_bV = state.reg_af | state.reg_bV;
        state.reg_bM = state.reg_d & ~state.reg_t;
        state.reg_bM = state.reg_l | state.reg_bM;
        // reg_aZ becomes bE XOR (bE AND NOT t), which is bE AND t. For example, bE = 1100 and t =
        // 1010 give 0100 and then 1000.
        state.reg_aZ = state.reg_bE & ~state.reg_t;
        state.reg_aZ = state.reg_bE ^ state.reg_aZ;
        state.reg_bw = state.reg_aZ ^ state.reg_bw;
        state.reg_bw = state.reg_af | state.reg_bw;
        state.reg_bd = state.reg_aZ ^ state.reg_bd;
        state.reg_bd = state.reg_af | state.reg_bd;
        state.reg_aR = state.reg_aZ ^ state.reg_aR;
        state.reg_aR = state.reg_aR & ~state.reg_af;
        state.reg_aR = state.reg_t ^ state.reg_aR;
        state.reg_aR = state.reg_B & ~state.reg_aR;
        state.reg_cf = state.reg_aZ ^ state.reg_cf;
        state.reg_aZ = state.reg_l | state.reg_t;
        state.reg_bV = state.reg_aZ ^ state.reg_bV;
        state.reg_bV = state.reg_B & ~state.reg_bV;
        state.reg_aZ = state.reg_bm & ~state.reg_t;
        state.reg_aZ = state.reg_J ^ state.reg_aZ;
        state.reg_aZ = state.reg_aZ & state.reg_l;
        state.reg_aZ = state.reg_J ^ state.reg_aZ;
        state.reg_aZ = state.reg_af | state.reg_aZ;

        state.reg_bG = state.reg_t | state.reg_aN;

        // reg_bE is overwritten only after its last read as a plain input just above, so these two
        // steps must stay below it.
        state.reg_bE = state.reg_bE & ~state.reg_t;
        state.reg_bE = state.reg_aO ^ state.reg_bE;

        state.reg_ax = state.reg_bE ^ state.reg_ax;
        state.reg_ax = state.reg_ax & ~state.reg_af;
        state.reg_ax = state.reg_cg ^ state.reg_ax;
        state.reg_cg = state.reg_bv & ~state.reg_t;
        state.reg_cg = state.reg_d ^ state.reg_cg;
        state.reg_cg = state.reg_cg & state.reg_l;
        state.reg_cg = state.reg_bG ^ state.reg_cg;
        state.reg_bw = state.reg_cg ^ state.reg_bw;
        // reg_bm takes the old aN before reg_aN is reset from l and bm, so the two steps cannot
        // swap.
        state.reg_bm = state.reg_bm & ~state.reg_t;
        state.reg_bm = state.reg_aN ^ state.reg_bm;
        state.reg_aN = state.reg_l & ~state.reg_bm;
        state.reg_aN = state.reg_bl ^ state.reg_aN;
        state.reg_aZ = state.reg_aN ^ state.reg_aZ;
        state.reg_bV = state.reg_aZ ^ state.reg_bV;
        state.reg_Q = state.reg_bV ^ state.reg_Q;
        state.reg_bM = state.reg_bm ^ state.reg_bM;
        state.reg_bd = state.reg_bM ^ state.reg_bd;
        state.reg_aR = state.reg_bd ^ state.reg_aR;
        state.reg_M = state.reg_aR ^ state.reg_M;
        state.reg_ch = state.reg_t | state.reg_ch;
        state.reg_ch = state.reg_bv ^ state.reg_ch;
        state.reg_cd = state.reg_ch ^ state.reg_cd;
        state.reg_cd = state.reg_cd & ~state.reg_af;
        state.reg_cd = state.reg_cf ^ state.reg_cd;
        state.reg_cd = state.reg_B & ~state.reg_cd;
        state.reg_cd = state.reg_bw ^ state.reg_cd;
        // reg_y is flipped, and the long block that follows combines y with c, bF, bT and the
        // G-based values stored earlier.
        state.reg_y = state.reg_cd ^ state.reg_y;
        state.reg_cd = state.reg_c | state.reg_y;
        state.reg_aP = state.reg_cd ^ state.reg_aP;
        state.reg_cc = state.reg_aP ^ state.reg_cc;
        state.reg_cc = state.reg_G & ~state.reg_cc;
        state.reg_cd = state.reg_bF | state.reg_cd;
        state.reg_cd = state.reg_bT | state.reg_cd;
        // reg_aL still holds q OR G here, so this gives G XOR (y AND (q OR G)).
        state.reg_aL = state.reg_y & state.reg_aL;
        state.reg_aL = state.reg_G ^ state.reg_aL;

        state.reg_bw = state.reg_bF | state.reg_y;

        state.reg_cf = state.reg_y & state.reg_bq;
        // reg_bv is c XOR y, reg_bM is c XOR y XOR bF and reg_bm is (c XOR y) AND NOT bF.
        state.reg_bv = state.reg_c ^ state.reg_y;
        state.reg_aR = state.reg_bT | state.reg_bv;
        state.reg_bd = state.reg_bv & ~state.reg_bF;
        state.reg_bd = state.reg_c ^ state.reg_bd;
        state.reg_bM = state.reg_bv ^ state.reg_bF;
        state.reg_bm = state.reg_bv & ~state.reg_bF;
        state.reg_bV = state.reg_y & state.reg_G;
        state.reg_bV = state.reg_a | state.reg_bV;
        state.reg_bV = state.reg_aL ^ state.reg_bV;
        // reg_aL is reused as c AND NOT y. It seeds reg_aZ, reg_cd and reg_aN before being
        // narrowed and combined with aP and G itself.
        state.reg_aL = state.reg_c & ~state.reg_y;
        state.reg_aZ = state.reg_aL & ~state.reg_bF;
        state.reg_aZ = state.reg_aZ & ~state.reg_bT;
        state.reg_cd = state.reg_aL ^ state.reg_cd;
        state.reg_cd = state.reg_G & ~state.reg_cd;
        // (c AND NOT y) OR y equals c OR y, so reg_aN holds c OR y.
        state.reg_aN = state.reg_aL | state.reg_y;
        state.reg_bl = state.reg_aN ^ state.reg_bF;
        state.reg_aZ = state.reg_bl ^ state.reg_aZ;
        state.reg_aL = state.reg_aL & ~state.reg_bT;
        state.reg_aL = state.reg_aP ^ state.reg_aL;
        state.reg_aL = state.reg_G & state.reg_aL;
        state.reg_aL = state.reg_aZ ^ state.reg_aL;
        state.reg_aZ = state.reg_y & state.reg_c;
        state.reg_aP = state.reg_aZ & ~state.reg_bT;
        state.reg_aP = state.reg_bd ^ state.reg_aP;
        state.reg_aP = state.reg_G & ~state.reg_aP;
        state.reg_bl = state.reg_aZ & ~state.reg_bF;
        state.reg_bl = state.reg_aZ ^ state.reg_bl;
        state.reg_aR = state.reg_bl ^ state.reg_aR;
        state.reg_aR = state.reg_G & ~state.reg_aR;
        state.reg_bl = state.reg_bl & ~state.reg_bT;
        state.reg_bl = state.reg_bw ^ state.reg_bl;
        state.reg_aP = state.reg_bl ^ state.reg_aP;
        state.reg_aZ = state.reg_bT | state.reg_aZ;
        state.reg_aZ = state.reg_bM ^ state.reg_aZ;
        state.reg_cd = state.reg_aZ ^ state.reg_cd;
        // reg_ci has not changed since it became q XOR G. In the same way, reg_bq still holds q
        // AND NOT G, reg_bU holds G AND q and reg_bj holds q OR G for the steps below.
        state.reg_aZ = state.reg_ci ^ state.reg_y;
        state.reg_bM = state.reg_y & ~state.reg_bq;
        state.reg_bM = state.reg_bU ^ state.reg_bM;
        state.reg_bl = state.reg_y & state.reg_bU;
        state.reg_cb = state.reg_bl ^ state.reg_cb;
        state.reg_bl = state.reg_y & ~state.reg_bF;
        state.reg_bK = state.reg_y ^ state.reg_bK;
        state.reg_bw = state.reg_bT & ~state.reg_bK;
        state.reg_bw = state.reg_bd ^ state.reg_bw;
        state.reg_aR = state.reg_bw ^ state.reg_aR;
        state.reg_bw = state.reg_y & ~state.reg_ci;
        state.reg_bw = state.reg_ci ^ state.reg_bw;
        state.reg_bj = state.reg_y & ~state.reg_bj;
        state.reg_bj = state.reg_bq ^ state.reg_bj;
        // reg_bd is y AND NOT c, so reg_cg, as y AND NOT bd, equals y AND c.
        state.reg_bd = state.reg_y & ~state.reg_c;
        state.reg_cg = state.reg_y & ~state.reg_bd;
        state.reg_bG = state.reg_bF | state.reg_cg;
        state.reg_bG = state.reg_bv ^ state.reg_bG;
        state.reg_bG = state.reg_bG & ~state.reg_bT;
        state.reg_bG = state.reg_bK ^ state.reg_bG;
        state.reg_cc = state.reg_bG ^ state.reg_cc;
        state.reg_bm = state.reg_cg ^ state.reg_bm;
        state.reg_bl = state.reg_cg ^ state.reg_bl;
        // reg_cg is reset to bd AND bF, because bd XOR (bd AND NOT bF) keeps the bits where bF is
        // set.
        state.reg_cg = state.reg_bd & ~state.reg_bF;
        state.reg_cg = state.reg_bd ^ state.reg_cg;
        state.reg_bG = state.reg_G & ~state.reg_cg;
        state.reg_bK = state.reg_bF | state.reg_bd;
        state.reg_bK = state.reg_bd ^ state.reg_bK;
        state.reg_bK = state.reg_bT & ~state.reg_bK;
        state.reg_bK = state.reg_bv ^ state.reg_bK;
        state.reg_bG = state.reg_bK ^ state.reg_bG;
        state.reg_bK = state.reg_bT | state.reg_bd;
        state.reg_bK = state.reg_bl ^ state.reg_bK;
        state.reg_bK = state.reg_G & state.reg_bK;
        state.reg_bK = state.reg_cg ^ state.reg_bK;
        state.reg_bd = state.reg_bF | state.reg_bd;
        state.reg_bd = state.reg_aN ^ state.reg_bd;
        state.reg_bd = state.reg_bT | state.reg_bd;
        state.reg_bd = state.reg_bm ^ state.reg_bd;
        state.reg_bd = state.reg_bd ^ state.reg_G;
        // reg_ay and reg_aB still hold G AND NOT q and G AND q. Here they are combined with y and
        // a into reg_bm, reg_aN, reg_aB and reg_ay.
        state.reg_bm = state.reg_y & ~state.reg_ay;
        state.reg_bm = state.reg_aB ^ state.reg_bm;
        state.reg_aN = state.reg_a | state.reg_bm;
        state.reg_aN = state.reg_bj ^ state.reg_aN;
        state.reg_bm = state.reg_a | state.reg_bm;
        state.reg_bm = state.reg_ay ^ state.reg_bm;
        state.reg_bj = state.reg_y & ~state.reg_G;
        state.reg_bj = state.reg_bq ^ state.reg_bj;
        state.reg_bj = state.reg_a | state.reg_bj;
        state.reg_bj = state.reg_bM ^ state.reg_bj;
        state.reg_aB = state.reg_y & ~state.reg_aB;
        state.reg_aB = state.reg_ci ^ state.reg_aB;
        state.reg_aB = state.reg_a | state.reg_aB;
        state.reg_aB = state.reg_cf ^ state.reg_aB;
        // reg_cf is reset only after its earlier value, y AND bq, has been folded into reg_aB.
        state.reg_cf = state.reg_y & ~state.reg_G;
        state.reg_cf = state.reg_G ^ state.reg_cf;
        state.reg_ci = state.reg_cf & ~state.reg_a;
        state.reg_ci = state.reg_y ^ state.reg_ci;
        state.reg_cf = state.reg_a | state.reg_cf;
        state.reg_ay = state.reg_y & state.reg_ay;
        state.reg_ay = state.reg_G ^ state.reg_ay;
        state.reg_cf = state.reg_ay ^ state.reg_cf;
        state.reg_bM = state.reg_a | state.reg_ay;
        state.reg_bM = state.reg_aZ ^ state.reg_bM;
        state.reg_bq = state.reg_y & ~state.reg_G;
        state.reg_bq = state.reg_a | state.reg_bq;
        state.reg_bq = state.reg_bw ^ state.reg_bq;
        // With reg_bU still G AND q, the XOR with q leaves q AND NOT (y AND G) before the mask by
        // a.
        state.reg_bU = state.reg_y & state.reg_bU;
        state.reg_bU = state.reg_q ^ state.reg_bU;
        state.reg_bU = state.reg_a & state.reg_bU;
        state.reg_bU = state.reg_aZ ^ state.reg_bU;
        state.reg_aJ = state.reg_ch ^ state.reg_aJ;
        state.reg_aJ = state.reg_af | state.reg_aJ;
        state.reg_aJ = state.reg_be ^ state.reg_aJ;
        state.reg_aJ = state.reg_aJ & state.reg_B;
        state.reg_aJ = state.reg_ax ^ state.reg_aJ;
        state.reg_S = state.reg_aJ ^ state.reg_S;
        // With S updated, the stored results are S AND NOT g, g AND NOT S, S XOR g, S AND g and g
        // OR S. reg_bl, as g AND NOT (S AND g), equals g AND NOT S.
        state.reg_aJ = state.reg_S & ~state.reg_g;
        state.reg_ax = state.reg_g & ~state.reg_S;
        // ax XOR (ax AND NOT C) equals ax AND C, so reg_be becomes g AND NOT S AND C, with K then
        // cleared.
        state.reg_be = state.reg_ax & ~state.reg_C;
        state.reg_be = state.reg_ax ^ state.reg_be;
        state.reg_be = state.reg_be & ~state.reg_K;
        state.reg_ax = state.reg_ax & ~state.reg_C;
        state.reg_ax = state.reg_aJ ^ state.reg_ax;
        // reg_ch and reg_ax both receive (aJ XOR (ax AND NOT C)) AND NOT K.
        state.reg_ch = state.reg_ax & ~state.reg_K;
        state.reg_ax = state.reg_ax & ~state.reg_K;
        state.reg_aZ = state.reg_S ^ state.reg_g;
        state.reg_bw = state.reg_aZ & ~state.reg_C;
        state.reg_cg = state.reg_S & state.reg_g;
        state.reg_bl = state.reg_g & ~state.reg_cg;
        state.reg_at = state.reg_bl ^ state.reg_at;
        state.reg_bv = state.reg_C | state.reg_bl;
        state.reg_bv = state.reg_aJ ^ state.reg_bv;
        state.reg_bv = state.reg_bv ^ state.reg_K;
        state.reg_bh = state.reg_bl ^ state.reg_bh;
        state.reg_bE = state.reg_bh & ~state.reg_K;
        state.reg_ax = state.reg_bh ^ state.reg_ax;
        state.reg_n = state.reg_cg ^ state.reg_n;
        state.reg_ce = state.reg_n ^ state.reg_ce;
        state.reg_aO = state.reg_cg & ~state.reg_C;
        state.reg_aO = state.reg_aO & ~state.reg_K;
        state.reg_aO = state.reg_bl ^ state.reg_aO;
        state.reg_bl = state.reg_C | state.reg_cg;
        state.reg_ap = state.reg_g | state.reg_S;
        state.reg_bk = state.reg_ap & ~state.reg_C;
        // (C OR ap) XOR ap leaves C AND NOT ap, which is then XORed with K.
        state.reg_bt = state.reg_C | state.reg_ap;
        state.reg_bt = state.reg_ap ^ state.reg_bt;
        state.reg_bt = state.reg_bt ^ state.reg_K;
        state.reg_ah = state.reg_C | state.reg_ap;
        state.reg_ah = state.reg_aJ ^ state.reg_ah;
        state.reg_au = state.reg_ah ^ state.reg_au;
        state.reg_ah = state.reg_ap & ~state.reg_C;
        state.reg_ah = state.reg_cg ^ state.reg_ah;
        state.reg_ah = state.reg_ah & ~state.reg_K;
        // (g OR S) AND NOT g is S AND NOT g, the same value reg_aJ took when S was first combined
        // with g.
        state.reg_aJ = state.reg_ap & ~state.reg_g;
        state.reg_ch = state.reg_aJ ^ state.reg_ch;
        state.reg_bw = state.reg_aJ ^ state.reg_bw;
        state.reg_by = state.reg_bw ^ state.reg_by;
        state.reg_bw = state.reg_K & ~state.reg_bw;
        state.reg_bw = state.reg_bh ^ state.reg_bw;
        state.reg_bh = state.reg_C | state.reg_aJ;
        state.reg_bh = state.reg_cg ^ state.reg_bh;
        state.reg_bE = state.reg_bh ^ state.reg_bE;
        state.reg_bk = state.reg_aJ ^ state.reg_bk;
        state.reg_bk = state.reg_K | state.reg_bk;
        state.reg_bk = state.reg_n ^ state.reg_bk;
        state.reg_ap = state.reg_C | state.reg_ap;
        state.reg_ap = state.reg_aZ ^ state.reg_ap;
        state.reg_ah = state.reg_ap ^ state.reg_ah;
        // reg_W is rebuilt from aA and ar and, through aI, flips reg_b. The new b seeds the block
        // built around r, z, H and j.
        state.reg_W = state.reg_aA & state.reg_W;
        state.reg_W = state.reg_ar ^ state.reg_W;
        state.reg_aI = state.reg_W | state.reg_aI;
        state.reg_aI = state.reg_bB ^ state.reg_aI;
        state.reg_b = state.reg_aI ^ state.reg_b;
        // reg_aI is r AND b, so reg_bB starts as r AND NOT b.
        state.reg_aI = state.reg_r & state.reg_b;
        state.reg_bB = state.reg_r & ~state.reg_aI;
        state.reg_bB = state.reg_z | state.reg_bB;
        state.reg_bB = state.reg_H & state.reg_bB;
        state.reg_av = state.reg_aI ^ state.reg_av;
        state.reg_av = state.reg_H & ~state.reg_av;
        state.reg_bD = state.reg_av ^ state.reg_bD;
        state.reg_bD = state.reg_al | state.reg_bD;
        state.reg_av = state.reg_aI & ~state.reg_z;
        state.reg_av = state.reg_aI ^ state.reg_av;
        state.reg_aI = state.reg_H & state.reg_av;
        state.reg_av = state.reg_H & ~state.reg_av;
        // reg_W is b XOR r. reg_ar keeps z OR W, while reg_aA reduces to z AND NOT W before being
        // masked out of H.
        state.reg_W = state.reg_b ^ state.reg_r;
        state.reg_ar = state.reg_z | state.reg_W;
        state.reg_aA = state.reg_z | state.reg_W;
        state.reg_aA = state.reg_W ^ state.reg_aA;
        state.reg_aA = state.reg_H & ~state.reg_aA;
        // W XOR (W AND NOT z) keeps the bits of W inside z, so reg_ap holds W AND z.
        state.reg_ap = state.reg_W & ~state.reg_z;
        state.reg_ap = state.reg_W ^ state.reg_ap;
        state.reg_aI = state.reg_ap ^ state.reg_aI;
        state.reg_bB = state.reg_ap ^ state.reg_bB;
        state.reg_aH = state.reg_W ^ state.reg_aH;
        state.reg_aA = state.reg_aH ^ state.reg_aA;
        state.reg_aA = state.reg_j | state.reg_aA;
        state.reg_aA = state.reg_bB ^ state.reg_aA;
        state.reg_aA = state.reg_al | state.reg_aA;
        state.reg_bB = state.reg_H & state.reg_aH;
        state.reg_aH = state.reg_aH & ~state.reg_H;
        state.reg_W = state.reg_z | state.reg_W;
        state.reg_W = state.reg_b ^ state.reg_W;
        state.reg_ap = state.reg_b & ~state.reg_r;
        state.reg_ap = state.reg_ap ^ state.reg_z;
        state.reg_aH = state.reg_ap ^ state.reg_aH;
        state.reg_aZ = state.reg_z | state.reg_b;
        state.reg_aZ = state.reg_H & ~state.reg_aZ;
        state.reg_aZ = state.reg_W ^ state.reg_aZ;
        state.reg_aZ = state.reg_aZ & ~state.reg_j;
        // reg_W is reused as b OR r, and clearing r later leaves b AND NOT r.
        state.reg_W = state.reg_b | state.reg_r;
        state.reg_n = state.reg_H & state.reg_W;
        state.reg_n = state.reg_ap ^ state.reg_n;
        state.reg_aZ = state.reg_n ^ state.reg_aZ;
        state.reg_W = state.reg_W & ~state.reg_r;
        state.reg_bB = state.reg_W ^ state.reg_bB;
        state.reg_bB = state.reg_j | state.reg_bB;
        state.reg_bB = state.reg_aI ^ state.reg_bB;
        state.reg_bB = state.reg_al & state.reg_bB;
        // After reg_ai is updated through an, it gates reg_by, reg_at, reg_be, reg_aQ, reg_bl,
        // reg_aO, reg_ah, reg_au and reg_ce, built from the C, g, S and K results above.
        state.reg_an = state.reg_b | state.reg_an;
        state.reg_an = state.reg_aT ^ state.reg_an;
        state.reg_ai = state.reg_an ^ state.reg_ai;
        state.reg_an = state.reg_M | state.reg_ai;
        state.reg_by = state.reg_ai & ~state.reg_by;
        state.reg_by = state.reg_ax ^ state.reg_by;
        state.reg_at = state.reg_ai & state.reg_at;
        state.reg_at = state.reg_be ^ state.reg_at;
        state.reg_at = state.reg_at | state.reg_aa;
        state.reg_be = state.reg_ai & ~state.reg_w;
        state.reg_ax = state.reg_w | state.reg_be;
        state.reg_aQ = state.reg_ai & ~state.reg_aQ;
        state.reg_aQ = state.reg_bE ^ state.reg_aQ;
        state.reg_bl = state.reg_ai & ~state.reg_bl;
        state.reg_bl = state.reg_ch ^ state.reg_bl;
        state.reg_bl = state.reg_aa | state.reg_bl;
        state.reg_ch = state.reg_w | state.reg_ai;
        state.reg_aO = state.reg_ai & state.reg_aO;
        state.reg_aO = state.reg_bv ^ state.reg_aO;
        state.reg_at = state.reg_aO ^ state.reg_at;
        // reg_d, reg_x and reg_f are flipped in turn by the ai-gated chains, and each new value is
        // in place for all later reads in this call.
        state.reg_d = state.reg_at ^ state.reg_d;
        state.reg_ah = state.reg_ai & ~state.reg_ah;
        state.reg_ah = state.reg_bw ^ state.reg_ah;
        state.reg_bl = state.reg_ah ^ state.reg_bl;
        state.reg_bl = state.reg_bl ^ state.reg_r;
        state.reg_ah = state.reg_ai & state.reg_w;
        state.reg_bw = state.reg_w & ~state.reg_ai;
        state.reg_at = state.reg_M & ~state.reg_bw;
        state.reg_aO = state.reg_w & ~state.reg_bw;
        state.reg_au = state.reg_ai & state.reg_au;
        state.reg_au = state.reg_bt ^ state.reg_au;
        state.reg_au = state.reg_aa | state.reg_au;
        state.reg_au = state.reg_aQ ^ state.reg_au;
        state.reg_x = state.reg_au ^ state.reg_x;
        state.reg_ce = state.reg_ai & state.reg_ce;
        state.reg_ce = state.reg_bk ^ state.reg_ce;
        state.reg_ce = state.reg_ce & ~state.reg_aa;
        state.reg_ce = state.reg_by ^ state.reg_ce;
        state.reg_f = state.reg_ce ^ state.reg_f;
        state.reg_ce = state.reg_ai ^ state.reg_w;
        state.reg_bx = state.reg_b | state.reg_bx;
        state.reg_bx = state.reg_aC ^ state.reg_bx;
        state.reg_k = state.reg_bx ^ state.reg_k;
        state.reg_bx = state.reg_b & ~state.reg_z;
        state.reg_bx = state.reg_r ^ state.reg_bx;
        state.reg_av = state.reg_bx ^ state.reg_av;
        state.reg_bx = state.reg_z | state.reg_b;
        state.reg_bx = state.reg_b ^ state.reg_bx;
        state.reg_aC = state.reg_H & ~state.reg_bx;
        state.reg_aC = state.reg_ar ^ state.reg_aC;
        state.reg_aC = state.reg_j | state.reg_aC;
        // After reg_i is updated through bH, it gates reg_bV, reg_cb, reg_ay, reg_bq, reg_cf,
        // reg_ci and reg_bg from the y block. These chains end by flipping P, B, F and aG.
        state.reg_bH = state.reg_b | state.reg_bH;
        state.reg_bH = state.reg_bW ^ state.reg_bH;
        state.reg_i = state.reg_bH ^ state.reg_i;
        state.reg_bV = state.reg_i & state.reg_bV;
        state.reg_bV = state.reg_bm ^ state.reg_bV;
        state.reg_bV = state.reg_ak & state.reg_bV;
        state.reg_cb = state.reg_i & state.reg_cb;
        state.reg_cb = state.reg_aB ^ state.reg_cb;
        state.reg_cb = state.reg_cb | state.reg_ak;
        state.reg_ay = state.reg_i & state.reg_ay;
        state.reg_ay = state.reg_bJ ^ state.reg_ay;
        state.reg_ay = state.reg_ak | state.reg_ay;
        state.reg_bq = state.reg_i & state.reg_bq;
        state.reg_bq = state.reg_aN ^ state.reg_bq;
        state.reg_bq = state.reg_bq & ~state.reg_ak;
        state.reg_cf = state.reg_i & state.reg_cf;
        state.reg_cf = state.reg_bj ^ state.reg_cf;
        state.reg_ay = state.reg_cf ^ state.reg_ay;
        state.reg_P = state.reg_ay ^ state.reg_P;
        state.reg_ci = state.reg_i & ~state.reg_ci;
        state.reg_ci = state.reg_bM ^ state.reg_ci;
        state.reg_cb = state.reg_ci ^ state.reg_cb;
        state.reg_B = state.reg_cb ^ state.reg_B;
        // f XOR (f AND NOT B) equals f AND B, so reg_cb holds the bits common to f and B.
        state.reg_cb = state.reg_f & ~state.reg_B;
        state.reg_cb = state.reg_f ^ state.reg_cb;
        state.reg_bM = state.reg_B | state.reg_f;
        state.reg_ay = state.reg_f ^ state.reg_B;
        state.reg_cf = state.reg_f & ~state.reg_B;
        state.reg_bV = state.reg_ci ^ state.reg_bV;
        state.reg_F = state.reg_bV ^ state.reg_F;
        state.reg_bg = state.reg_i & state.reg_bg;
        state.reg_bg = state.reg_bU ^ state.reg_bg;
        state.reg_bq = state.reg_bg ^ state.reg_bq;
        state.reg_aG = state.reg_bq ^ state.reg_aG;
        state.reg_bq = state.reg_f | state.reg_aG;
        state.reg_bg = state.reg_f & ~state.reg_aG;
        state.reg_am = state.reg_am & ~state.reg_b;
        state.reg_am = state.reg_bP ^ state.reg_am;
        state.reg_ag = state.reg_am ^ state.reg_ag;
        state.reg_am = state.reg_Q & state.reg_ag;
        state.reg_bP = state.reg_I ^ state.reg_ag;
        state.reg_bU = state.reg_Q & state.reg_bP;
        state.reg_bV = state.reg_I & ~state.reg_ag;
        // reg_ci is ag OR (I AND NOT ag), which equals ag OR I, the same value reg_bj gets on the
        // next step.
        state.reg_ci = state.reg_ag | state.reg_bV;
        state.reg_bj = state.reg_I | state.reg_ag;
        state.reg_aN = state.reg_ag & ~state.reg_I;
        // reg_bJ is ag AND NOT (ag AND NOT I), which equals ag AND I.
        state.reg_bJ = state.reg_ag & ~state.reg_aN;
        state.reg_aB = state.reg_Y & ~state.reg_aN;
        state.reg_bm = state.reg_b & ~state.reg_z;
        state.reg_bH = state.reg_bm & ~state.reg_H;
        state.reg_bH = state.reg_j | state.reg_bH;
        state.reg_bH = state.reg_aH ^ state.reg_bH;
        state.reg_bD = state.reg_bH ^ state.reg_bD;
        // After reg_O is updated, it gates the bK, aL, aR and aP chains, which flip p, L and t in
        // turn.
        state.reg_O = state.reg_bD ^ state.reg_O;
        state.reg_bK = state.reg_O & ~state.reg_bK;
        state.reg_bK = state.reg_bG ^ state.reg_bK;
        state.reg_p = state.reg_bK ^ state.reg_p;
        state.reg_bK = state.reg_p & ~state.reg_x;
        state.reg_bG = state.reg_F | state.reg_p;
        state.reg_bD = state.reg_p & state.reg_x;
        state.reg_aL = state.reg_O & ~state.reg_aL;
        state.reg_aL = state.reg_cc ^ state.reg_aL;
        state.reg_aL = state.reg_aL ^ state.reg_b;
        state.reg_cc = state.reg_aL & state.reg_bl;
        state.reg_aR = state.reg_O & ~state.reg_aR;
        state.reg_aR = state.reg_bd ^ state.reg_aR;
        state.reg_L = state.reg_aR ^ state.reg_L;
        state.reg_aR = state.reg_L & ~state.reg_f;
        state.reg_bd = state.reg_f | state.reg_L;
        state.reg_aP = state.reg_O & state.reg_aP;
        state.reg_aP = state.reg_cd ^ state.reg_aP;
        state.reg_t = state.reg_aP ^ state.reg_t;
        state.reg_aP = state.reg_t & ~state.reg_B;
        state.reg_cd = state.reg_B | state.reg_t;
        state.reg_bm = state.reg_H & state.reg_bm;
        state.reg_bm = state.reg_bx ^ state.reg_bm;
        state.reg_bm = state.reg_j | state.reg_bm;
        state.reg_bm = state.reg_av ^ state.reg_bm;
        state.reg_bB = state.reg_bm ^ state.reg_bB;
        // reg_A is flipped. A long run then combines the new A with I, ag, Q, Y, bF, c and bb.
        state.reg_A = state.reg_bB ^ state.reg_A;
        state.reg_bB = state.reg_A & ~state.reg_bj;
        state.reg_bB = state.reg_Q & state.reg_bB;
        state.reg_av = state.reg_A & ~state.reg_ag;
        state.reg_av = state.reg_Q | state.reg_av;
        state.reg_bj = state.reg_bj ^ state.reg_A;
        state.reg_bB = state.reg_bj ^ state.reg_bB;
        state.reg_bx = state.reg_A & state.reg_I;
        state.reg_bx = state.reg_ag ^ state.reg_bx;
        state.reg_bx = state.reg_Q & state.reg_bx;
        state.reg_bH = state.reg_A & ~state.reg_aN;
        state.reg_bH = state.reg_bV ^ state.reg_bH;
        state.reg_aH = state.reg_Q & state.reg_bH;
        state.reg_aH = state.reg_bJ ^ state.reg_aH;
        state.reg_bW = state.reg_A & state.reg_ci;
        state.reg_bW = state.reg_I ^ state.reg_bW;
        state.reg_am = state.reg_bW ^ state.reg_am;
        state.reg_am = state.reg_Y & state.reg_am;
        // reg_ar and reg_bW both start as c OR bF OR A. XOR with A then leaves (c OR bF) AND NOT A
        // in reg_bW.
        state.reg_bW = state.reg_bF | state.reg_A;
        state.reg_ar = state.reg_c | state.reg_bW;
        state.reg_bW = state.reg_c | state.reg_bW;
        state.reg_bW = state.reg_A ^ state.reg_bW;
        state.reg_by = state.reg_A & ~state.reg_I;
        state.reg_by = state.reg_bP ^ state.reg_by;
        state.reg_bk = state.reg_Q & state.reg_by;
        state.reg_by = state.reg_by & ~state.reg_Q;
        state.reg_au = state.reg_A & ~state.reg_bJ;
        state.reg_au = state.reg_ag ^ state.reg_au;
        state.reg_aQ = state.reg_A & state.reg_bF;
        state.reg_bt = state.reg_aQ & ~state.reg_I;
        state.reg_bt = state.reg_bo ^ state.reg_bt;
        state.reg_bt = state.reg_bt & ~state.reg_bb;
        state.reg_bv = state.reg_aQ & ~state.reg_c;
        state.reg_bE = state.reg_aQ ^ state.reg_c;
        state.reg_bE = state.reg_bE | state.reg_I;
        state.reg_bE = state.reg_aQ ^ state.reg_bE;
        state.reg_bE = state.reg_bb | state.reg_bE;
        state.reg_aT = state.reg_A & ~state.reg_aN;
        state.reg_aT = state.reg_aN ^ state.reg_aT;
        state.reg_aT = state.reg_aT & ~state.reg_Q;
        state.reg_aT = state.reg_bH ^ state.reg_aT;
        state.reg_aB = state.reg_aT ^ state.reg_aB;
        state.reg_aT = state.reg_bF ^ state.reg_A;
        state.reg_ar = state.reg_aT ^ state.reg_ar;
        state.reg_bH = state.reg_I & state.reg_ar;
        state.reg_bH = state.reg_bb | state.reg_bH;
        state.reg_ar = state.reg_I & ~state.reg_ar;
        state.reg_aI = state.reg_c | state.reg_aT;
        state.reg_W = state.reg_aI | state.reg_I;
        state.reg_W = state.reg_bW ^ state.reg_W;
        state.reg_bE = state.reg_W ^ state.reg_bE;
        state.reg_bE = state.reg_k & state.reg_bE;
        state.reg_aI = state.reg_aI & ~state.reg_I;
        // reg_W is A AND NOT bF and feeds reg_aS and reg_bW. Then A AND NOT W equals A AND bF.
        state.reg_W = state.reg_A & ~state.reg_bF;
        state.reg_aS = state.reg_W ^ state.reg_aS;
        state.reg_aS = state.reg_aS & ~state.reg_bb;
        state.reg_bW = state.reg_W ^ state.reg_c;
        state.reg_W = state.reg_A & ~state.reg_W;
        state.reg_W = state.reg_c | state.reg_W;
        state.reg_W = state.reg_aQ ^ state.reg_W;
        state.reg_W = state.reg_I & ~state.reg_W;
        state.reg_W = state.reg_aT ^ state.reg_W;
        state.reg_n = state.reg_A & state.reg_aN;
        state.reg_n = state.reg_aN ^ state.reg_n;
        state.reg_n = state.reg_Q & ~state.reg_n;
        state.reg_n = state.reg_bj ^ state.reg_n;
        state.reg_am = state.reg_n ^ state.reg_am;
        state.reg_n = state.reg_A & ~state.reg_I;
        state.reg_n = state.reg_ag ^ state.reg_n;
        state.reg_by = state.reg_n ^ state.reg_by;
        state.reg_by = state.reg_Y & ~state.reg_by;
        state.reg_bj = state.reg_Q & ~state.reg_n;
        state.reg_bj = state.reg_au ^ state.reg_bj;
        state.reg_bj = state.reg_Y & state.reg_bj;
        state.reg_au = state.reg_A & ~state.reg_bP;
        state.reg_au = state.reg_bP ^ state.reg_au;
        state.reg_bU = state.reg_au ^ state.reg_bU;
        state.reg_bU = state.reg_Y & ~state.reg_bU;
        state.reg_bU = state.reg_aH ^ state.reg_bU;
        state.reg_bU = state.reg_e | state.reg_bU;
        state.reg_au = state.reg_Q & ~state.reg_au;
        state.reg_aH = state.reg_A & ~state.reg_bV;
        state.reg_aH = state.reg_bP ^ state.reg_aH;
        state.reg_aH = state.reg_Q | state.reg_aH;
        state.reg_aH = state.reg_n ^ state.reg_aH;
        state.reg_bj = state.reg_aH ^ state.reg_bj;
        state.reg_bU = state.reg_bj ^ state.reg_bU;
        // reg_h is flipped a second time in this call; the groups in between have already read its
        // earlier value.
        state.reg_h = state.reg_bU ^ state.reg_h;
        // reg_bG still holds F OR p, so this keeps the bits of F OR p that are set in the new h.
        state.reg_bG = state.reg_h & state.reg_bG;
        state.reg_bU = state.reg_A & ~state.reg_I;
        state.reg_bU = state.reg_bJ ^ state.reg_bU;
        state.reg_bJ = state.reg_Q & ~state.reg_bU;
        state.reg_bJ = state.reg_bU ^ state.reg_bJ;
        state.reg_bU = state.reg_A & state.reg_ag;
        state.reg_bU = state.reg_bP ^ state.reg_bU;
        state.reg_bP = state.reg_Q & state.reg_bU;
        state.reg_bP = state.reg_I ^ state.reg_bP;
        state.reg_bP = state.reg_Y & state.reg_bP;
        state.reg_bP = state.reg_bx ^ state.reg_bP;
        state.reg_bP = state.reg_e | state.reg_bP;
        state.reg_av = state.reg_bU ^ state.reg_av;
        state.reg_by = state.reg_av ^ state.reg_by;
        state.reg_bP = state.reg_by ^ state.reg_bP;
        state.reg_v = state.reg_bP ^ state.reg_v;
        // reg_bP is L AND NOT v, so reg_by, as L AND NOT bP, equals L AND v.
        state.reg_bP = state.reg_L & ~state.reg_v;
        state.reg_by = state.reg_L & ~state.reg_bP;
        state.reg_bd = state.reg_bP ^ state.reg_bd;
        state.reg_bd = state.reg_bd & ~state.reg_aG;
        state.reg_bd = state.reg_v ^ state.reg_bd;
        state.reg_av = state.reg_f | state.reg_bP;
        state.reg_av = state.reg_L ^ state.reg_av;
        state.reg_av = state.reg_aG | state.reg_av;
        state.reg_bU = state.reg_f | state.reg_bP;

        state.reg_bx = state.reg_bP & ~state.reg_f;
        // reg_aH and reg_n both start as f OR (v AND NOT L) and then diverge through by and aG.
        state.reg_bj = state.reg_v & ~state.reg_L;
        state.reg_aH = state.reg_f | state.reg_bj;
        state.reg_n = state.reg_f | state.reg_bj;
        state.reg_n = state.reg_by ^ state.reg_n;
        state.reg_by = state.reg_L | state.reg_bj;
        state.reg_aH = state.reg_by ^ state.reg_aH;
        state.reg_aH = state.reg_aG | state.reg_aH;
        state.reg_by = state.reg_by & ~state.reg_f;
        state.reg_by = state.reg_v ^ state.reg_by;
        state.reg_aH = state.reg_by ^ state.reg_aH;
        state.reg_bj = state.reg_bj & ~state.reg_f;
        state.reg_bj = state.reg_bP ^ state.reg_bj;
        state.reg_bg = state.reg_bj ^ state.reg_bg;
        state.reg_bj = state.reg_L | state.reg_v;
        state.reg_aR = state.reg_bj ^ state.reg_aR;
        state.reg_bj = state.reg_aG & ~state.reg_aR;
        state.reg_bj = state.reg_v ^ state.reg_bj;
        state.reg_av = state.reg_aR ^ state.reg_av;

        state.reg_aR = state.reg_v ^ state.reg_f;
        state.reg_bP = state.reg_aR | state.reg_aG;
        state.reg_bP = state.reg_bx ^ state.reg_bP;

        state.reg_aR = state.reg_aR | state.reg_aG;
        state.reg_aR = state.reg_n ^ state.reg_aR;
        state.reg_n = state.reg_v ^ state.reg_L;
        state.reg_bU = state.reg_n ^ state.reg_bU;
        state.reg_bq = state.reg_bU ^ state.reg_bq;
        // reg_ci still holds ag OR I, so reg_bU becomes A AND (ag OR I) here.
        state.reg_bU = state.reg_A & state.reg_ci;
        state.reg_au = state.reg_bU ^ state.reg_au;
        state.reg_au = state.reg_Y & state.reg_au;
        state.reg_au = state.reg_bB ^ state.reg_au;
        state.reg_au = state.reg_au & ~state.reg_e;
        state.reg_au = state.reg_aB ^ state.reg_au;
        // reg_af is flipped. reg_au and reg_aB both get af AND NOT P, reg_bB, reg_bU and reg_by
        // all get af AND P, and reg_bx gets d AND (P XOR af).
        state.reg_af = state.reg_au ^ state.reg_af;
        state.reg_au = state.reg_af & ~state.reg_P;

        state.reg_aB = state.reg_af & ~state.reg_P;

        state.reg_bB = state.reg_af & state.reg_P;

        state.reg_bU = state.reg_af & state.reg_P;

        state.reg_n = state.reg_af & state.reg_d;

        state.reg_bx = state.reg_P ^ state.reg_af;
        state.reg_bx = state.reg_d & state.reg_bx;

        state.reg_by = state.reg_af & state.reg_P;

        state.reg_ci = state.reg_A & state.reg_ci;
        state.reg_ci = state.reg_bV ^ state.reg_ci;
        state.reg_bk = state.reg_ci ^ state.reg_bk;
        state.reg_bk = state.reg_Y & ~state.reg_bk;
        state.reg_bk = state.reg_bJ ^ state.reg_bk;
        state.reg_bk = state.reg_bk & ~state.reg_e;
        state.reg_bk = state.reg_am ^ state.reg_bk;
        state.reg_V = state.reg_bk ^ state.reg_V;
        // reg_bk is bF AND NOT A, so reg_am, as bk OR A, equals bF OR A.
        state.reg_bk = state.reg_bF & ~state.reg_A;
        state.reg_am = state.reg_bk | state.reg_A;
        state.reg_bJ = state.reg_am & ~state.reg_c;
        state.reg_bJ = state.reg_bF ^ state.reg_bJ;
        state.reg_aI = state.reg_bJ ^ state.reg_aI;
        state.reg_bH = state.reg_aI ^ state.reg_bH;
        state.reg_bE = state.reg_bH ^ state.reg_bE;
        // Once z is folded into reg_bE, it meets bl twice as OR (reg_bH, reg_ci) and twice as bE
        // AND NOT bl (reg_aI, reg_bV).
        state.reg_bE = state.reg_bE ^ state.reg_z;
        state.reg_bH = state.reg_bl | state.reg_bE;
        state.reg_aI = state.reg_bE & ~state.reg_bl;
        state.reg_ci = state.reg_bl | state.reg_bE;
        state.reg_bV = state.reg_bE & ~state.reg_bl;
        state.reg_ar = state.reg_bJ ^ state.reg_ar;
        state.reg_am = state.reg_am & ~state.reg_c;
        state.reg_am = state.reg_am & ~state.reg_I;
        state.reg_am = state.reg_bv ^ state.reg_am;
        state.reg_am = state.reg_k & ~state.reg_am;
        state.reg_bL = state.reg_bk ^ state.reg_bL;
        state.reg_bL = state.reg_bL | state.reg_I;
        state.reg_bL = state.reg_c ^ state.reg_bL;
        state.reg_bL = state.reg_bb | state.reg_bL;
        state.reg_bv = state.reg_c | state.reg_bk;
        state.reg_bv = state.reg_bF ^ state.reg_bv;
        state.reg_aN = state.reg_I & state.reg_bv;
        state.reg_aN = state.reg_bW ^ state.reg_aN;
        state.reg_aN = state.reg_aN & ~state.reg_bb;
        state.reg_aN = state.reg_W ^ state.reg_aN;
        state.reg_bv = state.reg_bv & ~state.reg_I;
        state.reg_bv = state.reg_aT ^ state.reg_bv;
        state.reg_bL = state.reg_bv ^ state.reg_bL;
        // bk XOR (bk AND NOT c) leaves bk AND c, so reg_bv is bF AND NOT A AND c before the mask
        // by I.
        state.reg_bv = state.reg_bk & ~state.reg_c;
        state.reg_bv = state.reg_bk ^ state.reg_bv;
        state.reg_bv = state.reg_I & state.reg_bv;
        state.reg_bv = state.reg_bo ^ state.reg_bv;
        state.reg_bt = state.reg_bv ^ state.reg_bt;
        state.reg_bt = state.reg_k & ~state.reg_bt;
        state.reg_bt = state.reg_aN ^ state.reg_bt;
        // reg_N is flipped. reg_bt and reg_bv get N AND NOT F, reg_bo and reg_W get N AND F, and
        // reg_aN gets F XOR N.
        state.reg_N = state.reg_bt ^ state.reg_N;
        state.reg_bt = state.reg_N & ~state.reg_F;
        state.reg_aN = state.reg_F ^ state.reg_N;
        state.reg_bv = state.reg_N & ~state.reg_F;
        state.reg_bo = state.reg_N & state.reg_F;
        state.reg_W = state.reg_N & state.reg_F;

        // reg_ap ends as aT XOR (c OR bk), where aT is bF XOR A and bk is bF AND NOT A. For
        // example, bF = 1, A = 0 and c = 0 give 1 XOR 1 = 0.
        state.reg_ap = state.reg_c | state.reg_bk;

        state.reg_ap = state.reg_aT ^ state.reg_ap;
    }
}
