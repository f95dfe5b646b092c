/*
 * Formats dates as day.month.year, and formats prices as US-style grouped numbers rounded
 * half-down to a given scale. The price methods show zero as "???" and values at or below minus
 * one as "Untradeable". The raw methods return only the number.
 */
package com.gallalin.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatUtil
{
    public static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy");
    public static String formatDate(long seconds)
    {
        // The argument is multiplied by 60 and then by 1000, so it is read as minutes since the
        // epoch: 1440 gives 86,400,000 ms, one day in.
        seconds *= 60;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return dateFormatter.format(calendar.getTime());
    }

    private static final DecimalFormat priceFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
    public static String formatPrice(int price)
    {
        // For example, 1500 gives "1,500". An int has no fraction, and the default US pattern
        // drops trailing zeros, so 12.50 would print as "12.5".
        return formatPrice(BigDecimal.valueOf(price), 2);
    }

    private static final BigDecimal zero = new BigDecimal(0);
    private static final BigDecimal minusOne = new BigDecimal(-1);
    public static String formatPrice(BigDecimal price, int scale)
    {
        // HALF_DOWN sends ties toward zero: 2.345 at scale 2 becomes 2.34, while 2.346 becomes
        // 2.35.
        BigDecimal decimalToFormat = price.setScale(scale, RoundingMode.HALF_DOWN);
        // Format the BigDecimal to a string
        String formattedStr = priceFormatter.format(decimalToFormat);
        // Checked after rounding, so 0.004 at scale 2 also shows "???". Values between -1 and 0,
        // such as -0.5, still print as numbers.
        if (decimalToFormat.compareTo(zero) == 0) formattedStr = "???";
        else if (decimalToFormat.compareTo(minusOne) <= 0) formattedStr = "Untradeable";
        return formattedStr;
    }

    public static String formatPriceRaw(int price)
    {
        return formatPriceRaw(BigDecimal.valueOf(price), 2);
    }
    public static String formatPriceRaw(BigDecimal price, int scale)
    {
        BigDecimal decimalToFormat = price.setScale(scale, RoundingMode.HALF_DOWN);
        // Format the BigDecimal to a string
        return priceFormatter.format(decimalToFormat);
    }
}
