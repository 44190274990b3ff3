/*
 * Takes the user through the setup requirements that are still missing before MainActivity opens.
 * onCreate queues code 1 when UiHelper.isPackageListed is false and code 2 when the accessibility
 * service is off; the PriorityQueue hands them out smallest first. showNextRequirement builds a
 * Requirement for the next code that is still missing and posts PostedTask on a Handler. onResume
 * rechecks each queued code when the user returns and moves on. Once the queue is empty, the
 * activity opens MainActivity and finishes.
 */
package com.belvevel.dynamicisland.ios.phone.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.PostedTask;

import base.BaseActivity;
import app.core.UiHelper;
import requirement.Requirement;

import com.facebook.internal.ForwardingClickListener;
import com.belvevel.dynamicisland.ios.phone.R;

import java.util.PriorityQueue;

public class RequirementActivity extends BaseActivity {

    /**
     * Code of the Requirement built most recently, which the continue button skips. The value -1
     * matches no code, so the first missing code is always shown.
     */
    public int lastShownRequirement = -1;
    public Requirement pendingRequirement;
    public PriorityQueue<Integer> pendingRequirements = new PriorityQueue<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.requirement_activity);
        ((TextView) findViewById(R.id.continue_button)).setOnClickListener(new ForwardingClickListener(this, 8));
        if (!UiHelper.isPackageListed(this)) {
            pendingRequirements.add(1);
        }
        if (!UiHelper.isAccessibilityServiceEnabled(this)) {
            pendingRequirements.add(2);
        }
        showNextRequirement();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingRequirements.contains(1) && UiHelper.isPackageListed(this)) {
            // PriorityQueue only has remove(Object), so 1 is boxed and the value 1 is removed, not
            // an index.
            pendingRequirements.remove(1);
            showNextRequirement();
            Toast.makeText(this, getString(R.string.toast_notification_message), Toast.LENGTH_SHORT).show();
        }
        if (pendingRequirements.contains(2) && UiHelper.isAccessibilityServiceEnabled(this)) {
            pendingRequirements.remove(2);
            // A still-missing 1 shown before is asked again, not skipped as the code shown last.
            lastShownRequirement = -1;
            showNextRequirement();
            Toast.makeText(this, getString(R.string.toast_accessibility_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Posted by showNextRequirement: opens the system page where the pending requirement is
     * granted; onResume sees the result when the user comes back.
     */
    public final void openRequirementSettings() {
        startActivity(pendingRequirement.getSettingsIntent());
    }

    public final void showNextRequirement() {
        // Pick the first requirement that is still missing and differs from the one shown last
        while (true) {
            if (pendingRequirements.size() > 0) {
                // Worked case: the queue is {1, 2}, both are missing, and lastShownRequirement is
                // -1. Head 1 is missing and new, so Requirement(1) is built and the loop stops
                // without polling.
                int intValue = pendingRequirements.peek();
                boolean missing;
                if (intValue != 1) {
                    if (intValue == 2) {
                        missing = !UiHelper.isAccessibilityServiceEnabled(this);
                    } else {
                        // Any code other than 1 or 2 counts as missing.
                        missing = true;
                    }
                } else {
                    missing = !UiHelper.isPackageListed(this);
                }
                if (missing && lastShownRequirement != pendingRequirements.peek().intValue()) {
                    int requirementType = lastShownRequirement = pendingRequirements.peek();
                    pendingRequirement = new Requirement(requirementType);
                    break;
                }
                // A head that is already satisfied, or that equals the code shown last, is dropped
                // so the next code is examined.
                pendingRequirements.poll();
            } else {
                pendingRequirement = null;
                break;
            }
        }
        if (pendingRequirement != null) {
            new Handler().post(new PostedTask(this, 13));
            return;
        }
        // Reached only when the queue has emptied, that is, when no requirement is left.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
