/*
 * Declares a final Ad implementation with no fields or methods of its own.
 */
package com.facebook.ads;

public final class h implements Ad {
}
