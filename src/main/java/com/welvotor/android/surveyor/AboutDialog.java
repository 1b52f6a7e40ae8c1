/*
 * Tabbed about screen showing the app's version label and build number, taken from the application
 * object. It also offers a button that opens the store search and one that closes the screen. The
 * back key sends the user back to the main surveyor screen instead of simply leaving. Resume and
 * pause report "/about" and "/about/exit" to the app's page tracking.
 */
package com.welvotor.android.surveyor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.saomiaoceju.hyr.R;

public class AboutDialog extends Activity {
    /**
     * Each tab's label comes from a string resource, and its content is a view already in the
     * layout, looked up by id.
     */
    private void addTab(TabHost tabHost, String tag, int labelId, int tabContentId) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(labelId)).setContent(tabContentId));
    }

    // Opens the market search listing the publisher's other apps.
    static void openMoreApps(AboutDialog dialog) {
        // The market URI searches by publisher name, so the quoted name must match the listing
        // exactly. Without a store app nothing opens.
        Uri uri = Uri.parse("market://search?q=pub:\"Example Publisher\"");
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id rather than hosted by a TabActivity must have setup() called
        // before any tab is added.
        tabHost.setup();
        addTab(tabHost, "tab_about", R.string.about_title, R.id.tab_about);
        addTab(tabHost, "tab_whats_new", R.string.whats_new, R.id.tab_new);
        ((TextView) findViewById(R.id.about_app_title)).setText(((SurveyorApp) getApplication()).getVersionLabel());
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.build_number) + ((SurveyorApp) getApplication()).getVersionCode());
        findViewById(R.id.btn_more_apps).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new AboutDialogDoneListener(this));
        setTitle(((SurveyorApp) getApplication()).getVersionLabel() + " | " + getString(R.string.about_title));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back opens the surveyor in non-calc mode, then finishes this activity so it does not
        // stay on the stack behind it.
        Starter.openSurveyorDefault(this);
        finish();
        return true;
    }

    /**
     * The exit page is tracked before super.onPause runs.
     */
    @Override
    protected void onPause() {
        ((SurveyorApp) getApplication()).trackPage("/about/exit");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((SurveyorApp) getApplication()).trackPage("/about");
        super.onResume();
    }
}
