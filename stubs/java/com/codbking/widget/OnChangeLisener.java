/*
 * Stand-in for codbking PickTime (not served by any registry here): receives each date the
 * wheels of a DatePickDialog turn to.
 */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
