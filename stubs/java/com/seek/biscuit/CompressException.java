/*
 * Stand-in for Biscuit (com.seek.biscuit, not served by any registry here): a failed compression.
 */
package com.seek.biscuit;

public class CompressException extends Exception {
    public CompressException(String message, Throwable cause) {
        super(message, cause);
    }
}
