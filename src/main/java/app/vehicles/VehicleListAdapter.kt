/*
 * Shows vehicles in a RecyclerView and diffs each submitted list so only rows that changed are
 * rebound. Each row shows the nickname, or the jurisdiction name and country code when the
 * nickname is blank, above the plate number. Tapping a row sends that vehicle to subject's onNext.
 */
package app.vehicles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DiffListAdapter
import io.parking.core.data.vehicle.Vehicle
import app.ui.binding.VehicleListItemBinding

class VehicleListAdapter : DiffListAdapter<Vehicle, VehicleListAdapter.VehicleViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Two rows count as the same vehicle when their ids match, and a matched row is rebound
         * only when the two vehicles differ under equals.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Vehicle> = object : DiffUtil.ItemCallback<Vehicle>() {

            override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle) = oldItem == newItem

        }
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val binding = VehicleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(binding)
    }

    inner class VehicleViewHolder(
        private val binding: VehicleListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Vehicle) {
            // A null or blank nickname falls back to the jurisdiction, so a vehicle with no
            // nickname shows something like "Ontario, CA".
            binding.vehicleName.text = if (item.nickname.isNullOrBlank())
                "${item.jurisdiction?.name}, ${item.jurisdiction?.countryCode}"
            else
                item.nickname
            binding.vehiclePlateNumber.text = item.licensePlateNumber

            // The listener is replaced on every bind, so a recycled row always reports the vehicle
            // it is showing now.
            binding.container.setOnClickListener { handleClick(item, it) }
        }

        private fun handleClick(item: Vehicle, view: View) = subject.onNext(item)
    }
}
