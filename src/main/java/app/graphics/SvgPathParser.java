/*
 * Turns SVG path data into a Path for BatteryIndicator's battery outline: the move, line,
 * horizontal, vertical, cubic and close commands, absolute (upper case) and relative (lower case).
 */
package app.graphics;

import android.graphics.Path;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokenises the whole string once with a regular expression, then walks the tokens while keeping
 * the current point and the start of the current subpath. Each run of numbers is read by the last
 * command letter seen, so "L 1 2 3 4" draws two lines without repeating the letter. Relative
 * commands add the current point to their coordinates. Each call builds and returns a new Path and
 * keeps no state between calls.
 */
public final class SvgPathParser {
    /**
     * A token is either a command letter or a number with an optional minus and decimal point,
     * such as "-3.5", "2." or ".5"; commas and whitespace match nothing, so they only separate
     * tokens.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcZz]|-?(?:\\d+\\.?\\d*|\\.\\d+)");

    public static Path parsePath(String data) {
        Path path = new Path();
        Matcher m = TOKEN.matcher(data);
        java.util.ArrayList<String> tokens = new java.util.ArrayList<>();
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        // Starting as 'M' means numbers before any letter are read as an absolute move.
        char command = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                i++;
                // Close puts the current point back at the subpath start, so a relative command
                // after z is measured from there.
                if (command == 'Z' || command == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean relative = Character.isLowerCase(command);
            // Offsets are the current point for lower-case commands and zero otherwise; at (10,4),
            // "l 2 3" draws to (12,7).
            float dx = relative ? x : 0, dy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = dx + Float.parseFloat(tokens.get(i));
                    // If fewer numbers remain than the command needs, tokens.get throws
                    // IndexOutOfBoundsException.
                    y = dy + Float.parseFloat(tokens.get(i + 1));
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    i += 2;
                    // Further pairs after a move are lines.
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = dx + Float.parseFloat(tokens.get(i));
                    y = dy + Float.parseFloat(tokens.get(i + 1));
                    path.lineTo(x, y);
                    i += 2;
                    break;
                case 'H':
                    x = dx + Float.parseFloat(tokens.get(i));
                    path.lineTo(x, y);
                    i++;
                    break;
                case 'V':
                    y = dy + Float.parseFloat(tokens.get(i));
                    path.lineTo(x, y);
                    i++;
                    break;
                case 'C':
                    float[] p = new float[6];
                    for (int k = 0; k < 6; k++) {
                        // Even indices are x values and take dx, odd ones are y and take dy; only
                        // the last pair, the end point, becomes the new current point.
                        p[k] = Float.parseFloat(tokens.get(i + k)) + (k % 2 == 0 ? dx : dy);
                    }
                    path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
                    x = p[4];
                    y = p[5];
                    i += 6;
                    break;
                // Numbers after a z, which takes none, land here and are skipped one at a time.
                default:
                    i++;
            }
        }
        return path;
    }
}
