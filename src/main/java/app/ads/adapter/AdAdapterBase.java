package app.ads.adapter;

import android.view.View;

/**
 * A base ad adapter class for creating view-based ads
 */

public abstract class AdAdapterBase {
	public abstract void destroy();

	public abstract void handleEvent(AdErrorInfo event);

	public abstract void start();

	public abstract void stop();

	/**
	 * Optional hooks. The empty defaults let subclasses override only the ones they need.
	 */
	public void pause() {}
	public void resume() {}

	public void attachView(final View view) {}
}
