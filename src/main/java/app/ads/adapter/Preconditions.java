/*
 * Throws IllegalArgumentException with String.valueOf of the message whenever the expression is
 * false.
 */
package app.ads.adapter;

/** Argument checks. */
public final class Preconditions {

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
