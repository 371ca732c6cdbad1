package com.facebook.ads;

/**
 * Adds iW to d. f calls it after its ad is dismissed and the controller is torn down.
 */
public interface g
        extends d {
    void iW();
}
