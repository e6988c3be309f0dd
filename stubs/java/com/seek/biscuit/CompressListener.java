/*
 * Stand-in for Biscuit (com.seek.biscuit, not served by any registry here): receives the path
 * of the compressed picture, or the failure.
 */
package com.seek.biscuit;

public interface CompressListener {
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
