package dailychallenge

/** The daily challenges tab hears the steps of its win and cup animations. */
interface DcListener {
    fun onDcWin()

    fun onDcContinue()

    fun onDcCupUnlock()

    fun onDcCupCollect()
}
