/*
 * Checks three helpers from the ui package: which side and position GravityHelper picks, how much
 * padding ArrowBubbleDrawable gives for each arrow side, and how DpConverter scales by density.
 */
package com.brararia.common.ui;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.Gravity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {
  private final int[] pos = new int[4];

  /**
   * Places a 200 by 100 box against a 40 by 60 anchor inside a 480 by 800 frame, and pos receives
   * four placement values.
   */
  private int place(int gravity) {
    return GravityHelper.computeGravity(gravity, 200, 100, new Rect(0, 0, 480, 800), new Rect(100, 200, 140, 260), pos);
  }

  @Test
  public void gravityPicksSideAndPosition() {
    assertEquals(0, place(Gravity.LEFT | Gravity.TOP));
    assertArrayEquals(new int[]{100, 200, 20, 30}, pos);
    assertEquals(336, place(Gravity.BOTTOM));
    assertArrayEquals(new int[]{-120, 600, 100, 70}, pos);
    assertEquals(517, place(Gravity.RIGHT));
    assertArrayEquals(new int[]{380, -170, 180, 50}, pos);
    assertEquals(515, place(Gravity.LEFT));
    assertEquals(140, pos[0]);
    assertEquals(304, place(Gravity.TOP));
    assertEquals(260, pos[1]);
    // With the extra bit set, one case returns BOTTOM's 336 and the other returns RIGHT's 517, the
    // same values as the plain sides above.
    assertEquals(336, place(0x100 | Gravity.BOTTOM | Gravity.LEFT));
    assertEquals(517, place(0x200 | Gravity.TOP | Gravity.RIGHT));
    assertEquals(0, place(Gravity.CENTER));
    for (int g : new int[]{Gravity.TOP, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0x100 | Gravity.BOTTOM | Gravity.LEFT, 0x200 | Gravity.LEFT | Gravity.TOP})
      assertTrue(GravityHelper.hasAnchorAlignment(g));
    for (int g : new int[]{Gravity.TOP | Gravity.LEFT, Gravity.CENTER, 0x100 | Gravity.LEFT, 0x200 | Gravity.TOP})
      assertFalse(GravityHelper.hasAnchorAlignment(g));
  }

  @Test
  public void bubblePadsTheArrowSide() {
    ArrowBubbleDrawable d = new ArrowBubbleDrawable(2, 1, 8);
    Rect r = new Rect();
    String got = "";
    // The side values are the ones place returns above, and the padded side gets 17 where the
    // others get 9, which is 8 more.
    for (int side : new int[]{0, 515, 304, 517, 336}) {
      d.setArrow(side, 0);
      d.getPadding(r);
      got += r.flattenToString() + ",";
    }
    assertEquals("9 9 9 9,17 9 9 9,9 17 9 9,9 9 17 9,9 9 9 17,", got);
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void dpScalesByDensityAndTruncates() {
    // At hdpi density 1.5, 66 px is 44 dp, and 45 dp becomes 67.5, truncated to 67. The
    // no-argument converter scales by 1.
    assertEquals(66, DpConverter.getMinTouchSize());
    assertEquals(67, new DpConverter(RuntimeEnvironment.getApplication()).toPx(45));
    assertEquals(45, new DpConverter().toPx(45));
  }
}
