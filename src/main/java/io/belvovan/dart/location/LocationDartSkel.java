/*
 * Gives the location service a base implementation in which every reading getter returns null
 * until a subclass overrides it. map builds a LocationData from whichever getters the seed mask
 * selects. Change listeners go through a Tokens registry that is created lazily on the shared
 * event bus, with its listener supplied by the subclass through initLocationChangedListener.
 * Subclasses report readings with publish, which posts an EventListenerTriggered on the same bus.
 */
package io.belvovan.dart.location;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.lib.events.EventListenerTriggered;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class LocationDartSkel extends DartImpl<LocationData> implements LocationDart {

  private final EventBus bus;

  private Tokens<LocationChangedFilter> locationChanged;

  protected LocationDartSkel(EventBus bus) {
    // Without an explicit seed set, every LocationSeed is offered.
    super(LocationDart.class, EnumSet.<LocationSeed>allOf(LocationSeed.class));
    this.bus = bus;
  }

  protected LocationDartSkel(EventBus bus, Set<? extends Seed> seed) {
    super(LocationDart.class, seed);
    this.bus = bus;
  }

  @Override
  public Double accuracy() {
    return null;
  }

  @Override
  public Double altitude() {
    return null;
  }

  @Override
  public Double bearing() {
    return null;
  }

  @Override
  public boolean isMode(int operator) {
    // With the default mode() returning null, parse finds no label and returns null, so the test
    // is false. parse runs twice, so mode() is read twice.
    return available(LocationSeed.MODE.value()) && LocationMode.parse(mode()) != null && LocationMode.parse(mode()).matches(operator);
  }

  @Override
  public boolean isSource(int operator) {
    return available(LocationSeed.SOURCE.value()) && LocationSource.parse(source()) != null && LocationSource.parse(source()).matches(operator);
  }

  @Override
  public Double latitude() {
    return null;
  }

  @Override
  public Double longitude() {
    return null;
  }

  @Override
  public LocationData map(int seed) {
    // Each getter runs only when its seed constant matches; otherwise that field is null. For
    // example, a seed of 48 combines LATITUDE (16) and LONGITUDE (32).
    return new LocationData(
            seed,
            LocationSeed.ACCURACY.matches(seed) ? accuracy() : null,
            LocationSeed.ALTITUDE.matches(seed) ? altitude() : null,
            LocationSeed.BEARING.matches(seed) ? bearing() : null,
            LocationSeed.LATITUDE.matches(seed) ? latitude() : null,
            LocationSeed.LONGITUDE.matches(seed) ? longitude() : null,
            LocationSeed.MODE.matches(seed) ? mode() : null,
            LocationSeed.SOURCE.matches(seed) ? source() : null,
            LocationSeed.SPEED.matches(seed) ? speed() : null);
  }

  @Override
  public String mode() {
    return null;
  }

  @Override
  public Token onLocationChanged(Map<LocationChangedFilter, Object> filter, Object listener) {
    return getLocationChanged().register(listener, EventFilter.withValues(filter));
  }

  @Override
  public String source() {
    return null;
  }

  @Override
  public Double speed() {
    return null;
  }

  @Override
  public void stop() {
    // This goes through the lazy getter, so stopping before any registration still creates the
    // Tokens.
    getLocationChanged().stop();
  }

  private Tokens<LocationChangedFilter> getLocationChanged() {
    // The registry is created on first use, so initLocationChangedListener is never called from
    // the constructor.
    if (locationChanged == null) {
      locationChanged = new Tokens<LocationChangedFilter>(bus, initLocationChangedListener());
    }
    return locationChanged;
  }

  protected abstract Tokens.TokensListener<LocationChangedFilter> initLocationChangedListener();

  protected final void publish(LocationEvent event, LocationData result, EventFilter filter) {
    // The event's label, such as location:location:changed, is passed as the first argument to
    // build.
    bus.publish(EventListenerTriggered.build(event.toString(), result, filter));
  }
}
