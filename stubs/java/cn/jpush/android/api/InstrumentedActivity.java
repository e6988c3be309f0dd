/*
 * Stand-in for the push client's internals (the push service can't be had here): an activity base class the client recognises.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
