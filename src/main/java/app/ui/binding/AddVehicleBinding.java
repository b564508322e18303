/*
 * Holds typed references to the views of an add-vehicle screen whose root is a RelativeLayout. The
 * static bind method takes a root that is already inflated and looks up each required child by
 * resource id in a fixed order. Only when every lookup succeeds does it call the private
 * constructor, which stores the children in public final fields. There is no inflate method, so
 * the caller inflates the layout and passes its root in, and getRoot hands that same root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.passportparking.mobile.newhaven.R;

import io.parking.core.ui.widgets.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddVehicleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  private final RelativeLayout rootView;

  public final LinearLayout addVehicleHeader;

  public final LinearLayout bottomLayout;

  public final LoadingButton delete;

  public final View errorLine;

  public final TextInputEditText licensePlateEditText;

  /**
   * Bound from the view whose id is licensePlateTextInput, not licensePlateInput, so the lookup in
   * bind must stay in step if either name changes.
   */
  public final TextInputLayout licensePlateInput;

  public final TextInputEditText nicknameEditText;

  public final TextInputLayout nicknameInput;

  public final LoadingButton save;

  public final LinearLayout stateProvince;

  public final TextView stateProvinceError;

  /**
   * Bound from the id stateProvinceTextView; the field name drops the View suffix.
   */
  public final TextView stateProvinceText;

  public final TextView title;

  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which never passes a null child.
   */
  private AddVehicleBinding(RelativeLayout rootView, LinearLayout addVehicleHeader,
      LinearLayout bottomLayout, LoadingButton delete, View errorLine,
      TextInputEditText licensePlateEditText, TextInputLayout licensePlateInput,
      TextInputEditText nicknameEditText, TextInputLayout nicknameInput, LoadingButton save,
      LinearLayout stateProvince, TextView stateProvinceError, TextView stateProvinceText,
      TextView title, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addVehicleHeader = addVehicleHeader;
    this.bottomLayout = bottomLayout;
    this.delete = delete;
    this.errorLine = errorLine;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateInput = licensePlateInput;
    this.nicknameEditText = nicknameEditText;
    this.nicknameInput = nicknameInput;
    this.save = save;
    this.stateProvince = stateProvince;
    this.stateProvinceError = stateProvinceError;
    this.stateProvinceText = stateProvinceText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run top to bottom and stop at the first null, so only the earliest missing view in
   * this order is reported even when several are absent. For example, if both delete and save are
   * missing, the message names delete. Leaving the labelled block with break skips the constructor
   * and falls through to the throw below.
   */
  public static AddVehicleBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.addVehicleHeader;
      LinearLayout addVehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleHeader == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      LoadingButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.errorLine;
      View errorLine = ViewBindings.findChildViewById(rootView, id);
      if (errorLine == null) {
        break missingId;
      }

      id = R.id.licensePlateEditText;
      TextInputEditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.licensePlateTextInput;
      TextInputLayout licensePlateInput = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInput == null) {
        break missingId;
      }

      id = R.id.nicknameEditText;
      TextInputEditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      TextInputLayout nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.save;
      LoadingButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.stateProvince;
      LinearLayout stateProvince = ViewBindings.findChildViewById(rootView, id);
      if (stateProvince == null) {
        break missingId;
      }

      id = R.id.stateProvinceError;
      TextView stateProvinceError = ViewBindings.findChildViewById(rootView, id);
      if (stateProvinceError == null) {
        break missingId;
      }

      id = R.id.stateProvinceTextView;
      TextView stateProvinceText = ViewBindings.findChildViewById(rootView, id);
      if (stateProvinceText == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from com.mapbox.maps.R, so the layout's title view
      // must carry the id that class defines.
      id = com.mapbox.maps.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a RelativeLayout
      // fails here with a ClassCastException rather than the missing-view message.
      return new AddVehicleBinding((RelativeLayout) rootView, addVehicleHeader, bottomLayout,
          delete, errorLine, licensePlateEditText, licensePlateInput, nicknameEditText,
          nicknameInput, save, stateProvince, stateProvinceError, stateProvinceText, title, toolbar);
    }
    // Turns the numeric id left by the failing step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
