/*
 * Holds the date pattern used for hive timestamps and one formatter built from it.
 */
package io.belvovan.sdk.configuration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the SDK shares with the hive.
 */
public final class APSConfiguration {
    public static final String ISO8601_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Locale.US keeps the output independent of the device's locale.
     */
    public static final DateFormat ISO8601_DATE_FORMAT = new SimpleDateFormat(ISO8601_DATE_PATTERN, Locale.US);

    private APSConfiguration() {
    }
}
