/*
 * Stand-in for the data-transport library's LogResponse: reads nextRequestWaitMillis from the
 * JSON answer of an upload (0 when absent).
 */
package f5;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class n_2 {

    public static n_2 a(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // Sent either as a number or as a string.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new h_2(Long.parseLong(jsonReader.nextString()));
                    }
                    return new h_2(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            return new h_2(0L);
        } finally {
            jsonReader.close();
        }
    }
}
