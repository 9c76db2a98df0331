/*
 * Supplies fresh StringJoiners that wrap comma-separated choices in fixed parenthesized wording
 * for conversion messages.
 */
package app.conversion;

import java.util.StringJoiner;

public abstract class ConversionMessages {
    public static StringJoiner oneOfJoiner() {
        // Adding "a" and "b" yields "(one of: a, b)"; adding nothing yields "(one of: )".
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static StringJoiner conversionCategoryJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }
}
