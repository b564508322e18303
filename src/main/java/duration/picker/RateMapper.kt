/*
 * Converts a Rate and its nested block chains, blocks and shortcuts into RateModel instances,
 * copying fields one to one. Nested lists are mapped through the extension functions below, and a
 * null list stays null.
 */
package duration.picker

import io.parking.core.data.rate.Rate
import model.RateModel

fun Rate.toRate(): RateModel {
    val blockChains = blockChains?.map { it.toBlockChain() }
    val shortcuts = shortcuts?.map { it.toShortcut() }
    // createdAt is stored as its toString form.
    return RateModel(
        blockChains = blockChains, currency = currency, shortcuts = shortcuts, timezone = timezone,
        isOpen = isOpen, createdAt = createdAt.toString(), minDuration = minDuration, maxDuration = maxDuration
    )
}

fun Rate.Shortcut.toShortcut(): RateModel.Shortcut {
    return RateModel.Shortcut(
        description = this.description, label = this.label, name = this.name, duration = this.duration,
        parkingFee = this.parkingFee
    )
}

fun Rate.BlockChain.toBlockChain(): RateModel.BlockChain {
    return RateModel.BlockChain(
        maxFare = maxFare, blocks = blocks.map { it.toBlock() }, type = type
    )
}

fun Rate.Block.toBlock(): RateModel.Block {
    // The block type is stored as the name of the value returned by type().
    return RateModel.Block(
        increment = increment, label = label, name = name, parkingFee = parkingFee,
        startTime = startTime, endTime = endTime, type = this.type().name
    )
}
