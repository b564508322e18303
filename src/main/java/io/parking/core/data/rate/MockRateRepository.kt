/*
 * Builds a hard-coded Rate with four block chains laid end to end on a timeline that starts at the
 * moment the method runs, plus one shortcut and fixed duration bounds. Every start and end time is
 * an ISO offset string derived from one captured instant. Each block therefore ends exactly where
 * the next begins, and the whole schedule moves forward with the clock.
 */
package io.parking.core.data.rate

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class MockRateRepository {

    /**
     * Builds a fresh Rate on each call with nothing cached, so two calls made at different moments
     * produce different timestamps.
     */
    private fun getMockRateData(): Rate {
        // Captured once so that every derived time shares the same base. Calling now() separately
        // for each block would leave small gaps or overlaps between neighbouring blocks.
        val now = OffsetDateTime.now()

        // Traced as offsets from now: free for the first 2 hours, then $5 flat until 2 days 2
        // hours, then variable for one more hour. Chain 2 runs to 2 days 9 hours and chain 3 to 2
        // days 15 hours. Chain 4 is a one-minute closed block followed by an hour of undefined,
        // ending at 2 days 16 hours 1 minute. Block ids are not unique, since "$10" and "Check
        // Signage" each appear twice.
        val blockChains = listOf(
            // create chain 1
            Rate.BlockChain(
                7f,
                listOf(
                    Rate.Block(
                        _id = "Free",
                        name = "Free",
                        rateCategory = "free",
                        costPerHour = 0f,
                        startTime = now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    ),
                    Rate.Block(
                        _id = "$5",
                        name = "$5",
                        rateCategory = "flat",
                        costPerHour = 5f,
                        startTime = now.plusHours(2L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    ),
                    Rate.Block(
                        _id = "$2",
                        name = "$2",
                        freeAllowedMinutes = 15,
                        rateCategory = "variable",
                        costPerHour = .5f,
                        startTime = now.plusHours(2L).plusDays(2L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).plusHours(1L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                ),
                "standard"
            ),
            // create chain 2
            Rate.BlockChain(
                blocks = listOf(
                    Rate.Block(
                        _id = "$10",
                        name = "$10",
                        rateCategory = "flat",
                        costPerHour = 10f,
                        startTime = now.plusHours(2L).plusDays(2L).plusHours(1L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).plusHours(7L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                ),
                rateProfile = "standard"
            ),
            // create chain 3
            Rate.BlockChain(
                blocks = listOf(
                    Rate.Block(
                        _id = "$10",
                        name = "$10",
                        rateCategory = "flat",
                        costPerHour = 10f,
                        startTime = now.plusHours(2L).plusDays(2L).plusHours(7L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).plusHours(13L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                ),
                rateProfile = "standard"
            ),
            // create chain 4
            Rate.BlockChain(
                blocks = listOf(
                    Rate.Block(
                        _id = "Check Signage",
                        name = "Check Signage",
                        rateCategory = "closed",
                        startTime = now.plusHours(2L).plusDays(2L).plusHours(13L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).plusHours(13L).plusMinutes(1L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    ),
                    Rate.Block(
                        _id = "Check Signage",
                        name = "Check Signage",
                        rateCategory = "undefined",
                        startTime = now.plusHours(2L).plusDays(2L).plusHours(13L).plusMinutes(1L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                        endTime = now.plusHours(2L).plusDays(2L).plusHours(13L).plusMinutes(1L).plusHours(1L).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                ),
                rateProfile = "standard"
            )

        )

        // The shortcut's duration of 63 pairs with its "1h3m" text, which is one hour and three
        // minutes expressed in minutes.
        return Rate(
            blockChains = blockChains,
            shortcuts = listOf(
                Rate.Shortcut(
                    name = "Test shortcut",
                    shortcutText = "1h3m",
                    durationText = "1h3m",
                    duration = 63,
                    cost = 1f
                )
            ),
            timezone = "America/New_York",
            zoneRateUrl = OffsetDateTime.now(),
            minimumDuration = 0L,
            maximumDuration = 3900L
        )
    }
}
