/*
 * Checks that PrivacyDialog shows the policy text it was built with and sends each button click to
 * the matching ClickInterface method. A real Activity is built under Robolectric, and the listener
 * appends to a shared StringBuilder. The no button is clicked before the yes button, so the
 * recorded order shows which callback each button reached.
 */
package com.syrador.flowertown.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.SpannableStringBuilder;

import com.syrador.flowertown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Test
    public void choicesReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity, "title", new SpannableStringBuilder("policy"),
                "yes", new SpannableStringBuilder("no"));
        // Calls are recorded in click order, so the exact string "cancel;confirm;" also shows that
        // neither button fired the other's callback or fired twice.
        final StringBuilder calls = new StringBuilder();
        dialog.setClickListener(new PrivacyDialog.ClickInterface() {
            @Override public void doCofirm() { calls.append("confirm;"); }
            @Override public void doCancel() { calls.append("cancel;"); }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("policy", dialog.contentView.getText().toString());
        dialog.findViewById(R.id.privacy_no).performClick();
        dialog.findViewById(R.id.privacy_yes).performClick();
        assertEquals("cancel;confirm;", calls.toString());
    }
}
