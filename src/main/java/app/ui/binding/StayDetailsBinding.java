/*
 * Binds a LinearLayout root holding a header text, a DetailsView, a PaymentSelector, a stayHistory
 * LinearLayout and an included view bound as a RedeemRowBinding. bind checks the direct children,
 * then delegates the included view to RedeemRowBinding.bind and nests that binding as validations.
 * There is no inflate helper here, so callers pass an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.details.DetailsView;
import io.parking.core.ui.widgets.payment.PaymentSelector;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class StayDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView header;

    /**
     * DetailsView from the shared widgets package; the view with this ID must be of that type.
     */
    @NonNull
    public final DetailsView headerData;

    @NonNull
    public final PaymentSelector paymentSelector;

    @NonNull
    public final LinearLayout stayHistory;

    /**
     * A nested binding rather than a View, built by RedeemRowBinding.bind from the view with ID
     * validations.
     */
    @NonNull
    public final RedeemRowBinding validations;

    /**
     * Private; the binding exists only once bind has found every view and built the nested
     * binding.
     */
    private StayDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
            @NonNull DetailsView headerData, @NonNull PaymentSelector paymentSelector,
            @NonNull LinearLayout stayHistory, @NonNull RedeemRowBinding validations) {
        this.root = rootView;
        this.header = header;
        this.headerData = headerData;
        this.paymentSelector = paymentSelector;
        this.stayHistory = stayHistory;
        this.validations = validations;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StayDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in order: header, headerData, paymentSelector, stayHistory, then
            // validations. The first failure decides the ID in the message.
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerData;
            DetailsView headerData = ViewBindings.findChildViewById(rootView, id);
            if (headerData == null) {
                break missingId;
            }

            id = R.id.paymentSelector;
            PaymentSelector paymentSelector = ViewBindings.findChildViewById(rootView, id);
            if (paymentSelector == null) {
                break missingId;
            }

            id = R.id.stayHistory;
            LinearLayout stayHistory = ViewBindings.findChildViewById(rootView, id);
            if (stayHistory == null) {
                break missingId;
            }

            id = R.id.validations;
            // Only presence is checked here. Whatever RedeemRowBinding.bind requires of this view
            // is decided by that method.
            View validations = ViewBindings.findChildViewById(rootView, id);
            if (validations == null) {
                break missingId;
            }
            // Called only after the included view is found, so an exception from this call
            // concerns the view's own contents, not its presence.
            RedeemRowBinding binding_validations = RedeemRowBinding.bind(validations);

            // The root cast comes last, so rootView must be a LinearLayout even when every child
            // lookup succeeded.
            return new StayDetailsBinding((LinearLayout) rootView, header, headerData,
                paymentSelector, stayHistory, binding_validations);
        }
        // Reached only by a break inside this method, so id is one of the five IDs above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
