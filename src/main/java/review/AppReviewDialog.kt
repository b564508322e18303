/*
 * Inflates the review layout and wires its two buttons. The rate button opens the store page and
 * then closes the dialog; the other button only closes it.
 */
package review

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.passportparking.mobile.newhaven.R

/**
 * After a paid session: asks for a store review. "Rate" opens the app's store page; either
 * button removes the dialog.
 */
class AppReviewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_app_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.rateButton).setOnClickListener {
            val packageName = requireContext().packageName
            try {
                // The market scheme opens an installed store app. If no activity handles it, the
                // same page opens as a web URL.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
            close()
        }
        view.findViewById<View>(R.id.notNowButton).setOnClickListener { close() }
    }

    private fun close() {
        // Shown as a dialog, it is dismissed. Added as a plain fragment, it is removed with a
        // transaction instead.
        if (showsDialog) dismiss() else parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        fun newInstance(sessionId: Long) = AppReviewDialog().apply {
            // Callers build the dialog here, passing the session id in the arguments under
            // BUNDLE_SESSION_ID.
            arguments = bundleOf("BUNDLE_SESSION_ID" to sessionId)
        }
    }
}
