/*
 * Common base of the app's screens (splash, requirements, settings, island settings, app list):
 * an AppCompatActivity, so every screen runs on the AppCompat theme and its support widgets.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
