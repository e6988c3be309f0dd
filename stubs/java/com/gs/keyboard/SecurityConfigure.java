/*
 * Stand-in for LazyKeyboard (com.gs.keyboard, not served by any registry here): the settings of a
 * SecurityKeyboard, with the member this app calls.
 */
package com.gs.keyboard;

public class SecurityConfigure {
    private KeyboardType defaultKeyboardType = KeyboardType.NUMBER;

    public SecurityConfigure setDefaultKeyboardType(KeyboardType type) {
        defaultKeyboardType = type;
        return this;
    }

    KeyboardType getDefaultKeyboardType() {
        return defaultKeyboardType;
    }
}
