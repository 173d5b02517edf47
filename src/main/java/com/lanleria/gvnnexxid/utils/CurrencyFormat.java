/*
 * Formats an amount as a whole number with thousands grouping and no fractional part.
 */
package com.lanleria.gvnnexxid.utils;

import java.text.DecimalFormat;

public class CurrencyFormat {

    public static String roundCurrency(Double number)
            throws NumberFormatException, IllegalArgumentException,
            NullPointerException {
		// The negative subpattern puts a space before the minus sign, so -1234 becomes " -1,234".
		// DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4".
		DecimalFormat df = new DecimalFormat("#,###,###,##0; -#,###,###,##0");

        String roundnumber = df.format(number);
        return roundnumber;

	}
}
