// Stand-in for the support library's AppCompatActivity (not rebuilt): a plain Activity that hosts its fragments.
package android.support.v7.app;

import android.app.Activity;

import app.ads.adapter.FragmentManagerCompat;

public class AppCompatActivity extends Activity {

    private FragmentManagerCompat fragmentManager;

    public FragmentManagerCompat getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManagerCompat(this);
        }
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().dispatchResume();
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().dispatchDestroy();
        super.onDestroy();
    }

    // back closes the top stacked fragment first, then the activity
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
