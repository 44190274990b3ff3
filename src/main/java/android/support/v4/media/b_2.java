/*
 * R8 string-building helper: n starts a StringBuilder with the given text.
 */
package android.support.v4.media;

public final class b_2 {
    public static StringBuilder n(String text) {
        return new StringBuilder(text);
    }
}
