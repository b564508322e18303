// Stand-in for Mapbox Maps' resource class com.mapbox.maps.R (the Mapbox SDK is not served).
// Holds only the ids the app's code reads from it; each is the app's own id of the same name, so
// the app's layouts declare them with @+id/<name>.
package com.mapbox.maps;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static final int chronometer = com.passportparking.mobile.newhaven.R.id.chronometer;
    public static final int content = com.passportparking.mobile.newhaven.R.id.content;
    public static final int icon = com.passportparking.mobile.newhaven.R.id.icon;
    public static final int image = com.passportparking.mobile.newhaven.R.id.image;
    public static final int info = com.passportparking.mobile.newhaven.R.id.info;
    public static final int scrollView = com.passportparking.mobile.newhaven.R.id.scrollView;
    public static final int text = com.passportparking.mobile.newhaven.R.id.text;
    public static final int title = com.passportparking.mobile.newhaven.R.id.title;
  }
}
