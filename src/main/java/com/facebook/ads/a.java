package com.facebook.ads;

/**
 * Empty defaults. The error and iW callbacks are final, so subclasses can only override a(b).
 */
public abstract class a implements d, g {
   @Override
   public void a(b ad) {}

   @Override
   public final void a(c error) {}

   @Override
   public final void iW() {}
}
