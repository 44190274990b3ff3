/*
 * Stand-in for a remote-config value container (see e8.b_2): b holds the values as JSON.
 */
package f8;

import org.json.JSONObject;

public final class e_2 {
    public final JSONObject b = new JSONObject();
}
