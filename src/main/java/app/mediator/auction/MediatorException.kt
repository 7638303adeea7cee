/*
 * Sealed exceptions signalling that the MAIN or BIDDING load has not finished yet.
 */
package app.mediator.auction

public sealed class MediatorException(
    message: String
) : Exception(message) {

    public class MainNotReadyException(message: String) : MediatorException(message)

    public class BiddingNotReadyException(message: String) : MediatorException(message)
}
