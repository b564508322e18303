// Stand-in for Mapbox Maps' MapboxMap (the Mapbox SDK is not served). It draws nothing: it keeps the camera
// (center, zoom, bearing, pitch), the loaded Style, the idle callbacks and the plugins, and projects between coordinates
// and view pixels with Web-Mercator math (512-pixel world at zoom 0, flat: pitch is kept but not projected).
// Queries and cluster leaves are answered from the style's sources and layers (Style.query).
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;
import com.mapbox.bindgen.Expected;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class MapboxMap {
  public interface OnStyleLoaded { void onStyleLoaded(Style style); }
  public interface QueryRenderedFeaturesCallback { void run(Expected<String, List<QueriedRenderedFeature>> features); }
  public interface QueryFeatureExtensionCallback { void run(Expected<String, FeatureExtensionValue> result); }
  public interface MapIdleCallback { void run(MapIdle mapIdle); }
  public static final class MapIdle {
    public final long timestamp;
    MapIdle(long timestamp) { this.timestamp = timestamp; }
  }

  private final MapView view;
  private final Handler main = new Handler(Looper.getMainLooper());
  private CameraState camera = new CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0);
  private Style style;
  private final List<OnStyleLoaded> styleWaiters = new ArrayList<>();
  private final List<MapIdleCallback> idleCallbacks = new ArrayList<>();
  private boolean idlePosted;
  private final Map<String, Object> plugins = new HashMap<>();

  MapboxMap(MapView view) {
    this.view = view;
  }

  /** The plugin of this id (gestures, location, compass), made on first use. */
  @SuppressWarnings("unchecked")
  public <T> T getPlugin(String id, Supplier<T> create) {
    return (T) plugins.computeIfAbsent(id, key -> create.get());
  }

  public Style getStyle() { return style; }

  /** Calls back with the style once it is loaded (now, if it already is). */
  public void getStyle(OnStyleLoaded callback) {
    if (style != null) callback.onStyleLoaded(style); else styleWaiters.add(callback);
  }

  /** The style "loads" on the main looper: nothing is fetched, the new style starts empty. */
  public void loadStyleUri(String uri, OnStyleLoaded callback) {
    main.post(() -> {
      style = new Style(uri);
      callback.onStyleLoaded(style);
      List<OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
      styleWaiters.clear();
      for (OnStyleLoaded waiter : waiting) waiter.onStyleLoaded(style);
      postIdle();
    });
  }

  /** Sets the fields the options carry; the others stay. The map goes idle afterwards. */
  public void setCamera(CameraOptions options) {
    camera = new CameraState(
        options.getCenter() != null ? options.getCenter() : camera.getCenter(),
        options.getZoom() != null ? options.getZoom() : camera.getZoom(),
        options.getBearing() != null ? options.getBearing() : camera.getBearing(),
        options.getPitch() != null ? options.getPitch() : camera.getPitch());
    postIdle();
  }

  public CameraState getCameraState() { return camera; }

  public Size getSize() { return new Size(view.getWidth(), view.getHeight()); }

  public void subscribeMapIdle(MapIdleCallback callback) { idleCallbacks.add(callback); }

  void postIdle() {
    if (idlePosted) return;
    idlePosted = true;
    main.post(() -> {
      idlePosted = false;
      MapIdle idle = new MapIdle(System.currentTimeMillis());
      for (MapIdleCallback callback : new ArrayList<>(idleCallbacks)) callback.run(idle);
    });
  }

  /** World pixel (x, y) of a coordinate at a zoom, Web Mercator with 512-point tiles at the view's pixel ratio. */
  public double[] project(Point point, double zoom) {
    double world = worldSize(zoom);
    double lat = Math.max(-85.05112878, Math.min(85.05112878, point.latitude()));
    double x = (point.longitude() + 180.0) / 360.0 * world;
    double y = (180.0 - Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)))) / 360.0 * world;
    return new double[] {x, y};
  }

  public Point unproject(double x, double y, double zoom) {
    double world = worldSize(zoom);
    double lng = x / world * 360.0 - 180.0;
    double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(180.0 - y / world * 360.0))) - Math.PI / 2);
    return Point.fromLngLat(lng, lat);
  }

  public MapOptions getMapOptions() { return view.getMapInitOptions().getMapOptions(); }

  private double worldSize(double zoom) {
    return 512.0 * Math.pow(2.0, zoom) * getMapOptions().getPixelRatio();
  }

  public ScreenCoordinate pixelForCoordinate(Point point) {
    return pixelFor(point, camera.getCenter(), camera.getZoom(), camera.getBearing());
  }

  private ScreenCoordinate pixelFor(Point point, Point center, double zoom, double bearing) {
    double[] p = project(point, zoom);
    double[] c = project(center, zoom);
    double dx = p[0] - c[0], dy = p[1] - c[1];
    double b = Math.toRadians(bearing);
    return new ScreenCoordinate(view.getWidth() / 2.0 + dx * Math.cos(b) + dy * Math.sin(b),
        view.getHeight() / 2.0 - dx * Math.sin(b) + dy * Math.cos(b));
  }

  public Point coordinateForPixel(ScreenCoordinate pixel) {
    return coordinateFor(pixel, camera.getCenter(), camera.getZoom(), camera.getBearing());
  }

  private Point coordinateFor(ScreenCoordinate pixel, Point center, double zoom, double bearing) {
    double sx = pixel.getX() - view.getWidth() / 2.0, sy = pixel.getY() - view.getHeight() / 2.0;
    double b = Math.toRadians(bearing);
    double[] c = project(center, zoom);
    return unproject(c[0] + sx * Math.cos(b) - sy * Math.sin(b), c[1] + sx * Math.sin(b) + sy * Math.cos(b), zoom);
  }

  /** The smallest bounds holding the view's four corners under the given camera (unset fields: the current one). */
  public CoordinateBounds coordinateBoundsForCamera(CameraOptions options) {
    Point center = options.getCenter() != null ? options.getCenter() : camera.getCenter();
    double zoom = options.getZoom() != null ? options.getZoom() : camera.getZoom();
    double bearing = options.getBearing() != null ? options.getBearing() : camera.getBearing();
    double west = 180, south = 90, east = -180, north = -90;
    for (int corner = 0; corner < 4; corner++) {
      Point p = coordinateFor(new ScreenCoordinate(corner % 2 == 0 ? 0 : view.getWidth(), corner < 2 ? 0 : view.getHeight()),
          center, zoom, bearing);
      west = Math.min(west, p.longitude());
      east = Math.max(east, p.longitude());
      south = Math.min(south, p.latitude());
      north = Math.max(north, p.latitude());
    }
    return new CoordinateBounds(Point.fromLngLat(west, south), Point.fromLngLat(east, north));
  }

  /** The features of the queried layers (all when none are named) drawn over the queried point, topmost first. */
  public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options,
      QueryRenderedFeaturesCallback callback) {
    if (style == null) {
      callback.run(new Expected<>("Style is not loaded", null));
      return;
    }
    callback.run(new Expected<>(null, style.query(this, geometry.getScreenCoordinate(), options)));
  }

  /** The leaves of a cluster of a clustering GeoJSON source, at most limit of them. */
  public void getGeoJsonClusterLeaves(String sourceId, Feature cluster, long limit, QueryFeatureExtensionCallback callback) {
    fa.c_2 source = style == null ? null : style.getSources().get(sourceId);
    List<Feature> leaves = source == null ? null : source.leaves(this, cluster);
    if (leaves == null) {
      callback.run(new Expected<>("No cluster in source " + sourceId, null));
    } else {
      callback.run(new Expected<>(null, new FeatureExtensionValue(null, leaves.subList(0, (int) Math.min(limit, leaves.size())))));
    }
  }
}
