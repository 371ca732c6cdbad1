/*
 * Holds an image URI and its placeholder settings. into() applies them to a Picasso load, which
 * fills the image view and reports through the callback.
 */
package app.ads.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** An image load with its placeholder settings, handed on to Picasso. */
public final class ImageRequest {

    private final Picasso picasso;
    private final Uri uri;
    public boolean placeholderAllowed = true;
    public Drawable placeholderDrawable;
    /**
     * Zero means no resource id is set, so a drawable placeholder can be used instead.
     */
    public int placeholderResId;

    public ImageRequest(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public void into(ImageView target, Callback callback) {
        RequestCreator creator = picasso.load(uri);
        // Disabling the placeholder takes priority, then a resource id, then a drawable. If a
        // resource id and a drawable are both set, only the resource id is used.
        if (!placeholderAllowed) {
            creator.noPlaceholder();
        } else if (placeholderResId != 0) {
            creator.placeholder(placeholderResId);
        } else if (placeholderDrawable != null) {
            creator.placeholder(placeholderDrawable);
        }
        creator.into(target, callback);
    }
}
