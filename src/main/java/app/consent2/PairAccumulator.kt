package app.consent2

import consent.applies.ConsentRegion

/** Сдвигает пару регионов: прежний второй элемент становится первым, новый регион — вторым. */
internal class PairAccumulator : Function2<Pair<ConsentRegion, ConsentRegion>, ConsentRegion, Pair<ConsentRegion, ConsentRegion>> {

    /**
     * Used as a scan step, so each emitted pair holds the previous and current region in that
     * order.
     */
    override fun invoke(acc: Pair<ConsentRegion, ConsentRegion>, new: ConsentRegion)
    = Pair(acc.second, new)

}
