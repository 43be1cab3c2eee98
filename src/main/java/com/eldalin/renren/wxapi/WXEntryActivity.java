/*
 * Finishes as soon as it is created, so the previous screen comes back. orderId is static, so it
 * outlives the activity.
 */
package com.eldalin.renren.wxapi;

import android.app.Activity;
import android.os.Bundle;

/** WeChat returns here after a transfer request. */
public class WXEntryActivity extends Activity {
    /** Id of the withdrawal record whose transfer was last sent to WeChat. */
    public static int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
