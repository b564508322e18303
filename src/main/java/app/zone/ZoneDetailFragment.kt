/*
 * Shows one zone's details and its open or closed status on a screen built from view_zone_detail.
 * newInstance puts the zone id and location type into the bundle. onViewCreated reads the id back
 * from that bundle and passes it to the view model, which starts the load. It observes the view
 * model's zone resource: on success it fills in the labels, the status and the notifications, and
 * on error it shows a toast and leaves the screen.
 */
package app.zone

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import app.di.Injector as Analytics
import app.ui.base.BasePaymentFragment
import app.util.HtmlSpanUtils

import com.passportparking.mobile.newhaven.R

import io.parking.core.data.Status
import io.parking.core.data.zone.Zone

import kotlinx.android.synthetic.main.view_zone_detail.view.*

class ZoneDetailFragment(bundle: Bundle) : BasePaymentFragment(bundle) {

    private val screenName = "zone_info"

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        View.inflate(activity, R.layout.view_zone_detail, null)

    override fun initPaymentClients() {
        super.initPaymentClients()
        Analytics.inject(this)
    }

    override val screenTag: String get() = screenName

    // Because this is lateinit, it must be assigned before onViewCreated reads it, or that read
    // throws.
    lateinit var viewModel: ZoneDetailViewModel

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // A null resource, a loading status, or success with null data leaves the view as it is.
        viewModel.zone.observe(this) {
            when (it?.status) {
                Status.SUCCESS -> it.data?.let {
                    fillDetails(it)
                    fillStatus(it)
                }
                Status.ERROR -> showUnavailableError()
                else -> {}
            }
        }

        view.findViewById<ImageButton>(R.id.closeButton).setOnClickListener { popRouter() }

        // Bundle.getLong returns 0 when the key is absent, so a fragment built without newInstance
        // asks for zone 0.
        val zoneId = args.getLong(ZONE_ID)
        viewModel.setZoneId(zoneId)
    }

    private fun fillStatus(zone: Zone) {

        // Either open flag is enough. For example, occupancy.open == true with isOpen false still
        // gives the open text and the success color.
        fun getStatus(zone: Zone): Pair<String?, Int> =
            if (zone.occupancy?.open == true || zone.isOpen) {
                resources?.getString(R.string.open) to R.color.success
            } else resources?.getString(R.string.closed) to R.color.error

        fun getMessage(zone: Zone): Pair<String, Int> {
            // The notification card is shown whenever the zone has any notification
            val visibility = if (zone.notifications?.firstOrNull() != null) View.VISIBLE else View.GONE
            // Skip empty messages and join the rest with line breaks
            var notificationMessages = ""
            // For messages "A", "" and "B", the empty one is dropped and the result is "A<br>B".
            // The card is still visible if only empty messages exist, because visibility checks
            // the first notification, not the filtered list.
            zone.notifications?.filter { it.message.isNotEmpty() }?.map {
                notificationMessages = if (notificationMessages == "") {
                    notificationMessages + it.message
                } else {
                    notificationMessages + "<br>" + it.message
                }
            }
            return notificationMessages to visibility
        }
        //Format html String in TextView
        val (status, statusColor) = getStatus(zone)
        val (message, visibility) = getMessage(zone)
        // FROM_HTML_MODE_LEGACY turns the <br> joins into line breaks. The movement method on the
        // next line makes any links in the message clickable.
        view?.message?.text =
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        view?.message?.movementMethod = LinkMovementMethod.getInstance()
        view?.statusState?.text = status
        view?.notification?.visibility = visibility
        // The !! throws if the fragment has no application context when a success result arrives.
        view?.statusState?.setTextColor(
            ContextCompat.getColor(
                applicationContext!!,
                statusColor
            )
        )
    }

    private fun fillDetails(zone: Zone) {
        val locationType = args.getString("LOCATION_TYPE")


        // Each label takes the location type passed to newInstance as its format argument.
        view?.zoneAddressLabel?.text =
            activity?.getString(R.string.location_type_address, locationType)
                ?: activity?.getString(R.string.address)

        view?.zoneNumberLabel?.text =
            activity?.getString(R.string.location_type_number, locationType)
                ?: activity?.getString(R.string.number)
        view?.zoneInformationTitle?.text =
            activity?.getString(R.string.location_type_information, locationType)
                ?: activity?.getString(R.string.information)

        view?.zoneName?.text = zone.name
        view?.zoneAddress?.text = zone.location.address
        view?.zoneNumber?.text = zone.number

        // Without info, a fixed "no zone info" string is shown. Otherwise the info is rendered as
        // HTML with clickable links.
        val info = zone.info
        if (info != null) {
            val detail = view?.zoneInformationDetail
            detail?.movementMethod = LinkMovementMethod.getInstance()
            detail?.text = HtmlSpanUtils.htmlToSpanned(info)
        } else {
            view?.zoneInformationDetail?.text = resources?.getString(R.string.no_zone_info)
        }
    }

    private fun showUnavailableError() {
        Toast.makeText(
            activity,
            resources?.getString(R.string.zone_availability_error),
            Toast.LENGTH_LONG
        )
            .show()
        // The screen is closed right after the toast, so an error never leaves an empty detail
        // view open.
        popRouter()
    }

    companion object Factory {
        private const val ZONE_ID = "ZONE_ID"
        private const val LOCATION_TYPE = "LOCATION_TYPE"

        /**
         * These keys are read back in onViewCreated and fillDetails.
         */
        fun newInstance(zoneId: Long, locationType: String) =
            ZoneDetailFragment(Bundle().apply {
                putLong(ZONE_ID, zoneId)
                putString(LOCATION_TYPE, locationType)
            })
    }

}
