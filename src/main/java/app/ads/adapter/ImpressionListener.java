/*
 * Impression callback whose default onImpression does nothing; subclasses override it.
 */
package app.ads.adapter;

public abstract class ImpressionListener {
    public void onImpression() {
    }
}
