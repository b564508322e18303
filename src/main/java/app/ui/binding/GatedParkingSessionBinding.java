/*
 * Binds a layout rooted at a ConstraintLayout with sixteen required children. These are a
 * background card, two image views, zone and card texts, hours, minutes and seconds texts with a
 * caption, a scan row with its text, an exit text, a color view and a button. inflate creates
 * view_gated_parking_session and passes its root to bind. bind resolves the children in a fixed
 * order and throws an exception naming the first one missing. Callers can either use inflate or
 * call bind on a view they inflated themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.passportparking.mobile.newhaven.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class GatedParkingSessionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialCardView activeBackgroundCard;

    /**
     * Typed as TextView, so the view with this ID only needs to be a TextView or a subclass.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardTail;

    /**
     * Typed as LinearLayout rather than a timer widget; the hours, minutes and seconds texts are
     * separate fields found by their own IDs.
     */
    @NonNull
    public final LinearLayout chronometer;

    @NonNull
    public final View colorView;

    @NonNull
    public final TextView hours;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView minutes;

    @NonNull
    public final TextView readyToExitText;

    @NonNull
    public final LinearLayout scanQrCode;

    @NonNull
    public final TextView scanQrCodeText;

    @NonNull
    public final TextView seconds;

    @NonNull
    public final TextView timerCaption;

    @NonNull
    public final TextView zone;

    @NonNull
    public final LinearLayout zoneAndCard;

    private GatedParkingSessionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView activeBackgroundCard, @NonNull TextView button,
            @NonNull ImageView cardIcon, @NonNull TextView cardTail,
            @NonNull LinearLayout chronometer, @NonNull View colorView, @NonNull TextView hours,
            @NonNull ImageView icon, @NonNull TextView minutes, @NonNull TextView readyToExitText,
            @NonNull LinearLayout scanQrCode, @NonNull TextView scanQrCodeText,
            @NonNull TextView seconds, @NonNull TextView timerCaption, @NonNull TextView zone,
            @NonNull LinearLayout zoneAndCard) {
        this.root = rootView;
        this.activeBackgroundCard = activeBackgroundCard;
        this.button = button;
        this.cardIcon = cardIcon;
        this.cardTail = cardTail;
        this.chronometer = chronometer;
        this.colorView = colorView;
        this.hours = hours;
        this.icon = icon;
        this.minutes = minutes;
        this.readyToExitText = readyToExitText;
        this.scanQrCode = scanQrCode;
        this.scanQrCodeText = scanQrCodeText;
        this.seconds = seconds;
        this.timerCaption = timerCaption;
        this.zone = zone;
        this.zoneAndCard = zoneAndCard;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
     * ConstraintLayout without casting.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Creates a fresh view tree from view_gated_parking_session on each call and returns a new
     * binding over it.
     */
    @NonNull
    public static GatedParkingSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout's own root, which bind needs
        // to cast. parent, when non-null, still supplies the LayoutParams for that root.
        View root = inflater.inflate(R.layout.view_gated_parking_session, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException after the view has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child surfaces here as the exception from bind, even after the view was
        // added to parent above.
        return bind(root);
    }

    @NonNull
    public static GatedParkingSessionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The card is checked first. If it and every later child are missing, the message
            // names activeBackgroundCard.
            id = R.id.activeBackgroundCard;
            MaterialCardView activeBackgroundCard = ViewBindings.findChildViewById(rootView, id);
            if (activeBackgroundCard == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.cardIcon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.cardTail;
            TextView cardTail = ViewBindings.findChildViewById(rootView, id);
            if (cardTail == null) {
                break missingId;
            }

            // The ID constant comes from another package's R class rather than this app's R. The
            // lookup matches whatever view in the tree carries that integer ID.
            id = com.mapbox.maps.R.id.chronometer;
            LinearLayout chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            id = R.id.colorView;
            View colorView = ViewBindings.findChildViewById(rootView, id);
            if (colorView == null) {
                break missingId;
            }

            id = R.id.hours;
            TextView hours = ViewBindings.findChildViewById(rootView, id);
            if (hours == null) {
                break missingId;
            }

            // Same as chronometer: the icon ID is read from the other package's R class, and the
            // view found must be an ImageView.
            id = com.mapbox.maps.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.minutes;
            TextView minutes = ViewBindings.findChildViewById(rootView, id);
            if (minutes == null) {
                break missingId;
            }

            id = R.id.readyToExitText;
            TextView readyToExitText = ViewBindings.findChildViewById(rootView, id);
            if (readyToExitText == null) {
                break missingId;
            }

            // scanQrCode and its text are found independently, so bind does not check that the
            // text sits inside the row.
            id = R.id.scanQrCode;
            LinearLayout scanQrCode = ViewBindings.findChildViewById(rootView, id);
            if (scanQrCode == null) {
                break missingId;
            }

            id = R.id.scanQrCodeText;
            TextView scanQrCodeText = ViewBindings.findChildViewById(rootView, id);
            if (scanQrCodeText == null) {
                break missingId;
            }

            id = R.id.seconds;
            TextView seconds = ViewBindings.findChildViewById(rootView, id);
            if (seconds == null) {
                break missingId;
            }

            id = R.id.timerCaption;
            TextView timerCaption = ViewBindings.findChildViewById(rootView, id);
            if (timerCaption == null) {
                break missingId;
            }

            id = R.id.zone;
            TextView zone = ViewBindings.findChildViewById(rootView, id);
            if (zone == null) {
                break missingId;
            }

            // Last lookup. Passing it means all sixteen children were found and only the root cast
            // remains.
            id = R.id.zoneAndCard;
            LinearLayout zoneAndCard = ViewBindings.findChildViewById(rootView, id);
            if (zoneAndCard == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after all
            // child lookups have succeeded.
            return new GatedParkingSessionBinding((ConstraintLayout) rootView, activeBackgroundCard,
                button, cardIcon, cardTail, chronometer, colorView, hours, icon, minutes,
                readyToExitText, scanQrCode, scanQrCodeText, seconds, timerCaption, zone,
                zoneAndCard);
        }
        // id holds the ID of the lookup that broke out, for example R.id.zone if that view alone
        // were absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
