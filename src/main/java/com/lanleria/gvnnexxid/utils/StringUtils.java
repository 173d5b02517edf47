package com.lanleria.gvnnexxid.utils;

public class StringUtils {

    /**
     * Whole amount with thousands commas: "1234567" gives "1,234,567", "1500.0" gives "1,500" and
     * "-1500" gives "-1,500". roundCurrency puts a space before negatives, hence the trim.
     */
    public static String getMoneyFormatWithComma(String amount) {
        return CurrencyFormat.roundCurrency(Double.parseDouble(amount)).trim();
    }

    /**
     * Upper-cases the first letter and leaves the rest as it is.
     */
    public static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * True when the phone number is digits only.
     */
    public static boolean isPhoneValid(String phone) {
        return phone.matches("[0-9]+");
    }
}
