/*
 * Renders the parking-session cards of one screen as a RecyclerView list, with one
 * constructor-chosen mode deciding which kind of card every row shows. Rows come from `sessions`,
 * or from `savedSessions` in the saved-quick-park mode. When the list is null, one placeholder row
 * is shown instead. Each holder reports user taps outward by pushing `ActiveSessionFragment.Event`
 * values into `clickSubject`. Holders that show time subscribe to `endTimeSubject` and redraw on
 * each emission, while save buttons leave their loading state when `savedStatusSubject` emits
 * false. Saved-state lookups read the view model's current view state at the moment they run, not
 * the lists given to the constructor.
 */
package activesession

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.payments.iconFor
import app.payments.maskedLabel
import app.payments2.PaymentType
import app.session.ui.formatElapsedParts
import app.session.ui.formatTimeLeft
import app.session.ui.formatTimeLeftShort
import app.session.ui.isOngoing
import app.support.TimeSource
import app.ui.binding.ActiveSessionBinding
import app.ui.binding.EvChargingSessionBinding
import app.ui.binding.ExpiredSessionBinding
import app.ui.binding.GatedParkingSessionBinding
import app.ui.binding.LoadingBinding
import app.ui.binding.NoActiveSessionsBinding
import app.ui.binding.QuickParkBinding
import app.ui.binding.SessionInstructionalTileBinding
import app.util.formatDateTime
import app.util.formatDayHourMinute
import vehicle.VehicleFormatter
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionService.QPSavedSessionResponse
import io.reactivex.disposables.Disposable
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import io.reactivex.subjects.BehaviorSubject

