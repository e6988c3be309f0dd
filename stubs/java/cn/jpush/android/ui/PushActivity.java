/*
 * Stand-in for the push client's internals (the push service can't be had here): the screen that shows a rich push; there are none here, so it closes.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class PushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
