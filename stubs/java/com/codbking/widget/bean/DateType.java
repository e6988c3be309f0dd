/*
 * Stand-in for codbking PickTime (not served by any registry here): the kinds of date a
 * DatePickDialog picks. This app uses only year-month-day.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
