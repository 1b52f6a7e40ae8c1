/*
 * Builds the unit preference view inside a bare activity, bound to the app's unit manager, and
 * checks its two system tabs, the unit rows of each system and that tapping a row writes the
 * change back. Switching tabs switches the manager's unit system, and each row's check mark
 * mirrors that unit's enabled flag. Helpers build flag arrays and read tab labels and rows through
 * Robolectric shadows.
 */
package com.welvotor.android.surveyor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.widget.*;
import com.brararia.common.units.UnitManager;
import com.welvotor.android.surveyor.SurveyorApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UnitPrefTest {
    /**
     * Shared manager: the system and flags set here persist for other tests.
     */
    private final UnitManager units = SurveyorApp.getInstance().getUnitManager();
    private final boolean[] heard = {false};

    private static SparseBooleanArray flags(boolean... on) {
        SparseBooleanArray a = new SparseBooleanArray();
        // Keys are appended in increasing order, giving keys 0 to n − 1.
        for (int i = 0; i < on.length; i++) a.append(i, on[i]);
        return a;
    }

    private static String label(TabHost tabs, String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel();
    }

    private static CheckedTextView row(ListView list, int i) {
        // Builds a fresh row view from the adapter, so its check state reflects the current flags.
        return (CheckedTextView) list.getAdapter().getView(i, null, list);
    }

    // Job 15 (Robolectric's TabHost shadow keeps tabs as specs)
    @Test
    public void unitPrefTabsAndRows() {
        units.setUnitSystem(1);
        // Metric gets four units with the last one disabled.
        units.getFormatter(0).setEnabled(flags(true, true, true, false));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnitPref pref = new UnitPref(activity);
        pref.setUnitSettings(units);
        activity.setContentView(pref);
        TabHost tabs = pref.findViewById(android.R.id.tabhost);
        assertEquals("Metric", label(tabs, "metric"));
        assertEquals("Imperial", label(tabs, "imperial"));
        // Imperial is the current system, so its tab, with three rows, is shown first.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(3, ((ListView) tabs.getCurrentView()).getCount());
        tabs.setCurrentTab(0);
        // Selecting the metric tab switches the manager to system 0.
        assertEquals(0, units.getUnitSystem());
        ListView list = (ListView) tabs.getCurrentView();
        assertEquals(4, list.getCount());
        CheckedTextView metre = row(list, 1);
        assertEquals("meter", metre.getText().toString());
        assertTrue(metre.isChecked());
        assertFalse(row(list, 3).isChecked());
        units.setListener(() -> heard[0] = true);
        // Tapping the metre row clears its flag in the formatter and notifies the manager's
        // listener.
        metre.performClick();
        assertFalse(metre.isChecked());
        assertFalse(units.getFormatter(0).getEnabled().get(1));
        assertTrue(heard[0]);
        // With metres disabled, 1.5 m formats in centimetres.
        assertEquals("150cm", units.format(1.5));
    }
}
