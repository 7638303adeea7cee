package evlano

/** Shared 4-byte magics for the snapshot ("ESV1") and log block ("ESB1") data. */
internal object FileMagic {
    /** Magic opening a snapshot file. */
    val FILE_MAGIC = byteArrayOf('E'.code.toByte(), 'S'.code.toByte(), 'V'.code.toByte(), '1'.code.toByte())

    /** Magic opening a log block. */
    val BLOCK_MAGIC = byteArrayOf('E'.code.toByte(), 'S'.code.toByte(), 'B'.code.toByte(), '1'.code.toByte())
}
