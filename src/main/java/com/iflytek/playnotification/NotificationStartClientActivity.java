/*
 * Trampoline activity launched from a notification. It starts HomeActivity with REORDER_TO_FRONT,
 * so an existing home instance is moved to the top rather than a new one created, then finishes
 * itself without showing any layout.
 */
package com.iflytek.playnotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.ui.HomeActivity;

/** Started from a notification while the client runs: brings its home to the front, then closes. */
public class NotificationStartClientActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }
}
