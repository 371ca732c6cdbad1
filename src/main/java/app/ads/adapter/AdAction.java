/*
 * Wraps what an ad click does: execute() starts a view intent for the stored link from the stored
 * context.
 */
package app.ads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.internal.AdEvents.ActionType;

/**
 * An ad click's action: opens the ad's link.
 */
public final class AdAction {
    private final Context context;
    private final ActionType type;
    private final Uri link;

    AdAction(Context context, ActionType type, Uri link) {
        this.context = context;
        this.type = type;
        this.link = link;
    }

    public ActionType getActionType() {
        return type;
    }

    public void execute() {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity,
        // such as the application context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
