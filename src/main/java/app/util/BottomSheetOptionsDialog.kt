/*
 * Shows a list of icon-and-text options in a bottom sheet and reports the chosen option's text
 * resource id to a view model shared with the host activity. newInstance stores the options as a
 * serializable argument, and onViewCreated reads them back, builds the adapter and subscribes to
 * its subject. A tap on an option's text pushes its text id into the subject, and the subscription
 * forwards it to OptionsViewModel.select. The sheet dismisses itself after a selection and
 * whenever it pauses.
 */
package app.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.SubjectAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.passportparking.mobile.newhaven.R
import java.io.Serializable

class BottomSheetOptionsDialog : BottomSheetDialogFragment() {

    private lateinit var adapter: OptionsAdapter
    private lateinit var viewModel: OptionsViewModel
    private var options: List<Option>? = null

    companion object Factory {
        fun newInstance(options: ArrayList<Option>): BottomSheetOptionsDialog {
            val fragment = BottomSheetOptionsDialog()
            fragment.setArguments(Bundle().apply {
                putSerializable("options", options)
            })
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_item_list_dialog, container, false)

    /**
     * Because the sheet dismisses on pause, it does not survive the app going to the background or
     * a configuration change.
     */
    override fun onPause() {
        super.onPause()

        this.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The inflated layout's root must be a RecyclerView, or this cast throws.
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(this.getContext())
        // A null result from getActivity() throws instead of showing an empty sheet.
        this.viewModel = (getActivity()?.let { ViewModelProvider(it).get(OptionsViewModel::class.java) }
            ?: throw Exception("Invalid Activity"))
        getArguments()?.let {
            // Entries that are not Option are dropped without notice, and a missing "options"
            // argument makes the cast throw.
            options = (it.getSerializable("options") as List<*>).filterIsInstance<Option>()
            adapter = options?.let { it1 -> OptionsAdapter(it1) }!!
            list.adapter = adapter
            // The selection reaches the view model before dismiss() is called.
            adapter.observable.subscribe {
                viewModel.select(it)
                dismiss()
            }
        }
    }

    /**
     * Holds a drawable resource id and a string resource id, and is Serializable so the list can
     * travel in the arguments Bundle.
     */
    data class Option(val icon: Int, val text: Int) : Serializable

    /**
     * Emitted values are Option.text resource ids, so two options that share a text id cannot be
     * told apart by the receiver.
     */
    private inner class OptionsAdapter(private val options: List<Option>) :
        SubjectAdapter<Int>() {

        override fun getItemCount(): Int = options.size

        override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) =
            (h as OptionViewHolder).bind(options[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_twofactor_list_dialog_item, parent, false)
            return OptionViewHolder(view)
        }

        inner class OptionViewHolder(private val itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            fun bind(item: Option) {
                itemView.findViewById<TextView>(R.id.text).text = getString(item.text)
                itemView.findViewById<ImageView>(R.id.icon).setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, item.icon))
                (itemView.findViewById<TextView>(R.id.text)).setOnClickListener {
                    subject.onNext(item.text)
                }
            }

        }
    }
}
