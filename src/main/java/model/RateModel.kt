package model

/** A rate as the duration pickers read it (see duration.picker.toRate); times are as the server sent them. */
data class RateModel(
    val blockChains: List<BlockChain>?,
    val currency: String?,
    val shortcuts: List<Shortcut>?,
    val timezone: String?,
    val isOpen: Boolean,
    val createdAt: String,
    val minDuration: Long?,
    val maxDuration: Long?
) {
    /** duration in minutes. */
    data class Shortcut(
        val description: String?,
        val label: String?,
        val name: String?,
        val duration: Long,
        val parkingFee: Float
    )

    data class BlockChain(val maxFare: Float?, val blocks: List<Block>, val type: String?)

    /** type is a Rate.BlockType name. */
    data class Block(
        val increment: Long?,
        val label: String?,
        val name: String?,
        val parkingFee: Float?,
        val startTime: String?,
        val endTime: String?,
        val type: String
    )
}
