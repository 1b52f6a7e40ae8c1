/*
 * Opens the guide and FAQ screens and checks that their text views show the expected opening text
 * with the HTML tags rendered away.
 */
package com.welvotor.android.surveyor.guide;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;
import com.saomiaoceju.hyr.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Builds and fully sets up the activity, then returns the text of the given view.
     */
    private static String shown(Class<? extends Activity> cls, int id) {
        return ((TextView) Robolectric.buildActivity(cls).setup().get().findViewById(id)).getText().toString();
    }

    @Test
    public void guideAndFaqRenderTheirHtml() {
        String guide = shown(Guide.class, R.id.guide_text);
        String faq = shown(FAQ.class, R.id.faq_text);
        assertTrue(guide.startsWith("How to measure"));
        assertTrue(faq.startsWith("Q: Why is the result wrong?"));
        assertFalse(guide.contains("<b>") || guide.contains("<br/>") || faq.contains("<b>"));
    }
}
