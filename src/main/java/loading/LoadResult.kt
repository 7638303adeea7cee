package loading

/** How one mediator load ended: an ad, or the reason there is none. */
interface LoadResult<AdT> {

    interface Success<AdT> : LoadResult<AdT> {
        val ad: AdT
    }

    interface Failure<AdT> : LoadResult<AdT> {
        val error: String
    }
}
