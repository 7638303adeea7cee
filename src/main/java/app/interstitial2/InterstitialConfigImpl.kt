/*
 * Holds the interstitial settings, with every property reference fixed by the constructor. equals,
 * hashCode and toString each walk the same seventeen properties in the same order, so a new
 * property must be added to all three to keep them consistent. Nested configurations are compared,
 * hashed and printed through their own methods, so equality here reaches only as deep as theirs.
 */
package app.interstitial2

import bidding.config.BaseBidConfigImpl
import bidding.config.BasePostBidConfigImpl
import app.mediator.config.MediatorConfigImpl
import app.mediator.config.PriceCeilingConfigImpl

internal class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val isShowWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    override val placements: MutableSet<String>,
    override val delay: Long,
    override val isShouldWaitPostBid: Boolean,
    override val isShouldWaitMediator: Boolean,
    override val gameDataConfig: InterstitialGameDataConfigImpl,
    override val lanviTecConfig: InterstitialLanviTecConfigImpl,
    override val userActionDelay: Int,
    override val preBidConfig: BaseBidConfigImpl,
    override val mediatorConfig: MediatorConfigImpl,
    override val postBidConfig: BasePostBidConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl,
    override val forceCloseConfig: ForceCloseConfigImpl,
    override val firstInitDelaySec: Int
) : InterstitialConfig {
    /**
     * Identity short-circuits first, and any object that is not an InterstitialConfigImpl is
     * unequal, even another InterstitialConfig. The rest is an && chain that stops at the first
     * differing property. retryStrategy compares as a list, so order matters ([1000, 2000] differs
     * from [2000, 1000]), while placements compares as a set, so order does not. threadCountLimit
     * matches only when both are null or both hold the same number.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is InterstitialConfigImpl) return false
        return isEnabled == o.isEnabled &&
                isShowWithoutConnection == o.isShowWithoutConnection &&
                retryStrategy == o.retryStrategy &&
                placements == o.placements &&
                delay == o.delay &&
                isShouldWaitPostBid == o.isShouldWaitPostBid &&
                isShouldWaitMediator == o.isShouldWaitMediator &&
                gameDataConfig == o.gameDataConfig &&
                lanviTecConfig == o.lanviTecConfig &&
                userActionDelay == o.userActionDelay &&
                preBidConfig == o.preBidConfig &&
                mediatorConfig == o.mediatorConfig &&
                postBidConfig == o.postBidConfig &&
                threadCountLimit == o.threadCountLimit &&
                priceCeiling == o.priceCeiling &&
                forceCloseConfig == o.forceCloseConfig &&
                firstInitDelaySec == o.firstInitDelaySec
    }

    /**
     * Folds the same properties as equals into a 31-based polynomial, so equal configs give equal
     * hashes, and Int arithmetic wraps on overflow without error. Example: isEnabled true hashes
     * to 1231 and isShowWithoutConnection false to 1237, giving 31 * 1231 + 1237 = 39398 after the
     * second step. A null threadCountLimit adds 0. The result follows the contents of
     * retryStrategy and placements, so it changes if those collections are mutated.
     */
    override fun hashCode(): Int {
        val initial = isEnabled.hashCode()
        var result: Int
        result = 31 * initial + isShowWithoutConnection.hashCode()
        result = 31 * result + retryStrategy.hashCode()
        result = 31 * result + placements.hashCode()
        result = 31 * result + delay.hashCode()
        result = 31 * result + isShouldWaitPostBid.hashCode()
        result = 31 * result + isShouldWaitMediator.hashCode()
        result = 31 * result + gameDataConfig.hashCode()
        result = 31 * result + lanviTecConfig.hashCode()
        result = 31 * result + userActionDelay.hashCode()
        result = 31 * result + preBidConfig.hashCode()
        result = 31 * result + mediatorConfig.hashCode()
        result = 31 * result + postBidConfig.hashCode()
        result = 31 * result + (threadCountLimit?.hashCode() ?: 0)
        result = 31 * result + priceCeiling.hashCode()
        result = 31 * result + forceCloseConfig.hashCode()
        result = 31 * result + firstInitDelaySec.hashCode()
        return result
    }

    /**
     * Prints every property as name=value in constructor order, and nested configs print through
     * their own toString. The three is-prefixed flags other than isEnabled appear without their
     * prefix.
     */
    override fun toString(): String {
        return "InterstitialConfigImpl(" +
                "isEnabled=" + isEnabled + ", " +
                "showWithoutConnection=" + isShowWithoutConnection + ", " +
                "retryStrategy=" + retryStrategy + ", " +
                "placements=" + placements + ", " +
                "delay=" + delay + ", " +
                "shouldWaitPostBid=" + isShouldWaitPostBid + ", " +
                "shouldWaitMediator=" + isShouldWaitMediator + ", " +
                "gameDataConfig=" + gameDataConfig + ", " +
                "lanviTecConfig=" + lanviTecConfig + ", " +
                "userActionDelay=" + userActionDelay + ", " +
                "preBidConfig=" + preBidConfig + ", " +
                "mediatorConfig=" + mediatorConfig + ", " +
                "postBidConfig=" + postBidConfig + ", " +
                "threadCountLimit=" + threadCountLimit + ", " +
                "priceCeiling=" + priceCeiling + ", " +
                "forceCloseConfig=" + forceCloseConfig + ", " +
                "firstInitDelaySec=" + firstInitDelaySec +
                ")"
    }
}
