/*
 * Stand-in for the desugar runtime's ThrowableExtension, which the Android build injects and no
 * registry serves: on a JVM that has try-with-resources it simply prints the stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
