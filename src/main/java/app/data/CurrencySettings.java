/*
 * Holds how money is shown (the symbol and its side, the separators and the descriptive texts) and
 * turns an amount given in hundredths into display text. toJson writes the fields under the key
 * names that Config.parseJson reads. formatAmount formats the absolute value with two decimals,
 * swaps in the decimal separator and groups the integer digits. It then adds the sign and the
 * symbol.
 */
package app.data;

import app.util.Logger2;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencySettings extends JsonModel{
    public boolean isRight;
    public String symbol;
    public String thousandSeparator;
    public String decimalSeparator;
    public String shortText;
    public String longText;
    @Override
    public final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        try {
            result.put("isRight", isRight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("symbol", symbol);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("thousandSeperator", thousandSeparator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("decimalSeperator", decimalSeparator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("shortText", shortText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.put("longText", longText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * value is in hundredths, so -12345 becomes 123.45. The sign is set aside until grouping is
     * done, so the minus is never counted as a digit.
     */
    public final String formatAmount(final int value) {
        boolean isNeg = false;
        float amount = ((float) value) / 100.0f;
        if (amount < 0.0f) {
            isNeg = true;
            amount *= -1.0f;
        }
        // Uses the default locale, whose decimal mark need not be a period; the replace below only
        // acts when it is one.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setGroupingUsed(false);
        String numberStr = formatter.format(amount);
        if (numberStr == null) {
            numberStr = amount + "";
        }
        if (this.decimalSeparator != null) {
            numberStr = numberStr.replace(".", this.decimalSeparator);
        }
        if (numberStr == null) {
            throw new AssertionError("Number string is null which should not be possible");
        }
        // More than six characters means more than three integer digits, given two decimals and a
        // one-character separator. A 10-character string such as 1234567.89 is cut into 1, 234 and
        // 567.89, and each earlier piece is prefixed to what Logger2.appendPair returns for the
        // separator and the text built so far.
        if (numberStr.length() > 6) {
            // insert the thousand separator every three digits, working left from the last three integer digits
            String grouped = numberStr.substring(numberStr.length() - 6);
            for (int i = numberStr.length() - 6; i > 0; i -= 3) {
                String tail = Logger2.appendPair(new StringBuilder(), this.thousandSeparator, grouped);
                if (i > 3) {
                    grouped = numberStr.substring(i - 3, i) + tail;
                } else {
                    grouped = numberStr.substring(0, i) + tail;
                }
            }
            numberStr = grouped;
        }
        if (isNeg) {
            numberStr = Logger2.concat("-", numberStr);
        }
        // When isRight is set, the symbol follows the number; otherwise the symbol and the number
        // go to Logger2.appendPair in that order.
        if (this.isRight) {
            return new StringBuilder(numberStr)
                    .append(this.symbol)
                    .toString();
        }
        return Logger2.appendPair(new StringBuilder(), this.symbol, numberStr);
    }
}
