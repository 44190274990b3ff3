/*
 * R8 string-building helper: n starts a StringBuilder with the given text; o starts one with a
 * text, a number and a text.
 */
package android.support.v4.media;

public final class b_2 {
    public static StringBuilder n(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder o(String first, long value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }
}