/**
 * `viewType` is one mode for the whole adapter, using the codes in the companion object. Only the
 * ACTIVE_SESSION mode varies per row, splitting into active and expired cards. A null `viewType`
 * shows the loading card.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "SMARTCAST_IMPOSSIBLE", "DEPRECATION")
internal class SessionAdapter(
    private val viewType: Int?,
    private val activityContext: Context,
    private val fullWidth: Boolean,
    private val walletPayment: Boolean,
    private val sessions: List<Session>?,
    private val zoneNumber: String?,
    val viewModel: ActiveSessionViewModel?,
    val clickSubject: BehaviorSubject<ActiveSessionFragment.Event>?,
    val endTimeSubject: BehaviorSubject<OffsetDateTime>?,
    val savedStatusSubject: BehaviorSubject<Boolean>?,
    private val savedSessions: List<QPSavedSessionResponse>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes serve both as the adapter-wide mode passed in the constructor and as the per-row
     * view types that `onCreateViewHolder` and `onBindViewHolder` switch on, so all three places
     * must stay in step.
     */
    companion object {
        private const val NO_ACTIVE_SESSION = 1
        private const val ACTIVE_SESSION = 2
        private const val QUICK_PARK = 3
        private const val LOADING_SESSION = 4
        private const val EXPIRED_SESSION = 5
        private const val INFORMATIONAL_TILE = 6
        private const val SAVE_QUICK_PARK = 7
        private const val GATED_PARKING = 8
        private const val EV_CHARGING = 9
    }

    /**
     * Asks the user to confirm removing a saved quick park. Cancel only closes the dialog. Confirm
     * goes to `onConfirmRemove`, which needs the two views so that it can swap the button for a
     * spinner. `show()` returns at once, so callers continue before the user has chosen.
     */
    private fun showRemoveDialog(
        quickParkId: String?,
        saveIncludeView: View,
        saveLoadingView: View,
        clickSubject: BehaviorSubject<ActiveSessionFragment.Event>,
    ) {
        val message = activityContext.getString(R.string.remove_quick_park_alert_message)
        MaterialAlertDialogBuilder(activityContext)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, ::onCancelRemove)
            .setPositiveButton(R.string.remove) { dialog, int ->
                this.onConfirmRemove(
                    saveIncludeView,
                    saveLoadingView,
                    clickSubject,
                    quickParkId,
                    dialog,
                    int
                )
            }
            .show()
    }

    /**
     * Passed as a function reference, so its signature must match the dialog click listener's
     * (DialogInterface, Int) shape even though `which` is ignored.
     */
    private fun onCancelRemove(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.cancel()
    }

    /**
     * Runs on the positive button. It closes the dialog, puts the save control into its loading
     * look and emits DELETE_QUICK_PARK carrying `quickParkId`, which may be null when no saved id
     * was found. The views stay in the loading look until a holder's `savedStatusSubject`
     * subscription sees false and restores them.
     */
    private fun onConfirmRemove(
        saveIncludeView: View,
        saveLoadingView: View,
        clickSubject: BehaviorSubject<ActiveSessionFragment.Event>,
        quickParkId: String?,
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        // Dismissed before the views change and the event goes out, so the dialog is gone before
        // any listener downstream reacts to the delete.
        dialog.dismiss()
        saveIncludeView.visibility = View.INVISIBLE
        saveLoadingView.visibility = View.VISIBLE
        clickSubject.onNext(
            ActiveSessionFragment.Event(
                ActiveSessionFragment.Event.SessionEventType.DELETE_QUICK_PARK,
                quickParkId
            )
        )
    }
    // region Saved session lookups

    private fun findSavedSessionId(sessionId: String?): String? {
        // Returns the saved quick-park id of the first saved entry whose `sessionId` equals the
        // argument. With no match the filtered list is empty, `[0]` throws, and the catch turns
        // that into null. For example, saved entries with session ids "7" and "9" and an argument
        // of "8" give null.
        return try {
            // Reads the view model's live state at call time, so it sees saves made after this
            // adapter was built, unlike the constructor's `savedSessions` list.
            val savedSessions = (viewModel?.viewStateLiveData?.value?.savedQuickParkSessions ?: arrayListOf())
                .filter { it.sessionId == sessionId }
            savedSessions[0]?.id
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Finds a session by comparing its numeric id as a string with `sessionId`. An id of 42
     * matches "42". No match, a null argument or missing view state all end in the caught index
     * error and return null.
     */
    private fun findSessionBySessionId(sessionId: String?): Session? {
        return try {
            val sessions = (viewModel?.viewStateLiveData?.value?.allSessions ?: arrayListOf()).filter {
                it.id.toString() == sessionId
            }
            sessions[0]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True if any saved quick park in the current view state points at this session id. The Long
     * is turned into a string because the saved entries keep `sessionId` as text. Missing view
     * state counts as an empty list, giving false.
     */
    fun isSessionSaved(sessionId: Long): Boolean {
        var result = false
        (viewModel?.viewStateLiveData?.value?.savedQuickParkSessions ?: arrayListOf()).forEach {
            if (it.sessionId == sessionId.toString()) {
                result = true
            }
        }
        return result
    }
    // endregion
    // region Overrides - Adapter

    override fun getItemCount(): Int =
        if (viewType == SAVE_QUICK_PARK) savedSessions?.count() ?: 1 else sessions?.count() ?: 1

    /**
     * Only the ACTIVE_SESSION mode decides per row, sending sessions that are no longer ongoing to
     * the expired card. GATED_PARKING and EV_CHARGING map to themselves. Any other non-null mode
     * passes straight through, and a null mode becomes LOADING_SESSION. For example, a null mode
     * with a null `sessions` gives one row (from `getItemCount`) of type LOADING_SESSION.
     */
    override fun getItemViewType(position: Int): Int = when (viewType) {
        ACTIVE_SESSION -> {
            val session = sessions?.get(position)
            // A missing session, such as when `sessions` is null and the single placeholder row is
            // asked for, is treated as not expired and gets the active card.
            val expired = session?.let { !it.isOngoing() } == true
            if (expired) {
                EXPIRED_SESSION
            } else {
                ACTIVE_SESSION
            }
        }
        GATED_PARKING -> GATED_PARKING
        EV_CHARGING -> EV_CHARGING
        else -> viewType ?: LOADING_SESSION
    }

    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            NO_ACTIVE_SESSION -> (holder as NoActiveSessionsViewHolder).bind(zoneNumber)
            // When `sessions` is null this passes null, and each session holder's `bind` then does
            // nothing.
            ACTIVE_SESSION -> (holder as ActiveSessionViewHolder).bind(sessions?.get(position))
            QUICK_PARK -> (holder as QuickParkViewHolder).bind(sessions?.get(position))
            LOADING_SESSION -> (holder as LoadingViewHolder).bind()
            EXPIRED_SESSION -> (holder as ExpiredSessionViewHolder).bind(sessions?.get(position))
            INFORMATIONAL_TILE -> (holder as InformationViewHolder).bind()
            // This mode reads `savedSessions`, the same list `getItemCount` counts for it, rather
            // than `sessions`.
            SAVE_QUICK_PARK -> (holder as SaveQuickParkViewHolder).bind(savedSessions?.get(position))
            GATED_PARKING -> (holder as GatedParkingViewHolder).bind(sessions?.get(position))
            EV_CHARGING -> {
                (holder as EvChargingViewHolder).bind(sessions?.get(position))
            }
        }
    }

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the row view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        NO_ACTIVE_SESSION -> NoActiveSessionsViewHolder(
            NoActiveSessionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        EV_CHARGING -> EvChargingViewHolder(
            EvChargingSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
        ACTIVE_SESSION -> ActiveSessionViewHolder(
            ActiveSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        QUICK_PARK -> QuickParkViewHolder(
            QuickParkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        LOADING_SESSION -> LoadingViewHolder(
            LoadingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        EXPIRED_SESSION -> ExpiredSessionViewHolder(
            ExpiredSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        INFORMATIONAL_TILE -> InformationViewHolder(
            SessionInstructionalTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        // Saved quick parks reuse the quick-park layout. Only the holder's binding code tells the
        // two apart.
        SAVE_QUICK_PARK -> SaveQuickParkViewHolder(
            QuickParkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        GATED_PARKING -> GatedParkingViewHolder(
            GatedParkingSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
        else -> {
            // Unknown codes still get a valid row view so that creation never fails. Binding for
            // such a code is skipped in `onBindViewHolder`.
            NoActiveSessionsViewHolder(
                NoActiveSessionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
    // endregion
    // region ActiveSession ViewHolder
    inner class ActiveSessionViewHolder(private val binding: ActiveSessionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every `endTimeSubject` tick and read by the add-time click handler. It stays 0
         * until the first tick, so taps before then emit nothing.
         */
        private var remainingSeconds = 0L
        /**
         * Each subscription is kept so that the next `bind` can dispose it before subscribing for
         * the new session.
         */
        private var expiryDisposable: Disposable? = null
        private var saveDisposable: Disposable? = null
        /**
         * Starts as black so that the first tick in `updateTimeDisplay` compares unequal to the
         * accent and applies it.
         */
        private var accentColor = ContextCompat.getColor(binding.root.context, R.color.black)
        /**
         * Read from the view model once, when the holder is created, and reused in the zone label
         * on every bind.
         */
        private var zoneName: String? = viewModel?.getContactNumber(binding.root.context)

        /**
         * With a null session, both old subscriptions are still disposed, but no views are changed
         * and no new subscription is made.
         */
        fun bind(q: Session?) {
            // A reused card drops the ticks and saved-state updates of the session it showed before.
            expiryDisposable?.dispose()
            saveDisposable?.dispose()
            q?.let { session ->
                clickSubject?.let { bindSession(session, it) }
                // `endTimeSubject` is a BehaviorSubject, so subscribing replays its latest value
                // at once and the card shows a timer straight away if a tick has already been
                // emitted. Each emitted value is used as the current time.
                expiryDisposable = endTimeSubject?.subscribe {
                    // The `!!` throws if the session has no end time. The result is negative once
                    // the end has passed.
                    remainingSeconds = computeSecondsLeft(session.endTime!!, session.zone.timeZone, it)
                    // The subscription is not stopped after expiry, so SESSION_EXPIRED is emitted
                    // again on every later tick while the remaining time stays at or below zero.
                    if (remainingSeconds <= 0L) {
                        clickSubject?.onNext(
                            ActiveSessionFragment.Event(
                                ActiveSessionFragment.Event.SessionEventType.SESSION_EXPIRED,
                                session.id,
                            ),
                        )
                    }
                    // The caption is formatted from `TimeSource.now()`, not from the tick value,
                    // so ticks only trigger the redraw.
                    updateTimeDisplay(session.endTime!!)
                    // Applied after `updateTimeDisplay`, which can force the button VISIBLE on the
                    // first tick. This order lets the zone setting win.
                    binding.saveTime.visibility =
                        if (session.zone.settings.extensionsEnabled) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        /**
         * Converts both instants to wall-clock time in the session's zone and counts the seconds
         * between them. For example, an end of 10:00:30 and now of 10:00:00 give 30, and now of
         * 10:01:00 gives -30. Because local times are compared, an interval spanning a clock
         * change differs from the instant gap by that shift. `ZoneId.of` throws for an unknown
         * zone id.
         */
        private fun computeSecondsLeft(endTime: OffsetDateTime, zoneId: String, now: OffsetDateTime): Long {
            val zone = ZoneId.of(zoneId)
            val end = endTime.atZoneSameInstant(zone).toLocalDateTime()
            val nowTz = now.atZoneSameInstant(zone).toLocalDateTime()
            return ChronoUnit.SECONDS.between(nowTz, end)
        }

        private fun bindSession(q: Session, b: BehaviorSubject<ActiveSessionFragment.Event>) {
            with(binding) {
                when {
                    // Full width takes priority and stretches the card with an end margin.
                    // Otherwise, cards not of type "qrgated" get a fixed width. A "qrgated" card
                    // that is not full width keeps the width from its layout.
                    fullWidth -> {
                        val p = this.cardView.layoutParams as ViewGroup.MarginLayoutParams
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT
                        p.marginEnd = activityContext.resources.getDimension(R.dimen.padding_end).toInt()
                        this.cardView.layoutParams = p
                    }
                    q.entryexittype != "qrgated" -> {
                        this.cardView.layoutParams.width =
                            activityContext.resources.getDimension(R.dimen.active_session_width).toInt()
                    }
                }

                // Formatted twice with identical arguments. The plain copy only supplies the end
                // index for the span below, which is the text's full length.
                val unformattedEndTime = formatDateTime(
                    q.endTime!!,
                    itemView.context,
                    ZoneId.of(q.zone.timeZone),
                )

                val endTimeSpannable = SpannableString(
                    formatDateTime(
                        q.endTime!!,
                        itemView.context,
                        ZoneId.of(q.zone.timeZone),
                    )
                )

                // Case-sensitive search for the first "on" in the formatted end time. For example,
                // if the text is 20 characters long and "on" starts at index 8, characters 8 to 19
                // are drawn at half size. With no match the whole text stays full size.
                val onPosition = endTimeSpannable.toString().indexOf("on")

                if (onPosition != -1) {
                    endTimeSpannable.setSpan(
                        RelativeSizeSpan(0.5F),
                        onPosition,
                        unformattedEndTime.length,
                        0,
                    )
                }

                this.sessionInclude.endTime.text = endTimeSpannable
                this.sessionInclude.endTime.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                // The zone label fills `card_zone_label` with `zoneName` from the view model and
                // the zone's number.
                this.zone.text = itemView.context.resources.getString(
                    R.string.card_zone_label,
                    zoneName,
                    q.zone.number,
                )
                this.sessionInclude.timerCaption.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                // Space number comes first, formatted through `space_format`. Without one, the
                // vehicle nickname is used, then the plate. The result is null if none of these
                // exist.
                val spaceName = when {
                    q?.space?.number != null ->
                        itemView.context.resources.getString(
                            R.string.space_format,
                            q.space?.number,
                        )
                    q?.vehicle?.nickname != null -> q.vehicle?.nickname
                    else -> q.vehicle?.licensePlateNumber
                }
                // Null clears what a reused card showed.
                binding.spaceVehicle.text = spaceName
                // Swap out for single space enforcement
                if (q.zone.type == "single") {
                    // Copies the text already chosen for `spaceVehicle` into the zone label before
                    // hiding it, so this must stay after that assignment.
                    binding.zone.text = binding.spaceVehicle.text
                    binding.spaceVehicle.visibility = View.GONE
                }
                // ADD_TIME is emitted only while the latest tick left time on the session. At or
                // after expiry, or before the first tick, the tap does nothing.
                this.saveTime.setOnClickListener {
                    if (remainingSeconds > 0L) {
                        b.onNext(ActiveSessionFragment.Event(ActiveSessionFragment.Event.SessionEventType.ADD_TIME, q.id))
                    }
                }

                this.saveTime.visibility = if (q.zone.settings.extensionsEnabled) View.VISIBLE else View.INVISIBLE
                // Tapping the card asks for session details by the session's id, whatever its
                // entry type.
                this.cardView.setOnClickListener {
                    b.onNext(ActiveSessionFragment.Event(ActiveSessionFragment.Event.SessionEventType.SESSION_DETAIL_REQ, q.id))
                }

                // The save row exists only on full-width cards not of type "qrgated". All other
                // cards hide it with GONE, so it takes no space.
                if (fullWidth && q.entryexittype != "qrgated") {
                    this.saveInclude.root.visibility = View.VISIBLE
                    // disable save button
                    this.saveInclude.clSave.visibility = View.INVISIBLE
                    // The row starts in its loading look and stays there until
                    // `savedStatusSubject` emits false.
                    this.saveInclude.saveLoading.visibility = View.VISIBLE

                    // check if the session saved
                    var isSaved = isSessionSaved(q.id)

                    // True emissions are ignored. On false, the loading look ends and `isSaved` is
                    // re-read from the view model, so the icon, text and colour show saved or
                    // unsaved. Being a BehaviorSubject, it replays its latest value on subscribe,
                    // which can end the loading look immediately.
                    saveDisposable = savedStatusSubject?.subscribe { saved ->
                        if (!saved) {
                            this.saveInclude.clSave.visibility = View.VISIBLE
                            this.saveInclude.saveLoading.visibility = View.INVISIBLE
                            isSaved = isSessionSaved(q.id)
                            this.saveInclude.saveIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    if (isSaved) R.drawable.ic_saved_session else R.drawable.ic_save_session_gray,
                                ),
                            )
                            this.saveInclude.saveText.setText(if (isSaved) R.string.saved else R.string.save_profile)
                            this.saveInclude.saveText.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    if (isSaved) R.color.accent else R.color.save_grey_400,
                                ),
                            )
                        }
                    }
                    // If the session is saved, the tap asks to confirm removal using the saved
                    // entry's id, which may be null if the lookup fails. If not saved, the button
                    // switches to loading and SAVE_QUICK_PARK is emitted with the whole session.
                    this.saveInclude.clSave.setOnClickListener {
                        if (isSaved) {
                            showRemoveDialog(
                                findSavedSessionId(q.id.toString()),
                                this.saveInclude.clSave,
                                this.saveInclude.saveLoading,
                                b
                            )
                            // The dialog has only been shown at this point. This branch runs only
                            // while the save row is VISIBLE, so `isSaved` stays true until a false
                            // emission re-reads it.
                            isSaved = this.saveInclude.root.visibility == View.VISIBLE
                        } else {
                            this.saveInclude.clSave.visibility = View.INVISIBLE
                            this.saveInclude.saveLoading.visibility = View.VISIBLE
                            b.onNext(
                                ActiveSessionFragment.Event(
                                    ActiveSessionFragment.Event.SessionEventType.SAVE_QUICK_PARK,
                                    q,
                                ),
                            )
                            // Set before any result arrives. A later false emission from
                            // `savedStatusSubject` replaces it with the view model's answer.
                            isSaved = true
                        }
                    }

                } else {
                    this.saveInclude.root.visibility = View.GONE
                }
            }
        }

        /**
         * Recolours only when the accent colour differs from the last one applied, and sets the
         * caption on every call.
         */
        private fun updateTimeDisplay(endTime: OffsetDateTime) {
            val color = ContextCompat.getColor(binding.root.context, R.color.accent)
            // accentColor starts as black. The first tick therefore repaints colorView and addTime
            // once when the accent differs, and also sets addTime VISIBLE. The caller then
            // reapplies the visibility from extensionsEnabled.
            if (accentColor != color) {
                binding.saveTime2.setBackgroundColor(color)
                binding.saveTime.setBackgroundColor(color)
                binding.saveTime.visibility = View.VISIBLE
                accentColor = color
            }
            // The text comes from `formatEndTime`, which measures against `TimeSource.now()` at
            // this moment.
            binding.sessionInclude.timerCaption.text = formatEndTime(endTime)
            // Invalidate outer layout so that colorView gets updated
            binding.sessionInclude.timerCaption.invalidate()
            // The card and button are invalidated as well as the caption so that they redraw with
            // it.
            binding.cardView.invalidate()
            binding.saveTime.invalidate()
        }

        /**
         * Measures the time left from `TimeSource.now()` to `endTime`, using `formatTimeLeft`.
         */
        fun formatEndTime(endTime: OffsetDateTime): String {
            val position = TimeSource.now()
            return position.formatTimeLeft(itemView.context, endTime)
        }
    }
    // endregion
    // region ExpiredSession ViewHolder
    inner class ExpiredSessionViewHolder(private val binding: ExpiredSessionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Ticks for the previous session are disposed at the start of each `bind`.
         */
        private var disposable: Disposable? = null
        private var saveDisposable: Disposable? = null
        /**
         * Read once, when the holder is created, for the zone label.
         */
        private var zoneName: String? = viewModel?.getContactNumber(binding.root.context)

        /**
         * Each tick only refreshes the "ended" caption. Unlike the active card, no expiry event is
         * emitted.
         */
        fun bind(d: Session?) {
            disposable?.dispose()
            saveDisposable?.dispose()
            d?.let { session ->
                clickSubject?.let { bindExpiredSession(session, it) }
                disposable = endTimeSubject?.subscribe {
                    updateEndTimeText(session.endTime!!)
                }
            }
        }

        /**
         * Fills `session_ended_short` with the short time span between now and `endTime`.
         */
        private fun formatEndedText(endTime: OffsetDateTime): String {
            val position = TimeSource.now()
            return itemView.context.resources.getString(
                R.string.session_ended_short,
                position.formatTimeLeftShort(itemView.context, endTime),
            )
        }

        private fun updateEndTimeText(endTime: OffsetDateTime) {
            binding.sessionInclude.timerCaption.text = formatEndedText(endTime)
            binding.sessionInclude.timerCaption.invalidate() // forces redraw
        }

        private fun bindExpiredSession(session: Session, b: BehaviorSubject<ActiveSessionFragment.Event>) {
            with(binding) {

                // Width changes only when an entry type is present and not empty. For example, a
                // null or empty entry type leaves the card at its layout width even when
                // `fullWidth` is set.
                if (session.entryexittype?.isNotEmpty() == true) {
                    when {
                        // Within that, full width wins, and any non-"qrgated" card otherwise gets
                        // the fixed width. "qrgated" cards keep their layout width.
                        fullWidth && session.entryexittype != "qrgated" -> {
                            val p = this.card.layoutParams as ViewGroup.MarginLayoutParams
                            p.width = ViewGroup.LayoutParams.MATCH_PARENT
                            p.marginEnd = activityContext.resources.getDimension(R.dimen.padding_end).toInt()
                            this.card.layoutParams = p
                        }
                        session.entryexittype != "qrgated" -> {
                            this.card.layoutParams.width =
                                activityContext.resources.getDimension(R.dimen.active_session_width).toInt()
                        }
                    }
                }

                // Used only as the span's end index, which is the full length of the identical
                // text below.
                val unformattedEndTime = formatDateTime(
                    session.endTime!!,
                    root.context,
                    ZoneId.of(session.zone.timeZone),
                )

                val endTimeSpannable = SpannableString(
                    formatDateTime(
                        session.endTime!!,
                        root.context,
                        ZoneId.of(session.zone.timeZone),
                    ),
                )

                // The first lowercase "on" starts the half-size span. With none, the text stays at
                // full size.
                val onPosition = endTimeSpannable.toString().indexOf("on")

                if (onPosition != -1) {
                    endTimeSpannable.setSpan(
                        RelativeSizeSpan(0.5F),
                        onPosition,
                        unformattedEndTime.length,
                        0,
                    )
                }

                this.sessionInclude.endTime.text = endTimeSpannable
                this.sessionInclude.endTime.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                this.zone.text = itemView.context.resources.getString(
                    R.string.card_zone_label,
                    zoneName,
                    session.zone.number,
                )
                this.sessionInclude.timerCaption.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.white,
                    ),
                )
                // Space number first, then nickname, then plate number. The result is null when
                // none are set.
                val spaceName = when {
                    session.space?.number != null ->
                        itemView.context.resources.getString(
                            R.string.space_format,
                            session.space?.number,
                        )
                    session.vehicle?.nickname != null -> session.vehicle?.nickname
                    else -> session.vehicle?.licensePlateNumber
                }
                // Null clears what a reused card showed.
                binding.spaceVehicle.text = spaceName
                // Swap out for single space enforcement
                if (session.zone.type == "single") {
                    binding.zone.text = binding.spaceVehicle.text
                    binding.spaceVehicle.visibility = View.GONE
                }

                // "qrgated" sessions open details by the pair of session id and platform session
                // id, and do nothing if the platform id is null. Every other session asks for
                // details by id alone.
                this.card.setOnClickListener {
                    if (session.entryexittype == "qrgated") {
                        session.platformSessionId?.let {
                            b.onNext(
                                ActiveSessionFragment.Event(
                                    ActiveSessionFragment.Event.SessionEventType.OPEN_SESSION_DETAIL_REQ,
                                    Pair(
                                        session.id,
                                        it,
                                    ),
                                ),
                            )
                        }
                    } else {
                        b.onNext(
                            ActiveSessionFragment.Event(
                                ActiveSessionFragment.Event.SessionEventType.SESSION_DETAIL_REQ,
                                session.id,
                            ),
                        )
                    }
                }
                // The save row behaves as on the active card: a loading look until
                // `savedStatusSubject` emits false, then the saved or unsaved look read from the
                // view model.
                if (fullWidth && session.entryexittype != "qrgated") {
                    this.saveInclude.root.visibility = View.VISIBLE
                    // disable save button
                    this.saveInclude.clSave.visibility = View.INVISIBLE
                    this.saveInclude.saveLoading.visibility = View.VISIBLE

                    // check if the session saved
                    var isSaved = isSessionSaved(session.id)

                    saveDisposable = savedStatusSubject?.subscribe { saved ->
                        if (!saved && session.entryexittype != "qrgated") {
                            this.saveInclude.clSave.visibility = View.VISIBLE
                            this.saveInclude.saveLoading.visibility = View.INVISIBLE
                            isSaved = isSessionSaved(session.id)
                            this.saveInclude.saveIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    if (isSaved) R.drawable.ic_saved_session else R.drawable.ic_save_session_gray,
                                ),
                            )
                            this.saveInclude.saveText.setText(if (isSaved) R.string.saved else R.string.save_profile)
                            this.saveInclude.saveText.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    if (isSaved) R.color.accent else R.color.save_grey_400,
                                ),
                            )
                        }
                    }
                    // Saved sessions go through the removal dialog. Unsaved ones switch to
                    // loading, emit SAVE_QUICK_PARK with the session and mark themselves saved at
                    // once.
                    this.saveInclude.clSave.setOnClickListener {
                        if (isSaved) {
                            showRemoveDialog(
                                findSavedSessionId(session.id.toString()),
                                this.saveInclude.clSave,
                                this.saveInclude.saveLoading,
                                b
                            )
                            val p = this.saveInclude.root
                            isSaved = p.visibility == View.VISIBLE
                        } else {
                            this.saveInclude.clSave.visibility = View.INVISIBLE
                            this.saveInclude.saveLoading.visibility = View.VISIBLE
                            b.onNext(
                                ActiveSessionFragment.Event(
                                    ActiveSessionFragment.Event.SessionEventType.SAVE_QUICK_PARK,
                                    session,
                                ),
                            )
                            isSaved = true
                        }
                    }
                } else {
                    this.saveInclude.root.visibility = View.GONE
                }
            }
        }
    }
    // endregion
    // region GatedParking ViewHolder
    inner class GatedParkingViewHolder(private val binding: GatedParkingSessionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the tick subscription that updates elapsed time.
         */
        private var disposable: Disposable? = null
        private var zoneName: String? = viewModel?.getContactNumber(binding.root.context)

        /**
         * Ticks redraw the elapsed time counted up from the session's start, not time left.
         */
        fun bind(d: Session?) {
            d?.let { session ->
                clickSubject?.let { bindGatedSession(session, it) }
                disposable = endTimeSubject?.subscribe { updateTimeViews(session.startTime) }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun formatDuration(startTime: OffsetDateTime): Triple<String, String, String> {
            val position = TimeSource.now()
            return position.formatElapsedParts(itemView.context, startTime)
        }

        /**
         * Sets the zone label, the caption, the payment display and two tap targets for the gated
         * session.
         */
        private fun bindGatedSession(session: Session, b: BehaviorSubject<ActiveSessionFragment.Event>) {
            with(binding) {
                this.zone.text = itemView.context.resources.getString(
                    R.string.card_zone_label,
                    zoneName,
                    session.zone.number,
                )
                this.timerCaption.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                this.timerCaption.text = itemView.resources.getString(R.string.parking_duration)
                // The adapter-wide `walletPayment` flag replaces the card details with the wallet
                // enum's name, shown without forced caps, and a wallet icon tinted white.
                // Otherwise the session's card supplies the masked label and icon. A session
                // without a card leaves both views as they were.
                if (walletPayment) {
                    cardTail.text = PaymentType.Wallet.name
                    cardTail.isAllCaps = false
                    cardIcon.setImageResource(R.drawable.round_account_balance_wallet_24)
                    cardIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        ),
                    )
                } else {
                    session.card?.let {
                        cardTail.text = it.maskedLabel()
                        cardIcon.setImageDrawable(it.iconFor(activityContext))
                    }
                }
                // Asks for the QR code of this session by its id.
                this.scanQrCode.setOnClickListener {
                    b.onNext(
                        ActiveSessionFragment.Event(
                            ActiveSessionFragment.Event.SessionEventType.VIEW_QR_CODE,
                            session.id,
                        ),
                    )
                }

                // Details open only when the session has a platform session id, and are sent as a
                // pair with the session id.
                this.activeBackgroundCard.setOnClickListener {
                    session.platformSessionId?.let { sessionId ->
                        b.onNext(
                            ActiveSessionFragment.Event(
                                ActiveSessionFragment.Event.SessionEventType.OPEN_SESSION_DETAIL_REQ,
                                Pair(
                                    session.id,
                                    sessionId,
                                ),
                            ),
                        )
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun updateTimeViews(startTime: OffsetDateTime) {
            val elapsed = formatDuration(startTime)
            binding.hours.text = elapsed.first
            binding.hours.alpha = if (elapsed.first.toIntOrNull() == 0) 0.5F else 1F
            binding.minutes.text = elapsed.second
            binding.minutes.alpha =
                if (elapsed.first.toIntOrNull() == 0 && elapsed.second.toIntOrNull() == 0) 0.5F else 1F
            binding.seconds.text = elapsed.third
            binding.activeBackgroundCard.invalidate()
        }
    }
    // endregion
    // region EvCharging ViewHolder
    inner class EvChargingViewHolder(private val binding: EvChargingSessionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the tick subscription that updates the charging duration.
         */
        private var disposable: Disposable? = null
        private var zoneName: String? = viewModel?.getContactNumber(binding.root.context)

        /**
         * Ticks redraw the elapsed time counted up from the session's start.
         */
        fun bind(d: Session?) {
            d?.let { session ->
                clickSubject?.let { bindChargingSession(session, it) }
                disposable = endTimeSubject?.subscribe { updateTimeViews(session.startTime) }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun formatDuration(startTime: OffsetDateTime): Triple<String, String, String> {
            val position = TimeSource.now()
            return position.formatElapsedParts(itemView.context, startTime)
        }

        /**
         * Fills the charging caption, the last-update time, the kWh used, the payment display and
         * two tap targets.
         */
        private fun bindChargingSession(session: Session, b: BehaviorSubject<ActiveSessionFragment.Event>) {
            with(binding) {
                this.timerCaption.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white,
                    ),
                )
                this.timerCaption.text = itemView.resources.getString(R.string.ev_charging)
                // The update time is formatted in the device's default zone, not the session zone
                // used on the parking cards. A null value leaves the previous text.
                session.chargingDetails?.lastUpdated?.let {
                    this.lastUpdated.text = itemView.context.resources.getString(
                        R.string.last_updated_at,
                        formatDateTime(
                            it,
                            binding.root.context,
                            ZoneId.systemDefault(),
                        ),
                    )
                }
                // The usage value is passed straight into the `kwh_charged_card_text` format. When
                // it is null, the view is left unchanged.
                session.chargingDetails?.kwhUsage?.let {
                    binding.amountCharged.text = itemView.context.resources.getString(
                        R.string.kwh_charged_card_text,
                        it,
                    )
                }
                // The same wallet-or-card choice as the gated card, driven by the adapter-wide
                // flag.
                if (walletPayment) {
                    this.cardTail.text = PaymentType.Wallet.name
                    this.cardTail.isAllCaps = false
                    this.cardIcon.setImageResource(R.drawable.round_account_balance_wallet_24)
                    this.cardIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        ),
                    )
                } else {
                    session.card?.let {
                        this.cardTail.text = it.maskedLabel()
                        this.cardIcon.setImageDrawable(it.iconFor(activityContext))
                    }
                }

                // Asks for fresh data for this session by its id.
                this.updateSessionInfo.setOnClickListener {
                    b.onNext(
                        ActiveSessionFragment.Event(
                            ActiveSessionFragment.Event.SessionEventType.REFRESH_SESSION,
                            session.id,
                        ),
                    )
                }
                // Opens details by the pair of session id and platform session id, and only when
                // the platform id is present.
                this.activeBackgroundCard.setOnClickListener {
                    session.platformSessionId?.let { sessionId ->
                        b.onNext(
                            ActiveSessionFragment.Event(
                                ActiveSessionFragment.Event.SessionEventType.OPEN_SESSION_DETAIL_REQ,
                                Pair(
                                    session.id,
                                    sessionId,
                                ),
                            ),
                        )
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun updateTimeViews(
            startTime: OffsetDateTime,
        ) {
            val elapsed = formatDuration(startTime)
            binding.hours.text = elapsed.first
            binding.hours.alpha = if (elapsed.first.toIntOrNull() == 0) 0.5F else 1F
            binding.minutes.text = elapsed.second
            binding.minutes.alpha =
                if (elapsed.first.toIntOrNull() == 0 && elapsed.second.toIntOrNull() == 0) 0.5F else 1F
            binding.seconds.text = elapsed.third
            binding.activeBackgroundCard.invalidate()
        }
    }
    // endregion
    // region SaveQuickPark ViewHolder
    inner class SaveQuickParkViewHolder(private val binding: QuickParkBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the subscription that restores the save button after a removal request.
         */
        private var disposable: Disposable? = null

        @SuppressLint("SetTextI18n")
        fun bind(q: QPSavedSessionResponse?) {
            // Get the associated Session object
            findSessionBySessionId(q?.sessionId)

            // Label used in the fallback text when the entry has no usable vehicle.
            val space = itemView.context.resources.getString(R.string.space) ?: "Space"

            // A vehicle counts only if its id is neither null nor 0. Its text joins the
            // jurisdiction country code with the formatter's display name. Otherwise the row shows
            // the space label and the space number.
            val vehicleName = when {
                q?.vehicle?.id != null && q?.vehicle?.id != 0L -> itemView.context.resources.getString(
                    R.string.vehicle_display_text,
                    q?.vehicle?.jurisdiction?.countryCode,
                    q?.vehicle?.let { VehicleFormatter.displayName(it) },
                )
                else -> null
            }
            // The saved duration is converted to Long and formatted as days, hours and minutes. A
            // null duration gives null text.
            val duration = q?.duration?.let { formatDayHourMinute(it.toLong(), itemView.context) }

            binding.duration.text = duration
            binding.vehicle.text = vehicleName ?: "$space ${q?.space?.number}"
            binding.zone.text = q?.zone?.number
            binding.saveInclude.saveIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_saved_session,
                ),
            )
            binding.saveInclude.saveText.setText(R.string.saved)
            binding.saveInclude.saveText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.accent,
                ),
            )
            // A false emission ends the loading look that a confirmed removal started. True
            // emissions change nothing.
            disposable = savedStatusSubject?.subscribe {
                if (!it) {
                    binding.saveInclude.clSave.visibility = View.VISIBLE
                    binding.saveInclude.saveLoading.visibility = View.INVISIBLE
                }
            }
            // Ask before removing the saved quick park
            binding.saveInclude.clSave.setOnClickListener {
                // Removal is confirmed through the dialog using the saved entry's own id. Nothing
                // happens when `clickSubject` is null.
                clickSubject?.let { b ->
                    showRemoveDialog(
                        q?.id,
                        binding.saveInclude.clSave,
                        binding.saveInclude.saveLoading,
                        b
                    )
                }
            }
            // Start a quick park from the saved session
            binding.root.setOnClickListener {
                // Starts a quick park, passing the saved entry itself as the payload.
                clickSubject?.onNext(
                    ActiveSessionFragment.Event(
                        ActiveSessionFragment.Event.SessionEventType.QUICK_PARK,
                        q,
                    ),
                )
            }
        }
    }
    // endregion
    // region QuickPark ViewHolder
    inner class QuickParkViewHolder(private val binding: QuickParkBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows an active session as a quick-park suggestion, building the payload that a
         * quick-park tap sends.
         */
        fun bind(session: Session?) {
            // Use initialPurchasedEndTime as the end time when the payment method setting is enabled
            // and it lies after the start time; otherwise use endTime
            val displayEndTime = session?.let { s ->
                val initialEnd = s.initialPurchasedEndTime
                // Requires an initial purchased end time and a verified payment method in the
                // current settings. Missing settings count as not verified.
                val isAutopayWithWallet = initialEnd != null &&
                    viewModel?.settingsRepository?.currentSettings()?.paymentMethod?.verified == true
                // For example, a start of 10:00, an initial end of 11:00, a current end of 12:00
                // and a verified method show 11:00. If the initial end is not after the start, or
                // the method is unverified, the current end is shown.
                if (initialEnd != null && isAutopayWithWallet && initialEnd.isAfter(s.startTime)) {
                    initialEnd
                } else {
                    s.endTime
                }
            }

            val space = itemView.context.resources.getString(R.string.space) ?: "Space"

            // Builds the payload for a quick-park tap, with the duration in whole minutes. For
            // example, 5430 seconds between start and end gives 90. A missing start or end gives
            // 0. A null session gives a null payload.
            val qp = if (session != null) {
                QPSavedSessionResponse(
                    null,
                    session.startTime?.toEpochSecond()?.let { startSeconds ->
                        displayEndTime?.let { (it.toEpochSecond() - startSeconds) / 60 }
                    } ?: 0L,
                    session.id.toString(),
                    null,
                    session.zone,
                    session.vehicle,
                    session.space,
                )
            } else {
                null
            }

            // Captured for the save handler, which sends the Session itself rather than the built
            // payload.
            val viewedSession = session

            val zoneName = viewModel?.getContactNumber(binding.root.context)

            val startTime = session?.startTime
            // Shows the short span from start to the chosen end. It is null when either is
            // missing.
            binding.duration.text = if (displayEndTime != null && startTime != null) {
                startTime.formatTimeLeftShort(itemView.context, displayEndTime)
            } else {
                null
            }
            // The vehicle's display name when one exists. Otherwise, the space label followed by
            // the space number.
            binding.vehicle.text = (if (session != null && session.vehicle != null) session.vehicle?.let { VehicleFormatter.displayName(it) } else null) ?: "$space ${session?.space?.number}"
            binding.zone.text = session?.zone?.number
            // The save button is reset to its ready look on every bind, so a recycled row does not
            // keep a previous loading state.
            binding.saveInclude.clSave.visibility = View.VISIBLE
            binding.saveInclude.saveLoading.visibility = View.INVISIBLE

            // Save this session as a quick park
            binding.saveInclude.clSave.setOnClickListener {
                // Switches to the loading look before emitting SAVE_QUICK_PARK with the session.
                binding.saveInclude.clSave.visibility = View.INVISIBLE
                binding.saveInclude.saveLoading.visibility = View.VISIBLE
                clickSubject?.onNext(
                    ActiveSessionFragment.Event(
                        ActiveSessionFragment.Event.SessionEventType.SAVE_QUICK_PARK,
                        viewedSession,
                    ),
                )
            }
            // Start a quick park from this session
            binding.root.setOnClickListener {
                // Sends the payload built above, or null when the row had no session.
                clickSubject?.onNext(
                    ActiveSessionFragment.Event(
                        ActiveSessionFragment.Event.SessionEventType.QUICK_PARK,
                        qp,
                    ),
                )
            }
        }
    }
    // endregion
    // region LoadingViewHolder
    class LoadingViewHolder(binding: LoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The loading row has no data, so binding does nothing.
         */
        fun bind() {}
    }
    // endregion
    // region InformationalViewHolder
    inner class InformationViewHolder(private val binding: SessionInstructionalTileBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both buttons emit events that carry no payload, one to remove this tile and one to open
         * parking history.
         */
        fun bind() {
            binding.removeBtn.setOnClickListener {
                clickSubject?.onNext(
                    ActiveSessionFragment.Event(
                        ActiveSessionFragment.Event.SessionEventType.REMOVE_INFORMATION_TILE,
                        null,
                    ),
                )
            }
            binding.viewParkingHistory.setOnClickListener {
                clickSubject?.onNext(
                    ActiveSessionFragment.Event(
                        ActiveSessionFragment.Event.SessionEventType.VIEW_PARKING_HISTORY,
                        null,
                    ),
                )
            }
        }
    }
    // endregion
    // region NoActiveSession ViewHolder
    class NoActiveSessionsViewHolder(private val binding: NoActiveSessionsBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("ClickableViewAccessibility")
        fun bind(zoneNumber: String?) {
            binding.instructionText.text = zoneNumber
            // Asks the parent not to intercept while the inner scroll view is touched, so it can
            // scroll inside the list. Returning false lets the scroll view still handle the touch
            // itself.
            binding.scrollView.setOnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            // The shadow appears only when the content has scrolled away from the top. At
            // `scrollY` 0 it is hidden.
            binding.scrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    if (scrollY == 0) {
                        binding.shadow.visibility = View.INVISIBLE
                    } else {
                        binding.shadow.visibility = View.VISIBLE
                    }
                }
            )
        }
    }
    // endregion
}
