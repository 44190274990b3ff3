/*
 * Stand-in for the Firebase encoders' DataEncoder: writes an object as JSON.
 */
package r7;

import java.io.IOException;
import java.io.Writer;

public interface a_2 {
    void a(Object value, Writer writer) throws IOException;
}
