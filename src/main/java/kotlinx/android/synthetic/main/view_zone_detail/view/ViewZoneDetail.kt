/*
 * Extension properties that look up each view of view_zone_detail by id on every read. Nothing is
 * cached, so each access walks the tree again. A read returns null on a view tree that lacks that
 * id.
 */
package kotlinx.android.synthetic.main.view_zone_detail.view

import android.view.View
import android.widget.TextView
import com.passportparking.mobile.newhaven.R

// The views of view_zone_detail that ZoneDetailFragment reads, looked up in the inflated view.
val View.message: TextView? get() = findViewById(R.id.message)
val View.statusState: TextView? get() = findViewById(R.id.statusState)
/**
 * Typed as a plain View, unlike the TextView lookups around it.
 */
val View.notification: View? get() = findViewById(R.id.notification)
val View.zoneAddressLabel: TextView? get() = findViewById(R.id.zoneAddressLabel)
val View.zoneNumberLabel: TextView? get() = findViewById(R.id.zoneNumberLabel)
val View.zoneInformationTitle: TextView? get() = findViewById(R.id.zoneInformationTitle)
val View.zoneName: TextView? get() = findViewById(R.id.zoneName)
val View.zoneAddress: TextView? get() = findViewById(R.id.zoneAddress)
val View.zoneNumber: TextView? get() = findViewById(R.id.zoneNumber)
val View.zoneInformationDetail: TextView? get() = findViewById(R.id.zoneInformationDetail)
