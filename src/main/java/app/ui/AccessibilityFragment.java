/*
 * The fragment through which ActionClickListener reaches its activity; it holds no view of its own.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public class AccessibilityFragment extends Fragment {
}
