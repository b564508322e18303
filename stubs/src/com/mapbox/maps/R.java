// Stand-in for Mapbox Maps' resource class com.mapbox.maps.R (the Mapbox SDK is not served).
// Holds only the ids and the MapView styleable the app's code reads from it; each is the app's own resource
// of the same name, so the app's layouts declare the ids with @+id/<name> (the styleable: res/values/mapbox_attrs.xml).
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

  public static final class styleable {
    private styleable() {
    }

    public static final int[] mapbox_MapView = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView;
    public static final int mapbox_MapView_mapbox_attributionEnabled = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionEnabled;
    public static final int mapbox_MapView_mapbox_attributionColor = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionColor;
    public static final int mapbox_MapView_mapbox_attributionGravity = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionGravity;
    public static final int mapbox_MapView_mapbox_attributionIconWidth = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionIconWidth;
    public static final int mapbox_MapView_mapbox_attributionMarginTop = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionMarginTop;
    public static final int mapbox_MapView_mapbox_attributionMarginRight = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionMarginRight;
    public static final int mapbox_MapView_mapbox_attributionMarginLeft = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionMarginLeft;
    public static final int mapbox_MapView_mapbox_attributionTelemetry = com.passportparking.mobile.newhaven.R.styleable.mapbox_MapView_mapbox_attributionTelemetry;
  }
}
