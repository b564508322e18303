// Stand-in for Mastercard Sonic's controller (the Sonic SDK is not served): prepare keeps the cue
// and reports it ready; play shows nothing on the SonicView and reports the cue finished, each on
// the next turn of the main loop.
package com.mastercard.sonic.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mastercard.sonic.widget.SonicView
import merchant.Merchant

enum class SonicType { SOUND_AND_ANIMATION }

enum class SonicEnvironment { PRODUCTION }

interface SonicPrepareListener {
    fun onPrepared(statusCode: Int)
}

interface SonicCompleteListener {
    fun onComplete(statusCode: Int)
}

class SonicController {
    private val handler = Handler(Looper.getMainLooper())
    private var preparedCue: String? = null

    fun prepare(
        sonicType: SonicType,
        sonicCue: String,
        sonicEnvironment: SonicEnvironment,
        merchant: Merchant,
        isHapticsEnabled: Boolean = false,
        context: Context,
        listener: SonicPrepareListener
    ) {
        preparedCue = sonicCue
        handler.post { listener.onPrepared(STATUS_SUCCESS) }
    }

    fun play(sonicView: SonicView?, listener: SonicCompleteListener) {
        val status = if (preparedCue != null && sonicView != null) STATUS_SUCCESS else STATUS_NOT_PREPARED
        preparedCue = null
        handler.post { listener.onComplete(status) }
    }

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_NOT_PREPARED = 1
    }
}
