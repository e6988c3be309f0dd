/*
 * Stand-in for codbking PickTime (not served by any registry here): receives the date confirmed
 * in a DatePickDialog.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
