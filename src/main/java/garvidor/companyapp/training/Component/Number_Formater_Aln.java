package garvidor.companyapp.training.Component;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats prices: thousands separators, and Latin digits turned into Persian ones.
 */
public class Number_Formater_Aln {

    public Number_Formater_Aln() {

    }

    /**
     * "1500000" gives "1,500,000".
     */
    public String GetMoneyFormat(String price) {
        // Locale.US fixes the separator to a comma on any device. price must be a whole number in
        // long range, or NumberFormatException is thrown.
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(price));
    }

    /**
     * Each digit 0-9 becomes the Persian digit (U+06F0-U+06F9); other characters stay.
     */
    public String replaceEngToArb(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch >= '0' && ch <= '9')
                sb.append((char) ('\u06F0' + (ch - '0')));
            else
                sb.append(ch);
        }
        return sb.toString();
    }
}
