/*
 * Exercises UnitManager with the default formatter factory: which unit a length is shown in, how
 * disabled units are skipped, the single-unit and index helpers, and switching systems by name.
 * Each listener call adds one to notes, so tests can check how often a change is announced.
 */
package com.brararia.common.units;

import static org.junit.Assert.*;

import android.util.SparseBooleanArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
  private int notes;

  private UnitManager units() {
    UnitManager m = new UnitManager(RuntimeEnvironment.getApplication(), new DefaultFormatterFactory());
    m.setListener(() -> notes++);
    return m;
  }

  @Test
  public void formatPicksFirstWholeUnitAndRounds() {
    UnitManager m = units();
    // 1.37 stays in metres while 0.914 drops to centimetres. 9.999 stays in metres and rounds to
    // two places, giving "10m".
    assertEquals("1.37m", m.format(1.37));
    assertEquals("91.4cm", m.format(0.914));
    assertEquals("2.5km", m.format(2500));
    assertEquals("10m", m.format(9.999));
    assertEquals("-1.37m", m.format(-1.37));
    assertEquals("", m.format(0));
    m.setUnitSystem(1);
    assertEquals("3.28ft", m.format(1));
    assertEquals("1ft", m.format(0.3048));
  }

  @Test
  public void disabledUnitsAreSkippedAndNullEnablesAll() {
    UnitManager m = units();
    UnitConverter f = m.getCurrentFormatter();
    SparseBooleanArray on = new SparseBooleanArray();
    on.put(2, true);
    on.put(3, true);
    f.setEnabled(on);
    // Each setEnabled call notifies the listener once, and with only indexes 2 and 3 on, 1.37 m is
    // shown in centimetres.
    assertEquals(1, notes);
    assertEquals("137cm", m.format(1.37));
    f.setEnabled(null);
    assertEquals(2, notes);
    assertEquals("1.37m", m.format(1.37));
    assertTrue(f.getEnabled().get(0) && f.getEnabled().get(1));
    on.put(3, false);
    f.setEnabled(on);
    assertEquals("", m.format(-0.005));
  }

  @Test
  public void singleUnitAndIndexRules() {
    UnitManager m = units();
    UnitConverter f = m.getCurrentFormatter();
    assertEquals("2500m", f.formatSingle(2500).format());
    assertEquals("0.5m", f.formatSingle(0.5).format());
    assertEquals("m", f.formatSingle(0).format());
    assertEquals(1, f.getCurrentFactor(), 0);
    assertEquals(0.3048, m.getFormatter(1).getCurrentFactor(), 1e-9);
    assertEquals(0, f.indexFor(5000));
    assertEquals(1, f.indexFor(2000));
    assertEquals(3, f.indexFor(0.01));
    assertEquals(0, f.indexFor(0));
  }

  @Test
  public void systemByNameAndNotification() {
    UnitManager m = units();
    m.setUnitSystemByName("imperial");
    assertEquals(1, m.getUnitSystem());
    // "imperial" switched to system 1, but "Metric" leaves it there and sends no notice.
    // setUnitSystem(1) then notifies even though the system does not change.
    m.setUnitSystemByName("Metric");
    assertEquals(1, m.getUnitSystem());
    assertEquals(1, notes);
    m.setUnitSystem(1);
    assertEquals(2, notes);
    assertSame(m.getFormatter(0), m.getSystemByName("metric").getFormatter());
    assertSame(m.getFormatter(1), m.getSystemByName("imperial").getFormatter());
    assertNull(m.getSystemByName("nautical"));
  }
}
