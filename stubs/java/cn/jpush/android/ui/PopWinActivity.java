/*
 * Stand-in for the push client's internals (the push service can't be had here): the pop-up window of a push message; there are none here, so it closes.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PopWinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
