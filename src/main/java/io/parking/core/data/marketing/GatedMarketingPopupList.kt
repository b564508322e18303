/*
 * Defines the onboarding pages shown for gated parking, in display order: welcome, setup, wallet
 * and QR code. Each page names its title, body and image as Android resource ids and passes the
 * app_name string as its argument. Only the final QR code page has isLast set to true, which marks
 * the end of the sequence.
 */
package io.parking.core.data.marketing

import com.passportparking.mobile.newhaven.R

val gatedMarketingList =
    listOf(
        MarketingInfo(
            title = R.string.welcome_to_gated_parking,
            body = R.string.welcome_to_gated_parking_body,
            arguments = R.string.app_name,
            icon = R.drawable.gated_parking_drawable,
            isLast = false,
        ),
        MarketingInfo(
            title = R.string.lets_get_started,
            body = R.string.lets_get_started_body,
            arguments = R.string.app_name,
            icon = R.drawable.gated_setup_image,
            isLast = false,
        ),
        MarketingInfo(
            title = R.string.your_wallet,
            body = R.string.your_wallet_body,
            arguments = R.string.app_name,
            icon = R.drawable.phone_digital_wallet,
            isLast = false,
        ),
        MarketingInfo(
            title = R.string.get_your_qr_code,
            body = R.string.get_your_qr_code_body,
            arguments = R.string.app_name,
            icon = R.drawable.qr_code_with_frame,
            isLast = true,
        ),
    )
