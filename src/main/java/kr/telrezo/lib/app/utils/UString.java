/*
 * Static text helpers: a null-or-empty check, lenient int parsing, comma-grouped amounts, and
 * kilometre and phone number formatting.
 */
package kr.telrezo.lib.app.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class UString {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 0 when the text is not a number.
     */
    public static int convertToInt(String str) {
        try {
            // trim lets " 42 " parse. A null string throws inside the try and also gives 0, as
            // does "1,000".
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 12345 -> "12,345원"
     */
    public static String changeNumberWon(long number) {
        return new DecimalFormat("#,##0").format(number) + "원";
    }

    /**
     * 12345 -> "12,345"
     */
    public static String changeNumberTerm(int number) {
        // DecimalFormat built from a pattern uses the default locale's grouping symbol.
        return new DecimalFormat("#,##0").format(number);
    }

    /**
     * Metres to kilometres with one decimal ("1.2"), always with a dot so Float.valueOf reads it.
     */
    public static String formatKillo(float meter) {
        return String.format(Locale.US, "%.1f", meter / 1000f);
    }

    /**
     * "01012345678" -> "010-1234-5678", "0212345678" -> "02-1234-5678", "15881234" -> "1588-1234".
     */
    public static String getPhoneNumberFormat(String phone) {
        if (isEmpty(phone)) return "";
        // Only digits are counted, so "010-1234-5678" and "01012345678" format the same.
        String num = phone.replaceAll("[^0-9]", "");
        int len = num.length();
        // The 02 check comes first so that a 10-digit number starting with 02 gets a two-digit
        // prefix. A 9-digit one splits 2-3-4: "021234567" becomes "02-123-4567".
        if (num.startsWith("02") && len >= 9 && len <= 10) {
            return num.substring(0, 2) + "-" + num.substring(2, len - 4) + "-" + num.substring(len - 4);
        } else if (len == 10 || len == 11) {
            return num.substring(0, 3) + "-" + num.substring(3, len - 4) + "-" + num.substring(len - 4);
        } else if (len == 8) {
            return num.substring(0, 4) + "-" + num.substring(4);
        }
        // Any other length returns the input unchanged, separators included.
        return phone;
    }
}
