package app.ads.adapter;

import android.content.Intent;

/** The Facebook sign-in's callback manager, as the login screen hands it its activity results. */
public interface FacebookLoginManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
