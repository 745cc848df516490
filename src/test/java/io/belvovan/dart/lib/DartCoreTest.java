/*
 * Exercises the light dart through a hand-written skeleton subclass. It checks that calls run
 * under the injected crop id, and that event tokens publish listener-added and listener-removed
 * events to a bus. It also checks that event filters are read-only maps readable by label or
 * constant, and that seed bit masks limit which values are read. JUnit makes a new test instance
 * per test, so the published events and the call log start empty each time. The Light subclass
 * logs each hook it runs, and the first test checks their order.
 */
package io.belvovan.dart.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.belvovan.crop.api.CropContext;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.lib.events.EventListenerAdded;
import io.belvovan.dart.lib.events.EventListenerRemoved;
import io.belvovan.dart.light.LightDart;
import io.belvovan.dart.light.LightDartSkel;
import io.belvovan.dart.light.LightData;
import io.belvovan.dart.light.LightSeed;
import io.belvovan.dart.light.LuminosityDetectedFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DartCoreTest {

    private final List<Event<?>> published = new ArrayList<>();
    /**
     * The bus is a lambda that appends every published event to the list, so a test reads events
     * back in publish order, with index 0 the first.
     */
    private final EventBus bus = published::add;
    private final List<String> calls = new ArrayList<>();

    private class Light extends LightDartSkel {
        Light() {
            // Only the luminosity and vendor seeds are declared, so seeds() is the OR of those two
            // values and model is never available.
            super(bus, EnumSet.of(LightSeed.LUMINOSITY, LightSeed.VENDOR));
        }

        @Override
        public Double luminosity() {
            // getId() yields the id the dart was injected with, which is why the first test
            // expects the entry for crop-1.
            calls.add("luminosity for " + getId());
            return 12.5;
        }

        @Override
        public String vendor() {
            return "acme";
        }

        @Override
        protected Tokens.TokensListener<LuminosityDetectedFilter> initLuminosityDetectedListener() {
            return new Tokens.TokensListener<LuminosityDetectedFilter>() {
                @Override
                public String computeTopic(EventFilter<LuminosityDetectedFilter> filter) {
                    // The topic reads the filter by the string label; with a filter built from the
                    // enum constant, this lookup gives null, so the first test expects a topic
                    // ending in null.
                    return "light:luminosity:" + filter.get("above");
                }

                @Override
                public void discardFilter(EventFilter<LuminosityDetectedFilter> filter) {
                    calls.add("discard");
                }

                @Override
                public void init() {
                    calls.add("init");
                }

                @Override
                public void release() {
                    calls.add("release");
                }
            };
        }
    }

    @Test
    public void scriptCallsRunUnderTheCropIdAndTokensAnnounceTheirListeners() {
        LightDart dart = new Light().inject("crop-1");

        assertEquals(Double.valueOf(12.5), dart.luminosity());
        // Nothing is left on the crop context once a dart call returns, so the id is set only for
        // the length of the call.
        assertNull("the crop id is popped after the call", CropContext.peek());

        Object handler = new Object();
        Token token = dart.onLuminosityDetected(
                Collections.<LuminosityDetectedFilter, Object>singletonMap(LuminosityDetectedFilter.ABOVE, 3.0), handler);
        assertEquals("light:luminosity:null", token.topic());
        EventListenerAdded<?> added = (EventListenerAdded<?>) published.get(0);
        assertEquals("crop-1", added.id());
        assertEquals(handler, added.handler());

        token.cancel();
        EventListenerRemoved<?> removed = (EventListenerRemoved<?>) published.get(1);
        assertEquals("crop-1", removed.id());
        assertEquals(token.topic(), removed.topic());
        // init runs when the first listener is added, and discard then release run on cancel, all
        // after the luminosity call logged earlier.
        assertEquals(java.util.Arrays.asList("luminosity for crop-1", "init", "discard", "release"), calls);
    }

    @Test
    public void filtersAreReadByLabelAndCannotBeChanged() {
        EventFilter<String> filter = EventFilter.withValues(Collections.<String, Object>singletonMap("above", 3.0));
        assertEquals(3.0, filter.get(LuminosityDetectedFilter.ABOVE));
        assertTrue(filter.containsKey(LuminosityDetectedFilter.ABOVE));
        assertFalse(filter.containsKey(LuminosityDetectedFilter.UNDER));
        EventFilter<LuminosityDetectedFilter> byConstant = EventFilter.withValues(
                Collections.<LuminosityDetectedFilter, Object>singletonMap(LuminosityDetectedFilter.ABOVE, 3.0));
        assertEquals(3.0, byConstant.get(LuminosityDetectedFilter.ABOVE));
        assertTrue(byConstant.containsKey(LuminosityDetectedFilter.ABOVE));
        try {
            filter.put("under", 1.0);
            throw new AssertionError("a filter is read-only");
        } catch (UnsupportedOperationException expected) {
            // read-only
        }
    }

    @Test
    public void seedsParseFromBitsAndLabelsAndLimitWhatIsRead() {
        // The mask 6 parses to the two seeds whose bits make it up; the label form skips a label
        // with no matching seed, such as unknown.
        assertEquals(EnumSet.of(LightSeed.LUMINOSITY, LightSeed.LUMINOSITYDELTA), LightSeed.parse(6));
        assertEquals(EnumSet.of(LightSeed.VENDOR), LightSeed.parse("VENDOR", "unknown"));

        Light light = new Light();
        assertEquals(LightSeed.LUMINOSITY.value() | LightSeed.VENDOR.value(), light.seeds());
        // available() needs every bit of the mask to be seeded: vendor alone passes, but vendor OR
        // model fails because model was not declared.
        assertTrue(light.available(LightSeed.VENDOR.value()));
        assertFalse(light.available(LightSeed.VENDOR.value() | LightSeed.MODEL.value()));

        // map reads only the seeds in its mask, so luminosity stays null, while data() reads every
        // declared seed.
        LightData onlyVendor = light.map(LightSeed.VENDOR.value());
        assertEquals("acme", onlyVendor.vendor);
        assertNull(onlyVendor.luminosity);
        LightData all = light.data();
        assertEquals(Double.valueOf(12.5), all.luminosity);
        assertTrue(all.available(LightSeed.VENDOR.value()));
    }
}
