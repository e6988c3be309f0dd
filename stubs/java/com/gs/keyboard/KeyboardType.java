/*
 * Stand-in for LazyKeyboard (com.gs.keyboard, not served by any registry here): the keyboard a
 * SecurityKeyboard opens with. This app uses only the number pad.
 */
package com.gs.keyboard;

public enum KeyboardType {
    NUMBER
}
