/*
 * Drives a minimal subclass of BaseAboutDialog through Robolectric and checks what the base class
 * builds by itself: the action bar title and back button, the two tabs, the version and build
 * labels, the subclass's icon and summary, and the market and close buttons. Helpers read label
 * text, search the view tree and report tab state. The test opens a second instance because the
 * action bar button finishes the first.
 */
package com.brararia.common.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import com.brararia.common.DrawableIds;
import com.brararia.common.R;
import com.brararia.common.ui.ActionBar;
import com.brararia.common.ui.ActionBarIconButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAboutDialogTest {

    /**
     * Overrides only the icon and the summary, so every other value the test checks comes from the
     * base class.
     */
    public static class ExampleAbout extends BaseAboutDialog {
        @Override public int getIconResource() { return DrawableIds.icon2; }
        @Override public CharSequence getSummary() { return "Measures distances through the camera."; }
    }

    private static ExampleAbout open() {
        return Robolectric.buildActivity(ExampleAbout.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins both tab labels with bars, switches to the second tab and appends whether its content
     * is the what's-new view, for example "About|What's new|true".
     */
    private static String tabs(Activity a) {
        TabHost host = a.findViewById(android.R.id.tabhost);
        String labels = "";
        for (String tag : new String[] {"tab_about", "tab_whats_new"})
            labels += shadowOf(shadowOf(host).getSpecByTag(tag)).getIndicatorLabel() + "|";
        host.setCurrentTab(1);
        return labels + (host.getCurrentView().getId() == R.id.whats_new_tab);
    }

    @Test
    public void aboutScreenShowsActionBarTabsVersionAndButtons() {
        ExampleAbout about = open();
        ActionBar bar = about.findViewById(R.id.action_bar);
        assertEquals("About", find(bar, TextView.class).getText().toString());
        find(bar, ActionBarIconButton.class).performClick();
        assertTrue(about.isFinishing());
        about = open();
        assertEquals("About|What's new|true", tabs(about));
        assertEquals("Surveyor 1.0", text(about, R.id.version_label));
        assertEquals("build number: 1", text(about, R.id.build_number));
        assertEquals("Measures distances through the camera.", text(about, R.id.summary));
        assertEquals(DrawableIds.icon2, shadowOf(((ImageView) about.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        about.findViewById(R.id.market_button).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://search?q=pub:\"Example Studio\"", market.getAction() + " " + market.getData());
        // With activity checking on, nothing resolves the market intent, and the second click must
        // not finish the screen.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.market_button).performClick();
        assertFalse(about.isFinishing());
        about.findViewById(R.id.close_button).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Searches depth first and returns the first view, the root included, that is an instance of
     * the type, or null if none is.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
