package app.ads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.internal.j.a.a_2;

/**
 * An ad click's action: opens the ad's link.
 */
public final class AdAction {
    private final Context context;
    private final a_2 type;
    private final Uri link;

    AdAction(Context context, a_2 type, Uri link) {
        this.context = context;
        this.type = type;
        this.link = link;
    }

    public a_2 getActionType() {
        return type;
    }

    public void execute() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
