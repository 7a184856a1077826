/*
 * Runs a fixed, straight-line sequence of AND, OR, XOR and NOT operations over the numbered words
 * of a CipherState and writes the results back into that same object. RoundFunction keeps the
 * state reference handed to its constructor, and each apply call rewrites many of those words in
 * place. Nothing is returned and the byte arrays are not touched, so the step's whole effect is
 * the new state. Every statement reads values left by the ones before it, so the order is
 * significant throughout. Many words are combined with their own earlier values, so applying the
 * step twice gives a different state than applying it once.
 */
package com.ads.mediation;

/**
 * Applies one step of a bitsliced boolean circuit to the shared state words.
 * The byte array arguments are not used by this step.
 */
final class RoundFunction implements Permutation {
    /**
     * Shared by reference with whoever built this object. Every word that apply reads or writes is
     * a field of this one instance, so the changes made here are visible through any other
     * reference to the same CipherState.
     */
    private final CipherState state;

    /**
     * Stores the given reference as is, with no check. A null state would only show up as a
     * NullPointerException on the first field access inside apply.
     */
    RoundFunction(CipherState state) {
        this.state = state;
    }

    /**
     * Every operator below is bitwise, so each bit position of the words is an independent lane
     * run through the same circuit. For example, a word holding 1 only in bit 3 can affect only
     * bit 3 of the words computed from it. There are no branches or loops, so the same statements
     * run for every state.
     */
    @Override
    public final void apply(byte[] input, byte[] output) {
        // w1 is built in four steps: w139 XOR (w26 AND w66), then OR w42, then cleared wherever
        // w124 is set. In a lane with w26=1, w66=1, w139=0, w42=0 and w124=0 the steps give 1, 1,
        // 1, 1. Setting w124=1 in that lane forces the final value to 0.
        this.state.w1 = this.state.w26 & this.state.w66;
        this.state.w1 = this.state.w139 ^ this.state.w1;
        this.state.w1 = this.state.w1 | this.state.w42;
        this.state.w1 = this.state.w1 & ~this.state.w124;
        // The form a & ~b keeps a's bits only where b is 0. The fresh w177 is folded into w144 by
        // XOR, so w144's new value depends on its value before the call. This is one of the places
        // where state carries over from one call to the next.
        this.state.w177 = this.state.w26 & ~this.state.w4;
        this.state.w177 = this.state.w50 ^ this.state.w177;
        this.state.w144 = this.state.w177 ^ this.state.w144;
        this.state.w1 = this.state.w144 ^ this.state.w1;
        // w181 is rebuilt from its own old value: w26 AND NOT old w181, then XOR w184. It is then
        // accumulated into w138, and through w138 into w174. These steps must come before w138 is
        // overwritten just below.
        this.state.w181 = this.state.w26 & ~this.state.w181;
        this.state.w181 = this.state.w184 ^ this.state.w181;
        this.state.w138 = this.state.w181 ^ this.state.w138;
        this.state.w174 = this.state.w138 ^ this.state.w174;
        // Recomputes w26 AND NOT w4, the same expression used for w177, into w138, because w177
        // has already been consumed by w144. The value is XORed with w66 and then pushed by XOR
        // through w100 into w148.
        this.state.w138 = this.state.w26 & ~this.state.w4;
        this.state.w138 = this.state.w66 ^ this.state.w138;
        this.state.w100 = this.state.w138 ^ this.state.w100;
        this.state.w148 = this.state.w100 ^ this.state.w148;
        // w100 is reused as a temporary once its old value has reached w148. The chain w26 AND NOT
        // w50 flows into w44 and then into w64, each time by XOR with that word's previous
        // content.
        this.state.w100 = this.state.w26 & ~this.state.w50;
        this.state.w44 = this.state.w100 ^ this.state.w44;
        this.state.w64 = this.state.w44 ^ this.state.w64;
        // w139 is first ANDed with w26, XORed with w180 and accumulated into w168. It is then
        // narrowed by w42 and XORed with w71. This second value stays untouched until w34 gates it
        // much further down, so both steps must keep their order.
        this.state.w139 = this.state.w26 & this.state.w139;
        this.state.w139 = this.state.w180 ^ this.state.w139;
        this.state.w168 = this.state.w139 ^ this.state.w168;
        this.state.w139 = this.state.w42 & this.state.w139;
        this.state.w139 = this.state.w71 ^ this.state.w139;
        // Flips w186 in the lanes where w26 is set. It then keeps only the lanes where w42 is 1
        // and that result is 0, XORs w127, ORs w124 and finally XORs w168. The last step therefore
        // needs the w168 accumulated just above.
        this.state.w186 = this.state.w186 ^ this.state.w26;
        this.state.w186 = this.state.w42 & ~this.state.w186;
        this.state.w186 = this.state.w127 ^ this.state.w186;
        this.state.w186 = this.state.w124 | this.state.w186;
        this.state.w186 = this.state.w168 ^ this.state.w186;
        // A cascade of XOR accumulations: w128 absorbs w122, w101 absorbs the new w128, w82
        // absorbs w101 and w5 absorbs w82. After this, w5 is the fresh word that most of the
        // following block reads, and w82, w101 and w128 are free to be reused.
        this.state.w128 = this.state.w122 ^ this.state.w128;
        this.state.w101 = this.state.w128 ^ this.state.w101;
        this.state.w82 = this.state.w101 ^ this.state.w82;
        this.state.w5 = this.state.w82 ^ this.state.w5;
        // From here w5, w21 and w37 are combined into a family of products. w82, w101, w128, w122,
        // w168, w127, w71 and w180 are overwritten as temporaries. In this run only w165 receives
        // an XOR accumulation; the others hold intermediate values until later statements consume
        // them.
        this.state.w82 = this.state.w21 | this.state.w5;
        this.state.w101 = this.state.w37 | this.state.w82;
        this.state.w128 = this.state.w82 & ~this.state.w21;
        this.state.w82 = this.state.w82 & ~this.state.w37;
        this.state.w82 = this.state.w5 ^ this.state.w82;
        this.state.w122 = this.state.w5 & this.state.w21;
        // w37 OR w122 is computed separately into w168, w128 and w71 rather than once. Each of
        // those words is then changed by a different operation, and sharing one word would let the
        // first change alter the others.
        this.state.w168 = this.state.w37 | this.state.w122;
        this.state.w168 = this.state.w128 ^ this.state.w168;
        this.state.w165 = this.state.w168 ^ this.state.w165;
        this.state.w128 = this.state.w37 | this.state.w122;
        this.state.w128 = this.state.w122 ^ this.state.w128;
        this.state.w127 = this.state.w122 & ~this.state.w37;
        this.state.w71 = this.state.w37 | this.state.w122;
        this.state.w71 = this.state.w29 & this.state.w71;
        // w122 XOR (w122 AND NOT w37) leaves exactly w122 AND w37. The next step keeps w29's lanes
        // only where that product is 0. With w122=1, w37=0 and w29=1 the three steps give 1, 0, 1.
        this.state.w180 = this.state.w122 & ~this.state.w37;
        this.state.w180 = this.state.w122 ^ this.state.w180;
        this.state.w180 = this.state.w29 & ~this.state.w180;
        // w122 is reassigned to w154 AND NOT w5 and then acts as a selector together with w33 and
        // w121. w33 AND NOT w122 is computed three times, into w44 and twice into w100, because
        // each copy is modified differently right after.
        this.state.w122 = this.state.w154 & ~this.state.w5;
        this.state.w49 = this.state.w122 ^ this.state.w49;
        this.state.w49 = this.state.w121 | this.state.w49;
        this.state.w44 = this.state.w33 & ~this.state.w122;
        this.state.w44 = this.state.w122 ^ this.state.w44;
        this.state.w44 = this.state.w44 & ~this.state.w121;
        this.state.w100 = this.state.w33 & ~this.state.w122;
        this.state.w100 = this.state.w5 ^ this.state.w100;
        this.state.w49 = this.state.w100 ^ this.state.w49;
        this.state.w100 = this.state.w33 & ~this.state.w122;
        // w138 = w5 OR w122 feeds three consumers before it is narrowed by w33: w66 (masked by NOT
        // w121), the accumulation into w28, and w181 through XOR with w33. Narrowing it earlier
        // would hand those three the smaller value instead.
        this.state.w138 = this.state.w5 | this.state.w122;
        this.state.w66 = this.state.w138 & ~this.state.w121;
        this.state.w28 = this.state.w138 ^ this.state.w28;
        this.state.w181 = this.state.w138 ^ this.state.w33;
        this.state.w138 = this.state.w33 & this.state.w138;
        this.state.w138 = this.state.w122 ^ this.state.w138;
        this.state.w184 = this.state.w138 & ~this.state.w121;
        // w177 ends as w51 OR ((w121 OR (w33 AND NOT w5)) XOR w181). Any lane where w51 is 1
        // therefore yields 1, whatever the other inputs hold.
        this.state.w144 = this.state.w33 & ~this.state.w5;
        this.state.w177 = this.state.w121 | this.state.w144;
        this.state.w177 = this.state.w181 ^ this.state.w177;
        this.state.w177 = this.state.w51 | this.state.w177;
        // w181 becomes w5 XOR w21 and is a shared input for the rest of this stretch. It is read
        // again after w52 and w101 have been rebuilt from it, so it must not be reused before
        // those reads.
        this.state.w181 = this.state.w5 ^ this.state.w21;
        this.state.w52 = this.state.w181 & ~this.state.w37;
        this.state.w52 = this.state.w5 ^ this.state.w52;
        // w84 acts as a gate in this stretch. w166, w82, w52 and w128 are each ANDed with w84, or
        // with its complement, before being combined further, so lanes where w84 is 0 take a
        // different path through these words.
        this.state.w166 = this.state.w29 & ~this.state.w181;
        this.state.w166 = this.state.w82 ^ this.state.w166;
        this.state.w166 = this.state.w84 & ~this.state.w166;
        this.state.w101 = this.state.w181 ^ this.state.w101;
        this.state.w101 = this.state.w29 & ~this.state.w101;
        this.state.w101 = this.state.w52 ^ this.state.w101;
        // w52 is recomputed as w181 AND NOT w37, the same expression used earlier, because the
        // first value has already been consumed by w101. This copy is XORed with w21 instead of
        // w5.
        this.state.w52 = this.state.w181 & ~this.state.w37;
        this.state.w52 = this.state.w21 ^ this.state.w52;
        this.state.w82 = this.state.w29 & ~this.state.w52;
        this.state.w82 = this.state.w5 ^ this.state.w82;
        this.state.w82 = this.state.w84 & this.state.w82;
        // w82 folds in w165, which was accumulated earlier in this call. The result therefore
        // depends on both the current value and the incoming value of w165.
        this.state.w82 = this.state.w165 ^ this.state.w82;
        this.state.w52 = this.state.w29 & ~this.state.w52;
        this.state.w52 = this.state.w128 ^ this.state.w52;
        this.state.w52 = this.state.w84 & ~this.state.w52;
        this.state.w128 = this.state.w29 & ~this.state.w181;
        this.state.w128 = this.state.w168 ^ this.state.w128;
        this.state.w128 = this.state.w84 & this.state.w128;
        this.state.w128 = this.state.w101 ^ this.state.w128;
        // w128 is split into two uses: w101 gets w121 OR w128, and w128 itself is narrowed to w128
        // AND w121. The OR must come first, since the AND overwrites the value it reads.
        this.state.w101 = this.state.w121 | this.state.w128;
        this.state.w128 = this.state.w128 & this.state.w121;
        // Builds two variants from w82 and w166, one ORed and one ANDed with w121, and folds them
        // into w108 and w164. w180 then takes w93 XOR the new w108, which is read again in the
        // w132 block far below.
        this.state.w127 = this.state.w181 ^ this.state.w127;
        this.state.w180 = this.state.w127 ^ this.state.w180;
        this.state.w166 = this.state.w180 ^ this.state.w166;
        this.state.w180 = this.state.w121 | this.state.w166;
        this.state.w180 = this.state.w82 ^ this.state.w180;
        this.state.w108 = this.state.w180 ^ this.state.w108;
        this.state.w180 = this.state.w93 ^ this.state.w108;
        this.state.w166 = this.state.w121 & this.state.w166;
        this.state.w166 = this.state.w82 ^ this.state.w166;
        this.state.w164 = this.state.w166 ^ this.state.w164;
        // The new w164 selects inputs for several words. w119, w6, w58 and w83 each combine w164,
        // or its complement, with their own value and then XOR in a fixed partner. For instance,
        // w41 ends as old w41 XOR w131 XOR (w164 AND old w119).
        this.state.w119 = this.state.w164 & this.state.w119;
        this.state.w119 = this.state.w131 ^ this.state.w119;
        this.state.w41 = this.state.w119 ^ this.state.w41;
        // w119 and w131 are refilled right after their old values were consumed: w119 with w164
        // XOR w38, w131 with w38 AND w164. The new values do not depend on the old ones.
        this.state.w119 = this.state.w164 ^ this.state.w38;
        this.state.w131 = this.state.w38 & this.state.w164;
        // Before w6 and w173 are rewritten, their old values feed w84: w84 absorbs w173 XOR (w164
        // AND NOT old w6). Only then do w6 and w173 both receive w38 AND NOT w164.
        this.state.w6 = this.state.w164 & ~this.state.w6;
        this.state.w6 = this.state.w173 ^ this.state.w6;
        this.state.w84 = this.state.w6 ^ this.state.w84;
        this.state.w6 = this.state.w38 & ~this.state.w164;
        this.state.w173 = this.state.w38 & ~this.state.w164;
        // w31 absorbs w172 XOR (w164 AND NOT old w58). After that, w58 is reused to hold w38 AND
        // w164.
        this.state.w58 = this.state.w164 & ~this.state.w58;
        this.state.w58 = this.state.w172 ^ this.state.w58;
        this.state.w31 = this.state.w58 ^ this.state.w31;
        this.state.w58 = this.state.w38 & this.state.w164;
        // w83 keeps its lanes where w164 is 0, then XORs w172 and w154. Both of those are still
        // their incoming values here, because neither has been written yet in this call.
        this.state.w83 = this.state.w83 & ~this.state.w164;
        this.state.w83 = this.state.w172 ^ this.state.w83;
        this.state.w83 = this.state.w83 ^ this.state.w154;
        // w71, w52 and w101 chain by XOR into w34, a freshly accumulated word. w34 then gates
        // three updates: w148 into w161, w174 into w7, and NOT w64 into w47.
        this.state.w71 = this.state.w127 ^ this.state.w71;
        this.state.w52 = this.state.w71 ^ this.state.w52;
        this.state.w101 = this.state.w52 ^ this.state.w101;
        this.state.w34 = this.state.w101 ^ this.state.w34;
        // This is the gated-XOR form used throughout: w161 receives w68 XOR (w34 AND w148). In a
        // lane where w34 is 0, w161 changes only by w68. Where w34 is 1, it also changes by the
        // w148 value built at the top.
        this.state.w148 = this.state.w34 & this.state.w148;
        this.state.w148 = this.state.w68 ^ this.state.w148;
        this.state.w161 = this.state.w148 ^ this.state.w161;
        this.state.w174 = this.state.w34 & this.state.w174;
        this.state.w174 = this.state.w186 ^ this.state.w174;
        this.state.w7 = this.state.w174 ^ this.state.w7;
        this.state.w64 = this.state.w34 & ~this.state.w64;
        this.state.w64 = this.state.w74 ^ this.state.w64;
        this.state.w47 = this.state.w64 ^ this.state.w47;
        // The same product, w47 AND w31, is written into four words. Each copy is later changed
        // differently: w64 by XOR with w155, w174 with w100, w74 with w167 and w186 with w39.
        this.state.w64 = this.state.w47 & this.state.w31;
        this.state.w74 = this.state.w47 & this.state.w31;
        this.state.w174 = this.state.w47 & this.state.w31;
        this.state.w186 = this.state.w47 & this.state.w31;
        // Uses the second value of w139 from the top. w21 accumulates w1 XOR (w34 AND NOT w139).
        // w139 is then reused as w84 OR w21, which later absorbs the w5 AND w21 product.
        this.state.w139 = this.state.w34 & ~this.state.w139;
        this.state.w139 = this.state.w1 ^ this.state.w139;
        this.state.w21 = this.state.w139 ^ this.state.w21;
        this.state.w139 = this.state.w84 | this.state.w21;
        // w149 becomes the gate for a long block. Most statements down to the w136 update combine
        // a word with w149 or NOT w149, and many results are then combined with w2 through AND,
        // AND NOT or OR.
        this.state.w128 = this.state.w52 ^ this.state.w128;
        this.state.w149 = this.state.w128 ^ this.state.w149;
        // w114 starts as w171 XOR (old w114 AND w149). After w60 is built from it, w114 is rebuilt
        // from w81 and w175. w171 is read before it is overwritten by w149 OR w171, so this order
        // decides which value each consumer sees.
        this.state.w114 = this.state.w114 & this.state.w149;
        this.state.w114 = this.state.w171 ^ this.state.w114;
        this.state.w60 = this.state.w60 & this.state.w149;
        this.state.w60 = this.state.w97 ^ this.state.w60;
        this.state.w60 = this.state.w60 & ~this.state.w2;
        this.state.w60 = this.state.w114 ^ this.state.w60;
        this.state.w114 = this.state.w149 & ~this.state.w81;
        this.state.w114 = this.state.w175 ^ this.state.w114;
        this.state.w114 = this.state.w114 | this.state.w2;
        this.state.w175 = this.state.w149 & ~this.state.w142;
        this.state.w175 = this.state.w19 ^ this.state.w175;
        this.state.w175 = this.state.w175 | this.state.w2;
        this.state.w94 = this.state.w149 & ~this.state.w94;
        this.state.w94 = this.state.w142 ^ this.state.w94;
        this.state.w94 = this.state.w2 & this.state.w94;
        this.state.w56 = this.state.w56 & this.state.w149;
        this.state.w56 = this.state.w40 ^ this.state.w56;
        // w171 is updated in place and then XORed into both w114 and w94. This completes those two
        // words before w102 and w175 are combined.
        this.state.w171 = this.state.w149 | this.state.w171;
        this.state.w171 = this.state.w81 ^ this.state.w171;
        this.state.w114 = this.state.w171 ^ this.state.w114;
        this.state.w94 = this.state.w171 ^ this.state.w94;
        // w102 absorbs w149 and passes into w175. w175 and w94 are consumed later, when w135 gates
        // them into w37.
        this.state.w102 = this.state.w102 ^ this.state.w149;
        this.state.w175 = this.state.w102 ^ this.state.w175;
        this.state.w167 = this.state.w149 & this.state.w167;
        this.state.w167 = this.state.w97 ^ this.state.w167;
        this.state.w167 = this.state.w167 | this.state.w2;
        this.state.w167 = this.state.w56 ^ this.state.w167;
        // w56 takes w2 OR (w19 AND NOT w149). It is then XORed with w95 XOR (w149 AND NOT old
        // w97), using the old w97 before that word is refilled from w24 and w72.
        this.state.w56 = this.state.w19 & ~this.state.w149;
        this.state.w56 = this.state.w2 | this.state.w56;
        this.state.w97 = this.state.w149 & ~this.state.w97;
        this.state.w97 = this.state.w95 ^ this.state.w97;
        this.state.w56 = this.state.w97 ^ this.state.w56;
        this.state.w97 = this.state.w149 & ~this.state.w24;
        this.state.w97 = this.state.w72 ^ this.state.w97;
        this.state.w97 = this.state.w97 & ~this.state.w2;
        this.state.w19 = this.state.w19 ^ this.state.w149;
        this.state.w97 = this.state.w19 ^ this.state.w97;
        // w136 combines two gated terms: w2 OR (w158 XOR (w149 AND NOT old w136)), XORed with w185
        // XOR (w149 AND old w183). In a lane where w2 is 1 the first term is 1, so the result
        // there is the complement of the second term.
        this.state.w136 = this.state.w149 & ~this.state.w136;
        this.state.w136 = this.state.w158 ^ this.state.w136;
        this.state.w136 = this.state.w2 | this.state.w136;
        this.state.w183 = this.state.w149 & this.state.w183;
        this.state.w183 = this.state.w185 ^ this.state.w183;
        this.state.w136 = this.state.w183 ^ this.state.w136;
        // w5, w154, w33 and w121 are recombined into a new set of temporaries: w183, w185, w158,
        // w19, w72, w122 and w95. Several of these share a leading product, such as w33 AND NOT
        // w158 in w19, w72 and w122, and each copy is then changed in its own way.
        this.state.w183 = this.state.w33 & ~this.state.w5;
        this.state.w185 = this.state.w33 & ~this.state.w5;
        this.state.w185 = this.state.w122 ^ this.state.w185;
        this.state.w185 = this.state.w185 & ~this.state.w121;
        this.state.w158 = this.state.w154 | this.state.w5;
        this.state.w19 = this.state.w33 & ~this.state.w158;
        this.state.w72 = this.state.w33 & ~this.state.w158;
        this.state.w72 = this.state.w122 ^ this.state.w72;
        this.state.w122 = this.state.w33 & ~this.state.w158;
        this.state.w122 = this.state.w158 ^ this.state.w122;
        // w158 is overwritten with w154 AND w5 only after w19, w72 and w122 have read its OR form.
        // w95 is w5 AND NOT w154: the lanes where w5 is 1 and w154 is 0.
        this.state.w158 = this.state.w154 & this.state.w5;
        this.state.w95 = this.state.w5 & ~this.state.w154;
        // w185 becomes w49 XOR (w51 OR (w95 XOR w185)). In lanes where w51 is 1 it is therefore
        // just NOT w49.
        this.state.w185 = this.state.w95 ^ this.state.w185;
        this.state.w185 = this.state.w51 | this.state.w185;
        this.state.w185 = this.state.w49 ^ this.state.w185;
        // w49 is reused after the statement above has consumed it. w95 XOR (w33 AND NOT w95)
        // equals w33 OR w95. The code then keeps w121's lanes where that OR is 0, XORs w144 and
        // ORs w51.
        this.state.w49 = this.state.w33 & ~this.state.w95;
        this.state.w49 = this.state.w95 ^ this.state.w49;
        this.state.w49 = this.state.w121 & ~this.state.w49;
        this.state.w49 = this.state.w144 ^ this.state.w49;
        this.state.w49 = this.state.w51 | this.state.w49;
        // w144 is redefined as w5 AND NOT w95. Since w95 is w5 AND NOT w154, this equals w5 AND
        // w154. w102 then starts as w121 OR that value.
        this.state.w144 = this.state.w5 & ~this.state.w95;
        this.state.w102 = this.state.w121 | this.state.w144;
        // w91 absorbs w144, and w177 absorbs w91, so w177 now carries its earlier value plus this
        // term. w91 is then reassigned to w95 XOR (w33 AND w95), which equals w95 AND NOT w33.
        this.state.w91 = this.state.w144 ^ this.state.w91;
        this.state.w177 = this.state.w91 ^ this.state.w177;
        this.state.w91 = this.state.w33 & this.state.w95;
        this.state.w91 = this.state.w95 ^ this.state.w91;
        // w171 ends as the XOR of two parts: w138 XOR (w121 OR w91), and w51 OR (w144 XOR (w91 AND
        // w121)) using the w144 from just above. w144 may only be rewritten after that second part
        // has read it.
        this.state.w171 = this.state.w91 & this.state.w121;
        this.state.w171 = this.state.w144 ^ this.state.w171;
        this.state.w171 = this.state.w51 | this.state.w171;
        this.state.w66 = this.state.w91 ^ this.state.w66;
        this.state.w66 = this.state.w51 | this.state.w66;
        this.state.w144 = this.state.w121 | this.state.w91;
        this.state.w144 = this.state.w138 ^ this.state.w144;
        this.state.w171 = this.state.w144 ^ this.state.w171;
        this.state.w102 = this.state.w91 ^ this.state.w102;
        this.state.w102 = this.state.w102 & ~this.state.w51;
        // w91 is redefined as w154 XOR w5, using the values those two words hold at this point.
        // The w100 and w102 chain ends in w135, which accumulates w171 XOR (w123 AND NOT w102). In
        // lanes where w123 is 0, only w171 reaches w135.
        this.state.w91 = this.state.w154 ^ this.state.w5;
        this.state.w100 = this.state.w91 ^ this.state.w100;
        this.state.w100 = this.state.w100 & ~this.state.w121;
        this.state.w100 = this.state.w122 ^ this.state.w100;
        this.state.w102 = this.state.w100 ^ this.state.w102;
        this.state.w102 = this.state.w123 & ~this.state.w102;
        this.state.w102 = this.state.w171 ^ this.state.w102;
        this.state.w135 = this.state.w102 ^ this.state.w135;
        // w135 now joins w26, w10 and w34 in a block that uses w105 and w2 as late masks. Products
        // such as w26 AND w144 and w34 AND NOT w142 are computed more than once into different
        // words, because each copy is changed differently next.
        this.state.w102 = this.state.w26 & this.state.w135;
        this.state.w102 = this.state.w102 & ~this.state.w34;
        this.state.w102 = this.state.w105 | this.state.w102;
        // For the rest of this block, w171 holds w10 XOR w135 and w144 holds w10 AND NOT w135.
        // w122 gets w171 XOR w26, which is read again when w167 and then w56 are formed further
        // down.
        this.state.w171 = this.state.w10 ^ this.state.w135;
        this.state.w100 = this.state.w26 & this.state.w171;
        this.state.w122 = this.state.w171 ^ this.state.w26;
        this.state.w144 = this.state.w10 & ~this.state.w135;
        this.state.w138 = this.state.w26 & this.state.w144;
        this.state.w138 = this.state.w10 ^ this.state.w138;
        // w81 = w105 OR (w10 XOR (w138 OR w34)). In lanes where w105 is 1 the value is 1, whatever
        // the other words hold.
        this.state.w81 = this.state.w138 | this.state.w34;
        this.state.w81 = this.state.w10 ^ this.state.w81;
        this.state.w81 = this.state.w105 | this.state.w81;
        this.state.w142 = this.state.w26 & this.state.w144;
        this.state.w128 = this.state.w34 & ~this.state.w142;
        this.state.w128 = this.state.w10 ^ this.state.w128;
        this.state.w52 = this.state.w34 & ~this.state.w142;
        this.state.w52 = this.state.w171 ^ this.state.w52;
        // w142 is overwritten with w34 AND w142 only after both w128 and w52 have read its
        // previous value. It is then XORed with w26, cleared where w105 is 1, and combined with
        // w52.
        this.state.w142 = this.state.w34 & this.state.w142;
        this.state.w142 = this.state.w26 ^ this.state.w142;
        this.state.w142 = this.state.w142 & ~this.state.w105;
        this.state.w142 = this.state.w52 ^ this.state.w142;
        this.state.w52 = this.state.w26 & ~this.state.w144;
        this.state.w52 = this.state.w135 ^ this.state.w52;
        // w1 = w135 XOR (w26 AND NOT w135) equals w135 OR w26. w148 and a second copy of w1 then
        // keep only the lanes where w34 is 0.
        this.state.w1 = this.state.w26 & ~this.state.w135;
        this.state.w1 = this.state.w135 ^ this.state.w1;
        this.state.w148 = this.state.w1 & ~this.state.w34;
        this.state.w148 = this.state.w26 ^ this.state.w148;
        this.state.w148 = this.state.w105 | this.state.w148;
        this.state.w1 = this.state.w1 & ~this.state.w34;
        // w37 absorbs w94 XOR (w135 AND NOT w175), which closes the earlier w149 chains. The new
        // w37 and w7 then produce the two-input combinations read by the w29 block far below. With
        // w7=1 and w37=0 in a lane: w175=1, w94=0, w68=0, w101=0, w71=1, w127=1, w172=1.
        this.state.w175 = this.state.w135 & ~this.state.w175;
        this.state.w175 = this.state.w94 ^ this.state.w175;
        this.state.w37 = this.state.w175 ^ this.state.w37;
        this.state.w175 = this.state.w7 ^ this.state.w37;
        this.state.w94 = this.state.w7 & this.state.w37;
        this.state.w68 = this.state.w37 & ~this.state.w94;
        this.state.w101 = this.state.w37 & ~this.state.w7;
        this.state.w71 = this.state.w7 | this.state.w37;
        this.state.w127 = this.state.w71 & ~this.state.w37;
        this.state.w172 = this.state.w7 & ~this.state.w37;
        // w89 accumulates w114 XOR (w135 AND NOT w167). w167 is then rebuilt and finally XORed
        // into w81, which feeds w136.
        this.state.w167 = this.state.w135 & ~this.state.w167;
        this.state.w167 = this.state.w114 ^ this.state.w167;
        this.state.w89 = this.state.w167 ^ this.state.w89;
        this.state.w167 = this.state.w135 & this.state.w10;
        this.state.w167 = this.state.w26 & this.state.w167;
        this.state.w167 = this.state.w144 ^ this.state.w167;
        this.state.w167 = this.state.w34 & this.state.w167;
        // w114 is w10 OR w135. w166 keeps the lanes where w34 is 0, and w144 is reused as w114 XOR
        // w26 only after w166 has read the previous w144.
        this.state.w114 = this.state.w10 | this.state.w135;
        this.state.w166 = this.state.w26 & ~this.state.w114;
        this.state.w166 = this.state.w144 ^ this.state.w166;
        this.state.w166 = this.state.w166 & ~this.state.w34;
        this.state.w144 = this.state.w114 ^ this.state.w26;
        this.state.w167 = this.state.w144 ^ this.state.w167;
        this.state.w81 = this.state.w167 ^ this.state.w81;
        this.state.w100 = this.state.w114 ^ this.state.w100;
        this.state.w100 = this.state.w100 | this.state.w34;
        this.state.w100 = this.state.w138 ^ this.state.w100;
        // w67 absorbs w136 XOR (w135 AND NOT w60). w60 and w136 are then rebuilt. w136 ends as w81
        // XOR (w2 AND NOT the masked chain), and that result is accumulated into w134.
        this.state.w60 = this.state.w135 & ~this.state.w60;
        this.state.w60 = this.state.w136 ^ this.state.w60;
        this.state.w67 = this.state.w60 ^ this.state.w67;
        this.state.w60 = this.state.w26 & ~this.state.w135;
        this.state.w60 = this.state.w34 & ~this.state.w60;
        this.state.w136 = this.state.w26 & this.state.w135;
        this.state.w136 = this.state.w171 ^ this.state.w136;
        this.state.w136 = this.state.w136 | this.state.w34;
        this.state.w136 = this.state.w10 ^ this.state.w136;
        this.state.w136 = this.state.w136 & ~this.state.w105;
        this.state.w136 = this.state.w100 ^ this.state.w136;
        this.state.w136 = this.state.w2 & ~this.state.w136;
        this.state.w136 = this.state.w81 ^ this.state.w136;
        this.state.w134 = this.state.w136 ^ this.state.w134;
        // w15 absorbs w56 XOR (w135 AND NOT w97). w97 is then reused as w135 AND NOT w10, so w56's
        // first step, w135 AND NOT w97, reduces to w135 AND w10.
        this.state.w97 = this.state.w135 & ~this.state.w97;
        this.state.w97 = this.state.w56 ^ this.state.w97;
        this.state.w15 = this.state.w97 ^ this.state.w15;
        this.state.w97 = this.state.w135 & ~this.state.w10;
        this.state.w56 = this.state.w135 & ~this.state.w97;
        this.state.w56 = this.state.w34 & ~this.state.w56;
        this.state.w56 = this.state.w105 | this.state.w56;
        this.state.w56 = this.state.w128 ^ this.state.w56;
        this.state.w56 = this.state.w2 & ~this.state.w56;
        // w39 is XORed with a term chosen by w2. In lanes where w2 is 0 the added term is w142.
        // Where w2 is 1 it is w142 XOR the w1 built just before.
        this.state.w1 = this.state.w97 ^ this.state.w1;
        this.state.w1 = this.state.w105 | this.state.w1;
        this.state.w1 = this.state.w166 ^ this.state.w1;
        this.state.w1 = this.state.w2 & this.state.w1;
        this.state.w1 = this.state.w142 ^ this.state.w1;
        this.state.w39 = this.state.w1 ^ this.state.w39;
        // The new w39, together with w31, w47, w7 and w89, drives a large block of products. w1 is
        // reused as w39 AND w31. w142 and w166 both start from w47 AND w1: the lanes where w47,
        // w39 and w31 are all 1.
        this.state.w1 = this.state.w39 & this.state.w31;
        this.state.w142 = this.state.w47 & this.state.w1;
        this.state.w142 = this.state.w39 ^ this.state.w142;
        this.state.w142 = this.state.w89 & ~this.state.w142;
        this.state.w166 = this.state.w47 & this.state.w1;
        this.state.w128 = this.state.w47 & ~this.state.w39;
        this.state.w128 = this.state.w31 ^ this.state.w128;
        this.state.w128 = this.state.w128 | this.state.w89;
        this.state.w136 = this.state.w39 & this.state.w7;
        this.state.w81 = this.state.w7 & ~this.state.w136;
        this.state.w186 = this.state.w39 ^ this.state.w186;
        this.state.w100 = this.state.w47 & ~this.state.w39;
        this.state.w171 = this.state.w39 & ~this.state.w7;
        // w167 = w31 XOR w39 is shared by w144, w82, w181, w168, w74 and w165. w89 then acts as
        // the usual mask, ANDed in either directly or as NOT w89.
        this.state.w167 = this.state.w31 ^ this.state.w39;
        this.state.w144 = this.state.w47 & ~this.state.w167;
        this.state.w144 = this.state.w31 ^ this.state.w144;
        this.state.w144 = this.state.w89 & this.state.w144;
        this.state.w144 = this.state.w39 ^ this.state.w144;
        this.state.w82 = this.state.w47 & ~this.state.w167;
        this.state.w82 = this.state.w1 ^ this.state.w82;
        this.state.w82 = this.state.w82 & ~this.state.w89;
        this.state.w181 = this.state.w47 & this.state.w167;
        this.state.w168 = this.state.w47 & this.state.w167;
        this.state.w74 = this.state.w167 ^ this.state.w74;
        this.state.w74 = this.state.w74 & ~this.state.w89;
        this.state.w165 = this.state.w47 & ~this.state.w167;
        this.state.w176 = this.state.w39 & this.state.w15;
        // w182 = w31 OR w39 is read by w100 before being narrowed to w47 AND NOT w182: the lanes
        // where w47 is 1 and both w31 and w39 are 0.
        this.state.w182 = this.state.w31 | this.state.w39;
        this.state.w100 = this.state.w182 ^ this.state.w100;
        this.state.w111 = this.state.w100 | this.state.w89;
        this.state.w111 = this.state.w168 ^ this.state.w111;
        this.state.w142 = this.state.w100 ^ this.state.w142;
        this.state.w182 = this.state.w47 & ~this.state.w182;
        this.state.w182 = this.state.w1 ^ this.state.w182;
        this.state.w74 = this.state.w182 ^ this.state.w74;
        this.state.w182 = this.state.w89 & this.state.w182;
        // w1 and w100 are reassigned for the next products: w1 to w7 AND NOT w39, w100 to w31 AND
        // NOT w39. The statements that follow must see these new values, not the ones used above
        // by w142 and w128.
        this.state.w1 = this.state.w7 & ~this.state.w39;
        this.state.w100 = this.state.w31 & ~this.state.w39;
        this.state.w181 = this.state.w100 ^ this.state.w181;
        this.state.w128 = this.state.w181 ^ this.state.w128;
        this.state.w181 = this.state.w100 | this.state.w89;
        this.state.w178 = this.state.w47 & ~this.state.w100;
        this.state.w174 = this.state.w100 ^ this.state.w174;
        this.state.w99 = this.state.w174 & ~this.state.w89;
        this.state.w99 = this.state.w186 ^ this.state.w99;
        this.state.w174 = this.state.w174 & ~this.state.w89;
        this.state.w174 = this.state.w31 ^ this.state.w174;
        // w100 becomes (w31 AND NOT w39) OR w39, which equals w31 OR w39. w163, w165 and w168 each
        // start from this value.
        this.state.w100 = this.state.w100 | this.state.w39;
        this.state.w163 = this.state.w47 & this.state.w100;
        this.state.w163 = this.state.w163 & ~this.state.w89;
        this.state.w165 = this.state.w100 ^ this.state.w165;
        this.state.w165 = this.state.w89 & this.state.w165;
        this.state.w165 = this.state.w168 ^ this.state.w165;
        this.state.w168 = this.state.w47 & this.state.w100;
        this.state.w168 = this.state.w100 ^ this.state.w168;
        this.state.w168 = this.state.w168 & ~this.state.w89;
        this.state.w168 = this.state.w186 ^ this.state.w168;
        // w186 = w39 OR w7, and w100 = w186 AND NOT w7, which reduces to w39 AND NOT w7. w113 then
        // takes w15 OR that value.
        this.state.w186 = this.state.w39 | this.state.w7;
        this.state.w100 = this.state.w186 & ~this.state.w7;
        this.state.w113 = this.state.w15 | this.state.w100;
        // w155 = w39 AND NOT w31 is combined into w166, w178 and w64, and through them into w182,
        // w181 and w163. Only after that is it reassigned to w39 XOR w7.
        this.state.w155 = this.state.w39 & ~this.state.w31;
        this.state.w166 = this.state.w155 ^ this.state.w166;
        this.state.w182 = this.state.w166 ^ this.state.w182;
        this.state.w166 = this.state.w166 & ~this.state.w89;
        this.state.w166 = this.state.w39 ^ this.state.w166;
        this.state.w178 = this.state.w155 ^ this.state.w178;
        this.state.w181 = this.state.w178 ^ this.state.w181;
        this.state.w178 = this.state.w47 & this.state.w155;
        this.state.w178 = this.state.w167 ^ this.state.w178;
        this.state.w163 = this.state.w178 ^ this.state.w163;
        this.state.w64 = this.state.w155 ^ this.state.w64;
        this.state.w178 = this.state.w64 & ~this.state.w89;
        this.state.w178 = this.state.w155 ^ this.state.w178;
        this.state.w64 = this.state.w64 & ~this.state.w89;
        this.state.w64 = this.state.w47 ^ this.state.w64;
        this.state.w155 = this.state.w39 ^ this.state.w7;
        // Returns to the w26, w34 and w105 block, with w97 as input. w56 ends as w60 XOR old w56
        // XOR w33, so w33 flips w56 in the lanes where w33 is 1.
        this.state.w167 = this.state.w26 & this.state.w97;
        this.state.w60 = this.state.w167 ^ this.state.w60;
        this.state.w60 = this.state.w60 & ~this.state.w105;
        this.state.w167 = this.state.w34 & ~this.state.w97;
        this.state.w167 = this.state.w122 ^ this.state.w167;
        this.state.w60 = this.state.w167 ^ this.state.w60;
        this.state.w56 = this.state.w60 ^ this.state.w56;
        this.state.w56 = this.state.w56 ^ this.state.w33;
        // w97 is redefined as w114 XOR (w26 AND NOT w97) before the w148 and w102 chain. w45 then
        // absorbs w148, and afterwards w148 and w102 are both set to w7 AND w45 for separate later
        // updates.
        this.state.w97 = this.state.w26 & ~this.state.w97;
        this.state.w97 = this.state.w114 ^ this.state.w97;
        this.state.w114 = this.state.w34 & ~this.state.w97;
        this.state.w114 = this.state.w52 ^ this.state.w114;
        this.state.w148 = this.state.w114 ^ this.state.w148;
        this.state.w148 = this.state.w2 & ~this.state.w148;
        this.state.w97 = this.state.w34 & this.state.w97;
        this.state.w97 = this.state.w138 ^ this.state.w97;
        this.state.w102 = this.state.w97 ^ this.state.w102;
        this.state.w148 = this.state.w102 ^ this.state.w148;
        this.state.w45 = this.state.w148 ^ this.state.w45;
        this.state.w148 = this.state.w7 & this.state.w45;
        this.state.w102 = this.state.w7 & this.state.w45;
        // The w127 read here is the w7 AND NOT w37 value from the w37 stage. The result therefore
        // keeps w45's lanes except where w7 is 1 and w37 is 0.
        this.state.w127 = this.state.w45 & ~this.state.w127;
        // w91 (w154 XOR w5) is merged into w19 and w183, which flow into w184, w44 and w49. w20
        // finally absorbs w49 XOR (w123 AND NOT w44).
        this.state.w19 = this.state.w91 ^ this.state.w19;
        this.state.w184 = this.state.w19 ^ this.state.w184;
        this.state.w183 = this.state.w91 ^ this.state.w183;
        this.state.w44 = this.state.w183 ^ this.state.w44;
        this.state.w49 = this.state.w44 ^ this.state.w49;
        this.state.w44 = this.state.w33 & ~this.state.w91;
        this.state.w44 = this.state.w154 ^ this.state.w44;
        this.state.w44 = this.state.w44 & ~this.state.w51;
        this.state.w44 = this.state.w72 ^ this.state.w44;
        this.state.w44 = this.state.w123 & ~this.state.w44;
        this.state.w44 = this.state.w49 ^ this.state.w44;
        this.state.w20 = this.state.w44 ^ this.state.w20;
        // (w4 OR w20) AND NOT w4 equals w20 AND NOT w4. That value ORed with w36 is copied into
        // w49, w72, w154 and w183, so each of them can be changed on its own path.
        this.state.w44 = this.state.w4 | this.state.w20;
        this.state.w44 = this.state.w44 & ~this.state.w4;
        this.state.w49 = this.state.w36 | this.state.w44;
        this.state.w49 = this.state.w4 ^ this.state.w49;
        this.state.w72 = this.state.w36 | this.state.w44;
        this.state.w154 = this.state.w36 | this.state.w44;
        this.state.w183 = this.state.w36 | this.state.w44;
        // w140 is the gate for this block, and w12 a second gate from the w154 step on. w19, w72,
        // w114 and w52 each take w140 AND NOT some combination of w4, w20 and w36.
        this.state.w19 = this.state.w4 & ~this.state.w20;
        this.state.w19 = this.state.w19 & ~this.state.w36;
        this.state.w19 = this.state.w44 ^ this.state.w19;
        this.state.w19 = this.state.w140 & ~this.state.w19;
        this.state.w44 = this.state.w20 & this.state.w4;
        this.state.w97 = this.state.w4 & ~this.state.w44;
        this.state.w138 = this.state.w36 | this.state.w97;
        this.state.w138 = this.state.w44 ^ this.state.w138;
        this.state.w44 = this.state.w20 & ~this.state.w4;
        this.state.w72 = this.state.w44 ^ this.state.w72;
        this.state.w72 = this.state.w140 & ~this.state.w72;
        this.state.w114 = this.state.w44 & ~this.state.w36;
        this.state.w114 = this.state.w140 & ~this.state.w114;
        this.state.w44 = this.state.w44 & ~this.state.w36;
        this.state.w44 = this.state.w97 ^ this.state.w44;
        this.state.w72 = this.state.w44 ^ this.state.w72;
        this.state.w114 = this.state.w44 ^ this.state.w114;
        this.state.w44 = this.state.w140 & this.state.w20;
        // w97 = w20 XOR w4 is reused several times below: for w154, for two copies of w49, and
        // later ANDed with w140 into w97 itself.
        this.state.w97 = this.state.w20 ^ this.state.w4;
        this.state.w154 = this.state.w97 ^ this.state.w154;
        this.state.w44 = this.state.w154 ^ this.state.w44;
        this.state.w154 = this.state.w140 & this.state.w97;
        this.state.w154 = this.state.w49 ^ this.state.w154;
        this.state.w154 = this.state.w154 & this.state.w12;
        this.state.w49 = this.state.w36 | this.state.w97;
        this.state.w49 = this.state.w20 ^ this.state.w49;
        this.state.w19 = this.state.w49 ^ this.state.w19;
        this.state.w154 = this.state.w19 ^ this.state.w154;
        // w19 becomes w124 where the current w154 is 0, and w154 keeps its lanes where w124 is 0.
        // After the XORs with w52 that follow: if w124=1, w63 gains w52 XOR NOT w154 and w53 gains
        // w52; if w124=0, w63 gains w52 and w53 gains w52 XOR w154.
        this.state.w19 = this.state.w124 & ~this.state.w154;
        this.state.w154 = this.state.w154 & ~this.state.w124;
        this.state.w49 = this.state.w36 | this.state.w97;
        this.state.w49 = this.state.w4 ^ this.state.w49;
        this.state.w52 = this.state.w140 & ~this.state.w49;
        this.state.w52 = this.state.w183 ^ this.state.w52;
        this.state.w52 = this.state.w12 & this.state.w52;
        this.state.w52 = this.state.w72 ^ this.state.w52;
        this.state.w19 = this.state.w52 ^ this.state.w19;
        // w63 is the new gate for eight words built in the w39 block. w178, w142, w99, w174, w82,
        // w111, w182 and w64 each take w63 AND, or w63 AND NOT, their own value and then XOR a
        // partner word.
        this.state.w63 = this.state.w19 ^ this.state.w63;
        this.state.w178 = this.state.w63 & this.state.w178;
        this.state.w178 = this.state.w166 ^ this.state.w178;
        this.state.w142 = this.state.w63 & this.state.w142;
        this.state.w142 = this.state.w181 ^ this.state.w142;
        this.state.w99 = this.state.w63 & ~this.state.w99;
        this.state.w99 = this.state.w168 ^ this.state.w99;
        this.state.w174 = this.state.w63 & ~this.state.w174;
        this.state.w174 = this.state.w163 ^ this.state.w174;
        this.state.w82 = this.state.w63 & ~this.state.w82;
        this.state.w82 = this.state.w74 ^ this.state.w82;
        this.state.w111 = this.state.w63 & this.state.w111;
        this.state.w111 = this.state.w165 ^ this.state.w111;
        this.state.w182 = this.state.w63 & ~this.state.w182;
        this.state.w182 = this.state.w128 ^ this.state.w182;
        this.state.w64 = this.state.w63 & this.state.w64;
        this.state.w64 = this.state.w144 ^ this.state.w64;
        this.state.w154 = this.state.w52 ^ this.state.w154;
        this.state.w53 = this.state.w154 ^ this.state.w53;
        // w49 is rebuilt from w140, w4 and w12 once w63 and w53 have consumed the w52 branch. w97
        // follows the same shape, using w138 and w114.
        this.state.w49 = this.state.w140 & ~this.state.w49;
        this.state.w49 = this.state.w4 ^ this.state.w49;
        this.state.w49 = this.state.w12 & ~this.state.w49;
        this.state.w49 = this.state.w44 ^ this.state.w49;
        this.state.w97 = this.state.w140 & this.state.w97;
        this.state.w97 = this.state.w138 ^ this.state.w97;
        this.state.w97 = this.state.w12 & this.state.w97;
        this.state.w97 = this.state.w114 ^ this.state.w97;
        // w11 absorbs w49 XOR (w124 AND NOT w97). The same w97 is then narrowed by NOT w124 and
        // XORed with w49 and w123, so this read must come before those updates.
        this.state.w114 = this.state.w124 & ~this.state.w97;
        this.state.w114 = this.state.w49 ^ this.state.w114;
        this.state.w11 = this.state.w114 ^ this.state.w11;
        // w41 XOR (w11 AND NOT w41) equals w11 OR w41 and is stored in w114. w44 = w41 XOR (w11
        // AND w41) equals w41 AND NOT w11.
        this.state.w114 = this.state.w11 & ~this.state.w41;
        this.state.w114 = this.state.w41 ^ this.state.w114;
        this.state.w138 = this.state.w11 & this.state.w41;
        this.state.w44 = this.state.w11 & this.state.w41;
        this.state.w44 = this.state.w41 ^ this.state.w44;
        this.state.w154 = this.state.w44 & ~this.state.w134;
        this.state.w154 = this.state.w138 ^ this.state.w154;
        this.state.w44 = this.state.w44 & ~this.state.w134;
        this.state.w138 = this.state.w11 & ~this.state.w41;
        this.state.w97 = this.state.w97 & ~this.state.w124;
        this.state.w97 = this.state.w49 ^ this.state.w97;
        this.state.w97 = this.state.w97 ^ this.state.w123;
        // w97 and w83 now produce the pair combinations used by the w117 block. w49 = w97 AND NOT
        // w83. w52 = w49 OR w83, which is w97 OR w83. w144 is that same OR, w74 is the XOR, w163
        // is the AND, and w168 = w83 AND NOT w97.
        this.state.w49 = this.state.w97 & ~this.state.w83;
        this.state.w52 = this.state.w49 | this.state.w83;
        this.state.w144 = this.state.w97 | this.state.w83;
        this.state.w128 = this.state.w67 | this.state.w144;
        this.state.w165 = this.state.w67 | this.state.w144;
        this.state.w74 = this.state.w97 ^ this.state.w83;
        this.state.w163 = this.state.w83 & this.state.w97;
        this.state.w168 = this.state.w83 & ~this.state.w97;
        this.state.w165 = this.state.w168 ^ this.state.w165;
        this.state.w181 = this.state.w83 & ~this.state.w168;
        // w132 accumulates the end of a chain through w166, w125, a w51 mask, w184, a w123 gate
        // and w185. w125 is then reused as w0 XOR w132; w0 itself is updated only much later.
        this.state.w166 = this.state.w33 & this.state.w91;
        this.state.w166 = this.state.w158 ^ this.state.w166;
        this.state.w125 = this.state.w166 ^ this.state.w125;
        this.state.w125 = this.state.w125 & ~this.state.w51;
        this.state.w125 = this.state.w184 ^ this.state.w125;
        this.state.w125 = this.state.w123 & this.state.w125;
        this.state.w125 = this.state.w185 ^ this.state.w125;
        this.state.w132 = this.state.w125 ^ this.state.w132;
        this.state.w125 = this.state.w0 ^ this.state.w132;
        // The new w132 is combined in turn with w48, w104, w156, w14 and w141. Most of these
        // results are then ORed with w30, so lanes where w30 is 1 produce 1 at that step.
        this.state.w185 = this.state.w36 | this.state.w132;
        this.state.w184 = this.state.w132 & ~this.state.w48;
        this.state.w184 = this.state.w141 ^ this.state.w184;
        this.state.w184 = this.state.w30 | this.state.w184;
        this.state.w166 = this.state.w104 & ~this.state.w132;
        this.state.w166 = this.state.w187 ^ this.state.w166;
        this.state.w166 = this.state.w30 | this.state.w166;
        this.state.w156 = this.state.w132 & ~this.state.w156;
        this.state.w156 = this.state.w3 ^ this.state.w156;
        this.state.w184 = this.state.w156 ^ this.state.w184;
        // w156 = w125 XOR (w30 OR (w18 XOR (w132 AND w14))). In a lane where w30 is 1 this is NOT
        // w125.
        this.state.w156 = this.state.w132 & this.state.w14;
        this.state.w156 = this.state.w18 ^ this.state.w156;
        this.state.w156 = this.state.w30 | this.state.w156;
        this.state.w156 = this.state.w125 ^ this.state.w156;
        this.state.w141 = this.state.w132 & ~this.state.w141;
        this.state.w141 = this.state.w48 ^ this.state.w141;
        this.state.w141 = this.state.w30 | this.state.w141;
        // w48 becomes w104 AND NOT w132. w125 = w48 XOR (w48 AND NOT w30), which equals w48 AND
        // w30, and is then ORed with w38.
        this.state.w48 = this.state.w132 & this.state.w104;
        this.state.w48 = this.state.w104 ^ this.state.w48;
        this.state.w125 = this.state.w48 & ~this.state.w30;
        this.state.w125 = this.state.w48 ^ this.state.w125;
        this.state.w125 = this.state.w125 | this.state.w38;
        // w48 = w132 AND NOT w93 is kept as an input for w18, w3 and w158 here, and for several
        // w162-based words much further down, so it must not be reused before those reads.
        this.state.w48 = this.state.w132 & ~this.state.w93;
        this.state.w18 = this.state.w108 & this.state.w48;
        this.state.w3 = this.state.w48 ^ this.state.w108;
        this.state.w3 = this.state.w3 & this.state.w36;
        this.state.w3 = this.state.w3 & ~this.state.w187;
        this.state.w158 = this.state.w48 & this.state.w36;
        // w17 absorbs w137 XOR (w132 AND NOT w162). w112 then absorbs w125 XOR w17 and, together
        // with w41, w11 and w134, becomes the input of the next group.
        this.state.w162 = this.state.w132 & ~this.state.w162;
        this.state.w162 = this.state.w137 ^ this.state.w162;
        this.state.w17 = this.state.w162 ^ this.state.w17;
        this.state.w125 = this.state.w17 ^ this.state.w125;
        this.state.w112 = this.state.w125 ^ this.state.w112;
        // w125, w17, w162 and w137 are refilled from w41, w112 and w11. w134 is ORed into w17 and
        // w137, so lanes where w134 is 1 get 1 in those words.
        this.state.w125 = this.state.w41 ^ this.state.w112;
        this.state.w17 = this.state.w125 ^ this.state.w11;
        this.state.w17 = this.state.w17 | this.state.w134;
        this.state.w162 = this.state.w11 & ~this.state.w125;
        this.state.w137 = this.state.w11 & ~this.state.w125;
        this.state.w137 = this.state.w125 ^ this.state.w137;
        this.state.w137 = this.state.w137 | this.state.w134;
        // w19 = w112 AND NOT w41 and the words derived from it (w138, w72, w183, w60, w167, w122
        // and w114) are each masked by w134 or NOT w134 at one step. Order matters, because w19
        // and w114 are reassigned before this group ends.
        this.state.w19 = this.state.w112 & ~this.state.w41;
        this.state.w138 = this.state.w19 ^ this.state.w138;
        this.state.w138 = this.state.w134 & this.state.w138;
        this.state.w138 = this.state.w114 ^ this.state.w138;
        this.state.w72 = this.state.w112 & ~this.state.w19;
        this.state.w72 = this.state.w11 & ~this.state.w72;
        this.state.w72 = this.state.w19 ^ this.state.w72;
        this.state.w72 = this.state.w72 | this.state.w134;
        this.state.w183 = this.state.w11 & this.state.w19;
        this.state.w183 = this.state.w183 & ~this.state.w134;
        this.state.w60 = this.state.w19 & ~this.state.w134;
        this.state.w60 = this.state.w11 ^ this.state.w60;
        this.state.w167 = this.state.w19 ^ this.state.w11;
        this.state.w122 = this.state.w167 | this.state.w134;
        this.state.w122 = this.state.w114 ^ this.state.w122;
        this.state.w114 = this.state.w11 & ~this.state.w19;
        this.state.w114 = this.state.w125 ^ this.state.w114;
        this.state.w125 = this.state.w114 | this.state.w134;
        this.state.w114 = this.state.w114 ^ this.state.w134;
        // w8 = w41 AND NOT w112 starts another family. w162 = w112 OR w8 equals w112 OR w41, and
        // w85, w179, w167 and w160 each combine it with w11 or w134.
        this.state.w8 = this.state.w41 & ~this.state.w112;
        this.state.w162 = this.state.w8 ^ this.state.w162;
        this.state.w44 = this.state.w162 ^ this.state.w44;
        this.state.w162 = this.state.w112 | this.state.w8;
        this.state.w85 = this.state.w11 & this.state.w162;
        this.state.w85 = this.state.w8 ^ this.state.w85;
        this.state.w179 = this.state.w134 & this.state.w162;
        this.state.w179 = this.state.w167 ^ this.state.w179;
        this.state.w167 = this.state.w11 & this.state.w162;
        this.state.w167 = this.state.w19 ^ this.state.w167;
        this.state.w167 = this.state.w167 ^ this.state.w134;
        this.state.w160 = this.state.w11 & this.state.w162;
        this.state.w160 = this.state.w112 ^ this.state.w160;
        this.state.w160 = this.state.w160 | this.state.w134;
        this.state.w8 = this.state.w11 & this.state.w8;
        this.state.w8 = this.state.w19 ^ this.state.w8;
        this.state.w160 = this.state.w8 ^ this.state.w160;
        // w8 is set twice to w11 AND w112. The first copy goes into w72. The second is XORed with
        // w41 AND w112 and then into w137.
        this.state.w8 = this.state.w11 & this.state.w112;
        this.state.w72 = this.state.w8 ^ this.state.w72;
        this.state.w8 = this.state.w11 & this.state.w112;
        this.state.w19 = this.state.w41 & this.state.w112;
        this.state.w8 = this.state.w19 ^ this.state.w8;
        this.state.w137 = this.state.w8 ^ this.state.w137;
        // w19 is reassigned several times in quick succession. Its last value is w85 XOR ((w162
        // XOR (w11 AND NOT (w112 OR w41)))) with the lanes where w134 is 1 cleared.
        this.state.w19 = this.state.w19 ^ this.state.w11;
        this.state.w125 = this.state.w19 ^ this.state.w125;
        this.state.w19 = this.state.w112 | this.state.w41;
        this.state.w19 = this.state.w11 & ~this.state.w19;
        this.state.w19 = this.state.w162 ^ this.state.w19;
        this.state.w19 = this.state.w19 & ~this.state.w134;
        this.state.w19 = this.state.w85 ^ this.state.w19;
        // Back in the w132 family: w96 takes w98 XOR (w132 AND NOT w96), with w30's lanes then
        // cleared. w98 is then reused as w93 XOR w132.
        this.state.w96 = this.state.w132 & ~this.state.w96;
        this.state.w96 = this.state.w98 ^ this.state.w96;
        this.state.w96 = this.state.w96 & ~this.state.w30;
        this.state.w98 = this.state.w93 ^ this.state.w132;
        this.state.w158 = this.state.w98 ^ this.state.w158;
        this.state.w158 = this.state.w187 | this.state.w158;
        // w162 is reused as w93 AND w132 and shared by w85, w8, w153, w133 and w150. w187 and w36
        // mask most of these results, and w140 is ORed into w3 before w3 meets w8.
        this.state.w85 = this.state.w108 & this.state.w132;
        this.state.w162 = this.state.w93 & this.state.w132;
        this.state.w85 = this.state.w162 ^ this.state.w85;
        this.state.w85 = this.state.w36 | this.state.w85;
        this.state.w8 = this.state.w108 & ~this.state.w162;
        this.state.w8 = this.state.w162 ^ this.state.w8;
        this.state.w8 = this.state.w8 & ~this.state.w187;
        this.state.w153 = this.state.w108 & ~this.state.w162;
        this.state.w153 = this.state.w48 ^ this.state.w153;
        this.state.w153 = this.state.w153 & ~this.state.w36;
        this.state.w133 = this.state.w108 & ~this.state.w162;
        this.state.w133 = this.state.w132 ^ this.state.w133;
        this.state.w153 = this.state.w133 ^ this.state.w153;
        this.state.w3 = this.state.w153 ^ this.state.w3;
        this.state.w3 = this.state.w140 | this.state.w3;
        this.state.w153 = this.state.w108 & this.state.w162;
        this.state.w153 = this.state.w48 ^ this.state.w153;
        this.state.w153 = this.state.w153 & ~this.state.w36;
        this.state.w133 = this.state.w132 & ~this.state.w162;
        this.state.w133 = this.state.w108 & ~this.state.w133;
        this.state.w150 = this.state.w108 & this.state.w162;
        this.state.w150 = this.state.w36 | this.state.w150;
        this.state.w150 = this.state.w98 ^ this.state.w150;
        this.state.w8 = this.state.w150 ^ this.state.w8;
        this.state.w3 = this.state.w8 ^ this.state.w3;
        // w117 absorbs w3 XOR w8 and becomes the selector for a long run of updates to words built
        // from w97, w83, w168, w74, w49 and w67. Nearly every product there is w117 AND, or w117
        // AND NOT, some word, often followed by an OR with w67.
        this.state.w117 = this.state.w3 ^ this.state.w117;
        this.state.w52 = this.state.w117 & this.state.w52;
        this.state.w52 = this.state.w168 ^ this.state.w52;
        this.state.w52 = this.state.w67 | this.state.w52;
        // w3 = w168 XOR (w117 AND NOT w168) equals w117 OR w168, and w8 takes w67 OR that value.
        this.state.w3 = this.state.w117 & ~this.state.w168;
        this.state.w3 = this.state.w168 ^ this.state.w3;
        this.state.w8 = this.state.w67 | this.state.w3;
        this.state.w150 = this.state.w117 & ~this.state.w168;
        this.state.w98 = this.state.w117 & this.state.w168;
        this.state.w98 = this.state.w83 ^ this.state.w98;
        this.state.w72 = this.state.w117 & this.state.w72;
        this.state.w72 = this.state.w125 ^ this.state.w72;
        // w125 becomes w74 XOR (w117 AND w97). w146 and w126 both start as w67 OR that value and
        // are later XORed with different words.
        this.state.w125 = this.state.w117 & this.state.w97;
        this.state.w125 = this.state.w74 ^ this.state.w125;
        this.state.w146 = this.state.w67 | this.state.w125;
        this.state.w126 = this.state.w67 | this.state.w125;
        this.state.w65 = this.state.w117 & this.state.w74;
        this.state.w128 = this.state.w65 ^ this.state.w128;
        this.state.w65 = this.state.w117 & this.state.w49;
        this.state.w143 = this.state.w117 & this.state.w97;
        this.state.w143 = this.state.w143 & ~this.state.w67;
        this.state.w143 = this.state.w98 ^ this.state.w143;
        // The w17 read here is the one built in the w11 and w134 group. It is XORed with w60,
        // ANDed with w161, and joins w183 in the update of w14.
        this.state.w17 = this.state.w117 & ~this.state.w17;
        this.state.w17 = this.state.w60 ^ this.state.w17;
        this.state.w17 = this.state.w161 & this.state.w17;
        this.state.w49 = this.state.w49 ^ this.state.w117;
        this.state.w49 = this.state.w67 | this.state.w49;
        this.state.w49 = this.state.w3 ^ this.state.w49;
        // w3 = w168 XOR (w117 AND w168) equals w168 AND NOT w117, and is then cleared where w67 is
        // 1.
        this.state.w3 = this.state.w117 & this.state.w168;
        this.state.w3 = this.state.w168 ^ this.state.w3;
        this.state.w3 = this.state.w3 & ~this.state.w67;
        // w60 = w67 AND NOT w117. w168 is overwritten with w117 AND w168 only after w3 has read
        // it, so the order of these statements decides which w168 each one uses.
        this.state.w60 = this.state.w67 & ~this.state.w117;
        this.state.w168 = this.state.w117 & this.state.w168;
        this.state.w168 = this.state.w97 ^ this.state.w168;
        this.state.w168 = this.state.w67 | this.state.w168;
        this.state.w98 = this.state.w117 & ~this.state.w97;
        this.state.w98 = this.state.w83 ^ this.state.w98;
        this.state.w90 = this.state.w98 & this.state.w67;
        this.state.w90 = this.state.w125 ^ this.state.w90;
        this.state.w126 = this.state.w98 ^ this.state.w126;
        this.state.w163 = this.state.w117 & this.state.w163;
        this.state.w163 = this.state.w144 ^ this.state.w163;
        this.state.w146 = this.state.w163 ^ this.state.w146;
        this.state.w163 = this.state.w117 & ~this.state.w83;
        this.state.w163 = this.state.w97 ^ this.state.w163;
        this.state.w168 = this.state.w163 ^ this.state.w168;
        // w160 = w19 XOR (w117 AND NOT w160) reuses the w160 from the w11 group. It is later gated
        // by w161 into w44.
        this.state.w160 = this.state.w117 & ~this.state.w160;
        this.state.w160 = this.state.w19 ^ this.state.w160;
        this.state.w163 = this.state.w117 & ~this.state.w97;
        this.state.w163 = this.state.w144 ^ this.state.w163;
        this.state.w183 = this.state.w117 & ~this.state.w183;
        this.state.w183 = this.state.w114 ^ this.state.w183;
        this.state.w17 = this.state.w183 ^ this.state.w17;
        this.state.w14 = this.state.w17 ^ this.state.w14;
        this.state.w17 = this.state.w117 & ~this.state.w74;
        this.state.w17 = this.state.w181 ^ this.state.w17;
        this.state.w17 = this.state.w67 | this.state.w17;
        this.state.w17 = this.state.w163 ^ this.state.w17;
        this.state.w163 = this.state.w117 & this.state.w97;
        this.state.w163 = this.state.w97 ^ this.state.w163;
        this.state.w8 = this.state.w163 ^ this.state.w8;
        this.state.w167 = this.state.w167 | this.state.w117;
        this.state.w167 = this.state.w19 ^ this.state.w167;
        this.state.w137 = this.state.w117 & ~this.state.w137;
        this.state.w137 = this.state.w138 ^ this.state.w137;
        this.state.w137 = this.state.w137 & this.state.w161;
        this.state.w137 = this.state.w72 ^ this.state.w137;
        this.state.w105 = this.state.w137 ^ this.state.w105;
        // w44 ends as w76 XOR w160 XOR (w161 AND NOT (w154 XOR (w117 AND w44))). w160 is then
        // overwritten with the bitwise complement of w44, so the two words differ in every bit.
        this.state.w44 = this.state.w117 & this.state.w44;
        this.state.w44 = this.state.w154 ^ this.state.w44;
        this.state.w44 = this.state.w161 & ~this.state.w44;
        this.state.w44 = this.state.w160 ^ this.state.w44;
        this.state.w44 = this.state.w44 ^ this.state.w76;
        this.state.w160 = ~this.state.w44;
        // Similar shape to w44, with w117 AND NOT w122, w179, w167 and w36 in place of w117 AND
        // w44, w154, w160 and w76. w167 ends as the complement of w122.
        this.state.w122 = this.state.w117 & ~this.state.w122;
        this.state.w122 = this.state.w179 ^ this.state.w122;
        this.state.w122 = this.state.w161 & ~this.state.w122;
        this.state.w122 = this.state.w167 ^ this.state.w122;
        this.state.w122 = this.state.w122 ^ this.state.w36;
        this.state.w167 = ~this.state.w122;
        // w74 XOR w117 is folded into w52, which finishes the w117 group.
        this.state.w74 = this.state.w74 ^ this.state.w117;
        this.state.w52 = this.state.w74 ^ this.state.w52;
        // w141 becomes w38 OR (w141 XOR w187 XOR (w132 AND w147)). w147 is then reused and ends as
        // w187 OR (w93 XOR ((w132 AND NOT w108) with w36's lanes cleared)).
        this.state.w147 = this.state.w132 & this.state.w147;
        this.state.w147 = this.state.w187 ^ this.state.w147;
        this.state.w141 = this.state.w147 ^ this.state.w141;
        this.state.w141 = this.state.w38 | this.state.w141;
        this.state.w147 = this.state.w108 & this.state.w132;
        this.state.w147 = this.state.w132 ^ this.state.w147;
        this.state.w147 = this.state.w147 & ~this.state.w36;
        this.state.w147 = this.state.w93 ^ this.state.w147;
        this.state.w147 = this.state.w187 | this.state.w147;
        this.state.w74 = this.state.w108 & ~this.state.w132;
        this.state.w74 = this.state.w74 & ~this.state.w36;
        // w0 absorbs w27 XOR (w132 AND NOT w0) and flows through w166 and w141 into w51. w51 then
        // yields two fresh copies of w51 AND NOT w56, in w141 and w166.
        this.state.w0 = this.state.w132 & ~this.state.w0;
        this.state.w0 = this.state.w27 ^ this.state.w0;
        this.state.w166 = this.state.w0 ^ this.state.w166;
        this.state.w141 = this.state.w166 ^ this.state.w141;
        this.state.w51 = this.state.w141 ^ this.state.w51;
        this.state.w141 = this.state.w51 & ~this.state.w56;
        this.state.w166 = this.state.w51 & ~this.state.w56;
        // w73 and w130 are built from w132 and their own old values. w96 ends as w184 XOR ((w130
        // XOR w96) with w38's lanes cleared), and is then folded into w55.
        this.state.w73 = this.state.w132 & ~this.state.w73;
        this.state.w73 = this.state.w104 ^ this.state.w73;
        this.state.w73 = this.state.w73 & ~this.state.w30;
        this.state.w130 = this.state.w132 & ~this.state.w130;
        this.state.w130 = this.state.w57 ^ this.state.w130;
        this.state.w96 = this.state.w130 ^ this.state.w96;
        this.state.w96 = this.state.w96 & ~this.state.w38;
        this.state.w96 = this.state.w184 ^ this.state.w96;
        this.state.w55 = this.state.w96 ^ this.state.w55;
        // w55 gates four results built in the w39 and w63 blocks: w174 into w124, w64, w178 into
        // w86, and w99 into w10. For three of them one word gets the result and another its
        // complement, so after w124 = X, w174 holds NOT X.
        this.state.w174 = this.state.w55 & ~this.state.w174;
        this.state.w174 = this.state.w182 ^ this.state.w174;
        this.state.w124 = this.state.w174 ^ this.state.w124;
        this.state.w174 = ~this.state.w124;
        this.state.w64 = this.state.w55 & this.state.w64;
        this.state.w64 = this.state.w82 ^ this.state.w64;
        this.state.w64 = this.state.w64 ^ this.state.w187;
        this.state.w82 = ~this.state.w64;
        this.state.w178 = this.state.w55 & ~this.state.w178;
        this.state.w178 = this.state.w111 ^ this.state.w178;
        this.state.w86 = this.state.w178 ^ this.state.w86;
        this.state.w178 = ~this.state.w86;
        this.state.w99 = this.state.w55 & this.state.w99;
        this.state.w99 = this.state.w142 ^ this.state.w99;
        this.state.w10 = this.state.w99 ^ this.state.w10;
        // w99 is reused twice. First w132 XOR w108 goes into w85. Then w93 OR w132 is kept for
        // w142, w162, w18 and w185 below, and later has w132's lanes removed before it meets w36.
        this.state.w99 = this.state.w132 ^ this.state.w108;
        this.state.w85 = this.state.w99 ^ this.state.w85;
        this.state.w99 = this.state.w93 | this.state.w132;
        this.state.w142 = this.state.w108 & ~this.state.w99;
        this.state.w142 = this.state.w162 ^ this.state.w142;
        this.state.w162 = this.state.w108 & this.state.w99;
        this.state.w162 = this.state.w99 ^ this.state.w162;
        this.state.w162 = this.state.w36 | this.state.w162;
        this.state.w162 = this.state.w142 ^ this.state.w162;
        this.state.w18 = this.state.w99 ^ this.state.w18;
        this.state.w18 = this.state.w18 & ~this.state.w187;
        this.state.w18 = this.state.w162 ^ this.state.w18;
        // w108 AND NOT w99 is computed into w162 three times. Each copy is combined differently
        // (with w93 and w180, with w48, and through a w36 mask) and consumed at once by w158 or
        // w147.
        this.state.w162 = this.state.w108 & ~this.state.w99;
        this.state.w162 = this.state.w93 ^ this.state.w162;
        this.state.w162 = this.state.w162 & ~this.state.w36;
        this.state.w162 = this.state.w180 ^ this.state.w162;
        this.state.w158 = this.state.w162 ^ this.state.w158;
        this.state.w162 = this.state.w108 & ~this.state.w99;
        this.state.w162 = this.state.w48 ^ this.state.w162;
        this.state.w162 = this.state.w162 & this.state.w36;
        this.state.w162 = this.state.w93 ^ this.state.w162;
        this.state.w147 = this.state.w162 ^ this.state.w147;
        this.state.w147 = this.state.w147 | this.state.w140;
        this.state.w147 = this.state.w18 ^ this.state.w147;
        // w5 absorbs w18 XOR (w140 OR (w162 XOR w147)). In lanes where w140 is 1, w5 is therefore
        // XORed with NOT w18.
        this.state.w5 = this.state.w147 ^ this.state.w5;
        // The updated w5, with w21, w51, w56 and w84, yields many two- and three-input
        // combinations. Several words get the same expression so each can be altered separately:
        // w184 and w57 both get w84 OR w96, w130 and w104 both get w96 AND NOT w84, and w0 and w96
        // both get w51 AND w5.
        this.state.w147 = this.state.w5 & ~this.state.w84;
        this.state.w18 = this.state.w5 & ~this.state.w56;
        this.state.w162 = this.state.w5 & ~this.state.w18;
        this.state.w162 = this.state.w51 & ~this.state.w162;
        this.state.w166 = this.state.w18 ^ this.state.w166;
        this.state.w48 = this.state.w18 ^ this.state.w51;
        this.state.w180 = this.state.w51 & this.state.w18;
        this.state.w142 = this.state.w51 & this.state.w18;
        this.state.w111 = this.state.w5 & ~this.state.w84;
        this.state.w111 = this.state.w21 ^ this.state.w111;
        this.state.w182 = this.state.w5 & ~this.state.w21;
        this.state.w96 = this.state.w5 ^ this.state.w21;
        this.state.w184 = this.state.w84 | this.state.w96;
        this.state.w130 = this.state.w96 & ~this.state.w84;
        this.state.w57 = this.state.w84 | this.state.w96;
        this.state.w104 = this.state.w96 & ~this.state.w84;
        this.state.w0 = this.state.w51 & this.state.w5;
        this.state.w179 = this.state.w51 & ~this.state.w5;
        this.state.w154 = this.state.w84 | this.state.w5;
        this.state.w154 = this.state.w96 ^ this.state.w154;
        // w96 is reused: w21 OR w5 feeds w137, then w96 AND NOT w21 (the lanes where w5 is 1 and
        // w21 is 0) feeds w72 and w137.
        this.state.w96 = this.state.w21 | this.state.w5;
        this.state.w137 = this.state.w84 | this.state.w96;
        this.state.w96 = this.state.w96 & ~this.state.w21;
        this.state.w72 = this.state.w84 | this.state.w96;
        this.state.w137 = this.state.w96 ^ this.state.w137;
        this.state.w96 = this.state.w51 & this.state.w5;
        this.state.w138 = this.state.w51 & ~this.state.w5;
        // w19 = w56 OR w5 is read by w163, w181, w183 and w141 before being reassigned. w141 then
        // takes w97 AND NOT (w19 XOR w141).
        this.state.w19 = this.state.w56 | this.state.w5;
        this.state.w163 = this.state.w19 ^ this.state.w51;
        this.state.w181 = this.state.w51 & ~this.state.w19;
        this.state.w181 = this.state.w56 ^ this.state.w181;
        this.state.w183 = this.state.w51 & ~this.state.w19;
        this.state.w141 = this.state.w19 ^ this.state.w141;
        this.state.w141 = this.state.w97 & ~this.state.w141;
        this.state.w19 = this.state.w51 & ~this.state.w5;
        this.state.w19 = this.state.w18 ^ this.state.w19;
        // w114 = w5 AND w21, so w144 = w21 AND NOT w114 equals w21 AND NOT w5. w139 absorbs w114
        // here, on top of the w84 OR w21 value set at the w34 stage.
        this.state.w114 = this.state.w5 & this.state.w21;
        this.state.w144 = this.state.w21 & ~this.state.w114;
        this.state.w184 = this.state.w144 ^ this.state.w184;
        this.state.w104 = this.state.w144 ^ this.state.w104;
        this.state.w98 = this.state.w84 | this.state.w144;
        this.state.w98 = this.state.w144 ^ this.state.w98;
        this.state.w139 = this.state.w114 ^ this.state.w139;
        // w114 is reassigned to w56 AND NOT w5 and shared by w144, w162, w96, w142, w125, w70,
        // w138 and w157. w125 = w114 OR w5 equals w56 OR w5.
        this.state.w114 = this.state.w56 & ~this.state.w5;
        this.state.w144 = this.state.w51 & ~this.state.w114;
        this.state.w162 = this.state.w114 ^ this.state.w162;
        this.state.w96 = this.state.w114 ^ this.state.w96;
        this.state.w142 = this.state.w114 ^ this.state.w142;
        this.state.w125 = this.state.w114 | this.state.w5;
        this.state.w180 = this.state.w125 ^ this.state.w180;
        this.state.w144 = this.state.w125 ^ this.state.w144;
        this.state.w144 = this.state.w97 & this.state.w144;
        this.state.w125 = this.state.w51 & ~this.state.w114;
        this.state.w125 = this.state.w114 ^ this.state.w125;
        this.state.w70 = this.state.w51 & this.state.w114;
        this.state.w70 = this.state.w18 ^ this.state.w70;
        this.state.w138 = this.state.w114 ^ this.state.w138;
        this.state.w157 = this.state.w114 ^ this.state.w51;
        this.state.w88 = this.state.w51 & this.state.w5;
        this.state.w88 = this.state.w56 ^ this.state.w88;
        // w87 = w56 XOR w5 produces w43 and w92 and updates w179. It is then reused as w21 AND NOT
        // w5 and merged into w147, while w69 takes w5 XOR w84.
        this.state.w87 = this.state.w56 ^ this.state.w5;
        this.state.w43 = this.state.w51 & this.state.w87;
        this.state.w43 = this.state.w56 ^ this.state.w43;
        this.state.w92 = this.state.w87 ^ this.state.w51;
        this.state.w179 = this.state.w87 ^ this.state.w179;
        this.state.w87 = this.state.w21 & ~this.state.w5;
        this.state.w147 = this.state.w87 ^ this.state.w147;
        this.state.w69 = this.state.w5 ^ this.state.w84;
        // w99 AND NOT w132 reduces to w93 AND NOT w132. w36 is updated from that value through
        // w133 and w153, masked by NOT w187 and NOT w140, and finally XORed with w158 before being
        // folded into w115.
        this.state.w99 = this.state.w99 & ~this.state.w132;
        this.state.w36 = this.state.w36 | this.state.w99;
        this.state.w36 = this.state.w133 ^ this.state.w36;
        this.state.w36 = this.state.w36 & ~this.state.w187;
        this.state.w133 = this.state.w108 & ~this.state.w132;
        this.state.w133 = this.state.w132 ^ this.state.w133;
        this.state.w153 = this.state.w133 ^ this.state.w153;
        this.state.w36 = this.state.w153 ^ this.state.w36;
        this.state.w36 = this.state.w36 & ~this.state.w140;
        this.state.w36 = this.state.w158 ^ this.state.w36;
        this.state.w115 = this.state.w36 ^ this.state.w115;
        // w115 and w89 form another set of pair combinations. w133, w109 and w35 start as the same
        // w89 AND NOT w115, and w153 and w118 as the same OR. w35 ends as w134 AND NOT (w89 AND
        // w115 AND w112).
        this.state.w36 = this.state.w89 & ~this.state.w115;
        this.state.w158 = this.state.w89 ^ this.state.w115;
        this.state.w153 = this.state.w115 | this.state.w89;
        this.state.w133 = this.state.w89 & ~this.state.w115;
        this.state.w118 = this.state.w115 | this.state.w89;
        this.state.w109 = this.state.w89 & ~this.state.w115;
        this.state.w35 = this.state.w89 & ~this.state.w115;
        this.state.w35 = this.state.w89 ^ this.state.w35;
        this.state.w35 = this.state.w35 & this.state.w112;
        this.state.w35 = this.state.w134 & ~this.state.w35;
        // w29 absorbs w156 XOR (w38 OR (w73 XOR w27 XOR (w132 AND NOT w78))). The new w29,
        // together with w45 and w53, then gates the w7 and w37 pair products made earlier.
        this.state.w78 = this.state.w132 & ~this.state.w78;
        this.state.w78 = this.state.w27 ^ this.state.w78;
        this.state.w73 = this.state.w78 ^ this.state.w73;
        this.state.w73 = this.state.w73 | this.state.w38;
        this.state.w73 = this.state.w156 ^ this.state.w73;
        this.state.w29 = this.state.w73 ^ this.state.w29;
        this.state.w73 = this.state.w71 & ~this.state.w29;
        this.state.w73 = this.state.w37 ^ this.state.w73;
        this.state.w73 = this.state.w45 | this.state.w73;
        // w172 XOR (w172 AND NOT w29) equals w172 AND w29. w78 keeps that value in the lanes where
        // w45 is 0.
        this.state.w156 = this.state.w172 & ~this.state.w29;
        this.state.w156 = this.state.w172 ^ this.state.w156;
        this.state.w78 = this.state.w156 & ~this.state.w45;
        this.state.w182 = this.state.w182 & this.state.w29;
        this.state.w182 = this.state.w98 ^ this.state.w182;
        this.state.w182 = this.state.w37 & this.state.w182;
        // Many words here follow the same form: a w29, w7 or w37 combination masked by w45 and
        // then by w53. w53 is the last mask in most chains, so lanes where w53 is 0 drop that term
        // or keep only its partner.
        this.state.w27 = this.state.w29 | this.state.w71;
        this.state.w27 = this.state.w7 ^ this.state.w27;
        this.state.w27 = this.state.w45 & ~this.state.w27;
        this.state.w130 = this.state.w29 & ~this.state.w130;
        this.state.w130 = this.state.w137 ^ this.state.w130;
        this.state.w137 = this.state.w101 & ~this.state.w29;
        this.state.w151 = this.state.w29 | this.state.w37;
        this.state.w151 = this.state.w37 ^ this.state.w151;
        this.state.w78 = this.state.w151 ^ this.state.w78;
        this.state.w148 = this.state.w151 ^ this.state.w148;
        this.state.w148 = this.state.w53 & ~this.state.w148;
        this.state.w148 = this.state.w78 ^ this.state.w148;
        this.state.w151 = this.state.w151 & ~this.state.w45;
        this.state.w78 = this.state.w29 | this.state.w7;
        this.state.w110 = this.state.w45 & ~this.state.w78;
        this.state.w110 = this.state.w101 ^ this.state.w110;
        this.state.w110 = this.state.w53 & this.state.w110;
        this.state.w13 = this.state.w45 & ~this.state.w78;
        this.state.w13 = this.state.w137 ^ this.state.w13;
        this.state.w110 = this.state.w13 ^ this.state.w110;
        this.state.w78 = this.state.w45 & ~this.state.w78;
        this.state.w78 = this.state.w37 ^ this.state.w78;
        this.state.w78 = this.state.w53 & ~this.state.w78;
        // The w68 read here is w37 AND NOT w7 from the w37 stage. In a lane where w29 is 1, w71
        // XOR (w29 OR w68) is NOT w71.
        this.state.w68 = this.state.w29 | this.state.w68;
        this.state.w68 = this.state.w71 ^ this.state.w68;
        this.state.w127 = this.state.w68 ^ this.state.w127;
        this.state.w78 = this.state.w127 ^ this.state.w78;
        // w127 is reassigned to w175 XOR w29, that is w7 XOR w37 XOR w29, and is shared by w151,
        // w94 and w104.
        this.state.w127 = this.state.w175 ^ this.state.w29;
        this.state.w151 = this.state.w127 ^ this.state.w151;
        this.state.w184 = this.state.w184 & ~this.state.w29;
        this.state.w184 = this.state.w98 ^ this.state.w184;
        this.state.w184 = this.state.w37 & ~this.state.w184;
        this.state.w98 = this.state.w94 & ~this.state.w29;
        this.state.w98 = this.state.w172 ^ this.state.w98;
        this.state.w102 = this.state.w98 ^ this.state.w102;
        this.state.w102 = this.state.w53 & this.state.w102;
        this.state.w73 = this.state.w98 ^ this.state.w73;
        this.state.w94 = this.state.w94 & ~this.state.w29;
        this.state.w94 = this.state.w45 & ~this.state.w94;
        this.state.w94 = this.state.w127 ^ this.state.w94;
        // w111 and w57 combine the w5, w21 and w84 words from above with w29 and w37. They
        // therefore depend on the w5 update made earlier in this call.
        this.state.w111 = this.state.w29 & this.state.w111;
        this.state.w111 = this.state.w69 ^ this.state.w111;
        this.state.w69 = this.state.w45 | this.state.w29;
        this.state.w102 = this.state.w69 ^ this.state.w102;
        this.state.w57 = this.state.w29 | this.state.w57;
        this.state.w57 = this.state.w87 ^ this.state.w57;
        this.state.w57 = this.state.w37 & this.state.w57;
        this.state.w57 = this.state.w111 ^ this.state.w57;
        this.state.w87 = this.state.w29 & this.state.w87;
        this.state.w87 = this.state.w72 ^ this.state.w87;
        this.state.w87 = this.state.w37 & ~this.state.w87;
        this.state.w87 = this.state.w130 ^ this.state.w87;
        this.state.w130 = this.state.w172 & ~this.state.w29;
        this.state.w130 = this.state.w175 ^ this.state.w130;
        this.state.w130 = this.state.w130 & ~this.state.w45;
        this.state.w130 = this.state.w156 ^ this.state.w130;
        this.state.w130 = this.state.w53 & ~this.state.w130;
        // w147 = w154 XOR (w29 AND w147), and w184 absorbs it. w104 is rebuilt from w139 for w182,
        // then reused for the w71, w101 and w45 chain that finishes w130.
        this.state.w147 = this.state.w29 & this.state.w147;
        this.state.w147 = this.state.w154 ^ this.state.w147;
        this.state.w184 = this.state.w147 ^ this.state.w184;
        this.state.w104 = this.state.w29 & ~this.state.w104;
        this.state.w104 = this.state.w139 ^ this.state.w104;
        this.state.w182 = this.state.w104 ^ this.state.w182;
        this.state.w104 = this.state.w71 & ~this.state.w29;
        this.state.w104 = this.state.w101 ^ this.state.w104;
        this.state.w104 = this.state.w104 & ~this.state.w45;
        this.state.w104 = this.state.w127 ^ this.state.w104;
        this.state.w130 = this.state.w104 ^ this.state.w130;
        // w175 = w71 XOR (w29 OR w175) is merged into w27. w27 then ends as w151 XOR (w53 AND NOT
        // that sum).
        this.state.w175 = this.state.w29 | this.state.w175;
        this.state.w175 = this.state.w71 ^ this.state.w175;
        this.state.w27 = this.state.w175 ^ this.state.w27;
        this.state.w27 = this.state.w53 & ~this.state.w27;
        this.state.w27 = this.state.w151 ^ this.state.w27;
        // w151 = w7 XOR (w7 AND NOT w29) equals w7 AND w29. It is then cleared where w45 is 1,
        // XORed with w29, masked by w53 and combined with w73.
        this.state.w151 = this.state.w7 & ~this.state.w29;
        this.state.w151 = this.state.w7 ^ this.state.w151;
        this.state.w151 = this.state.w151 & ~this.state.w45;
        this.state.w151 = this.state.w29 ^ this.state.w151;
        this.state.w151 = this.state.w53 & this.state.w151;
        this.state.w151 = this.state.w73 ^ this.state.w151;
        // w172, still w7 AND NOT w37, keeps only the lanes where w29 is 0 and w45 is 1. w53 AND
        // NOT that value is then XORed with w94.
        this.state.w172 = this.state.w172 & ~this.state.w29;
        this.state.w172 = this.state.w172 & this.state.w45;
        this.state.w172 = this.state.w53 & ~this.state.w172;
        this.state.w172 = this.state.w94 ^ this.state.w172;
        // w94 = w108 AND w93 AND NOT w132 feeds both w185 and w74, which meet in w23. w23 absorbs
        // (w85 XOR (w187 OR (w94 XOR w74))) XOR ((w99 XOR (w187 OR (w94 XOR w185))) with w140's
        // lanes cleared).
        this.state.w94 = this.state.w93 & ~this.state.w132;
        this.state.w94 = this.state.w108 & this.state.w94;
        this.state.w185 = this.state.w94 ^ this.state.w185;
        this.state.w185 = this.state.w187 | this.state.w185;
        this.state.w185 = this.state.w99 ^ this.state.w185;
        this.state.w185 = this.state.w185 & ~this.state.w140;
        this.state.w74 = this.state.w94 ^ this.state.w74;
        this.state.w74 = this.state.w187 | this.state.w74;
        this.state.w74 = this.state.w85 ^ this.state.w74;
        this.state.w185 = this.state.w74 ^ this.state.w185;
        this.state.w23 = this.state.w185 ^ this.state.w23;
        // This is the step's last write. w91 becomes w33 AND NOT w91, where w91 is the w154 XOR w5
        // value formed in the middle of the method from those words' values at that moment.
        this.state.w91 = this.state.w33 & ~this.state.w91;
    }
}
