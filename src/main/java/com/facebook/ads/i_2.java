/*
 * Holds two public, mutable String fields with no methods or initial values.
 */
package com.facebook.ads;

public final class i_2 {

    public String a;

    public String b;
}
