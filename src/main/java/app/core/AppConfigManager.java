/*
 * Keeps one lazily created b_2 config object and reads typed values from it. getConfigs builds the
 * object on first use from a g_2 settings object and the R.xml.default_data resource. It stores
 * the object only if no step throws, so a failed build is tried again on the next call. getBoolean
 * and getLong read through the object's h field, first the store in its c field and then the one
 * in d. They return the caller's default only when no config object exists.
 */
package app.core;

import android.util.Log;

import com.belvevel.dynamicisland.ios.phone.R;

import e8.b_2;
import e8.g_2;

import f8.e_2;
import f8.f;

import org.json.JSONException;

public final class AppConfigManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AppConfigManager instance;
    /**
     * Stays null until getConfigs completes without an exception.
     */
    public b_2 configs;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    // Active values win over the bundled defaults; listeners are only told about active values.
    public final boolean getBoolean(String key, boolean defaultValue) {
        // A non-null config means defaultValue is ignored, even when the key is absent from both
        // stores.
        if (getConfigs() != null) {
            f handler = getConfigs().h;
            String activeValue = f.c(handler.c, key);
            if (activeValue != null) {
                // An active string that matches neither f.e nor f.f is not returned; lookup falls
                // through to the defaults store.
                if (f.e.matcher(activeValue).matches()) {
                    handler.a(key, f.b(handler.c));
                    return true;
                }
                if (f.f.matcher(activeValue).matches()) {
                    handler.a(key, f.b(handler.c));
                    return false;
                }
            }
            String defaultsValue = f.c(handler.d, key);
            if (defaultsValue != null) {
                if (f.e.matcher(defaultsValue).matches()) {
                    return true;
                }
                // A defaults string matching neither pattern is passed to f.d like a missing key,
                // and the method still returns false.
                if (!f.f.matcher(defaultsValue).matches()) {
                    f.d(key, "Boolean");
                }
            } else {
                f.d(key, "Boolean");
            }
            return false;
        }
        // Reached only when getConfigs failed to build the config object.
        return defaultValue;
    }

    // Falls back to 0 when the key is neither active nor in the defaults.
    public final long getLong(String key, long defaultValue) {
        if (getConfigs() != null) {
            f handler = getConfigs().h;
            // Unlike getBoolean, this reads the container returned by f.b and parses the key
            // directly as a long.
            e_2 activeContainer = f.b(handler.c);
            Long activeValue = null;
            if (activeContainer != null) {
                try {
                    activeValue = activeContainer.b.getLong(key);
                } catch (JSONException e) {
                    // A missing or non-numeric key throws JSONException, which is treated as no
                    // active value.
                    activeValue = null;
                }
            }
            if (activeValue != null) {
                handler.a(key, f.b(handler.c));
                return activeValue;
            }
            e_2 defaultsContainer = f.b(handler.d);
            Long defaultsValue = null;
            if (defaultsContainer != null) {
                try {
                    defaultsValue = defaultsContainer.b.getLong(key);
                } catch (JSONException e) {
                }
            }
            if (defaultsValue != null) {
                return defaultsValue;
            }
            f.d(key, "Long");
            return 0L;
        }
        // As in getBoolean, defaultValue is used only without a config object; otherwise a missing
        // key yields 0.
        return defaultValue;
    }

    public final b_2 getConfigs() {
        if (this.configs == null) {
            try {
                b_2 configs = b_2.c();
                Log.e("AppConfigs", "app config init ");
                b_2.c();
                g_2.a_2 settings = new g_2.a_2();
                // The settings value is fixed before the settings object is built and applied.
                settings.a = 3600L;
                configs.d(new g_2(settings));
                // The bundled defaults are loaded before b() runs.
                configs.e(R.xml.default_data);

                configs.b();
                this.configs = configs;
            } catch (Exception e) {
                Log.e("AppConfigs", "getConfigs: init firebase config error "+e);
            }
        }
        return this.configs;
    }
}
