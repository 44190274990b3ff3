/*
 * Stand-in for a remote-config value container (see e8.b_2): b holds the values as JSON.
 */
package f8;

import org.json.JSONObject;

public final class e_2 {
    public final JSONObject b;

    public e_2(JSONObject values) {
        this.b = values;
    }

    public static e_2 a(JSONObject values) {
        return new e_2(values);
    }
}
