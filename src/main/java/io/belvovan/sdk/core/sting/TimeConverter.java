/*
 * Converts the text forms used by timer filters into milliseconds. A clock time such as "7:30 pm"
 * becomes the epoch time of its next occurrence, and a period such as "15 min" becomes a duration.
 * Both parse with anchored regexes that allow surrounding spaces, and they throw
 * IllegalArgumentException on text that does not match.
 */
package io.belvovan.sdk.core.sting;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeConverter {
    public static long dateTimeToMS(String dateTime)
    {
        Calendar now = Calendar.getInstance();
        long timeNowMS = now.getTimeInMillis();

        // Accepts one or two hour digits, exactly two minute digits and am/pm in any case, e.g. "
        // 7 : 05 PM ".
        String pattern = "^\\s*(\\d{1,2})\\s*:\\s*(\\d{2})\\s*([aApP][mM])\\s*$";
        Matcher matcher = Pattern.compile(pattern).matcher(dateTime);

        if (!matcher.matches() || matcher.groupCount() != 3)
            throw new IllegalArgumentException("Date time syntax (" + dateTime + ") is incorrect.");

        // Taking the hour modulo 12 maps 12 to 0, because Calendar.HOUR counts 0-11 within each
        // half of the day; e.g. "12:05 am" sets hour 0 with AM, which is just after midnight.
        now.set(Calendar.HOUR, Integer.parseInt(matcher.group(1)) % 12);
        now.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.AM_PM, matcher.group(3).toLowerCase(Locale.US).equals("pm") ?
                Calendar.PM : Calendar.AM);

        long result = now.getTimeInMillis();

        // A time already passed today moves to tomorrow. Seconds are zeroed first, so "9:00 am"
        // asked at 9:00:30 gives 9:00 tomorrow; asked at exactly 9:00:00.000 it stays today.
        if (result  < timeNowMS) {
            now.add(Calendar.DAY_OF_YEAR, 1);
            result = now.getTimeInMillis();
        }

        return result;
    }

    /**
     * Maps a lowercased unit keyword to its length in milliseconds; any keyword not listed throws.
     */
    private static long parseUnit(String keyword)
    {
        long unitMs;

        switch (keyword) {
            case "ms":
            case "millisecond":
            case "milliseconds":
                unitMs = 1;
                break;

            case "s":
            case "sec":
            case "second":
            case "seconds":
                unitMs = 1000;
                break;

            case "m":
            case "min":
            case "minute":
            case "minutes":
                unitMs = 60 * 1000;
                break;

            case "h":
            case "hour":
            case "hours":
                unitMs = 60 * 60 * 1000;
                break;

            case "d":
            case "day":
            case "days":
                unitMs = 24 * 60 * 60 * 1000;
                break;

            default:
                throw new IllegalArgumentException("Unit keyword (" + keyword + ") not recognized.");
        }

        return unitMs;
    }

    public static long periodToMs(String periodString)
    {
        // TODO : verify length to avoid integer overflow
        String pattern = "^\\s*(\\d+)\\s*(\\w+)\\s*$";
        Matcher matcher = Pattern.compile(pattern).matcher(periodString);

        if (!matcher.matches() || matcher.groupCount() != 2)
            throw new IllegalArgumentException("Period syntax (" + periodString + ") is incorrect.");

        String unitKeyword = matcher.group(2).toLowerCase(Locale.US);

        // The int count is multiplied by a long unit, so the product is computed in long; e.g. "90
        // s" gives 90 * 1000 = 90000. A count with more digits than an int holds throws
        // NumberFormatException.
        return Integer.parseInt(matcher.group(1)) * parseUnit(unitKeyword);
    }
}
