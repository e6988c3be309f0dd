/*
 * Stand-in for the push client's internals (the push service can't be had here): a list activity base class the client recognises.
 */
package cn.jpush.android.api;

import android.app.ListActivity;

public class InstrumentedListActivity extends ListActivity {
}
