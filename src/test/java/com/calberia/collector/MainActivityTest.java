/*
 * Robolectric tests that launch MainActivity and check its manifest entry, themes, resources and
 * raw font files against the generated R class. The last two tests use reflection over R, so
 * resources added later are checked without editing the tests.
 */
package com.calberia.collector;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.widget.EditText;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * JUnit makes a fresh instance per test, so each test gets its own activity already taken
   * through create, start and resume.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  /**
   * Resolves one attribute from a style resource, and index 0 of the result is that attribute.
   */
  private TypedArray style(int style, int attr) {
    return activity.obtainStyledAttributes(style, new int[] {attr});
  }

  @Test
  public void launchesOnSplashThemeThenAppTheme() throws Exception {
    PackageManager pm = activity.getPackageManager();
    assertEquals(activity.getComponentName(), pm.getLaunchIntentForPackage(activity.getPackageName()).getComponent());
    assertEquals(R.style.Theme_App_SplashScreen, pm.getActivityInfo(activity.getComponentName(), 0).theme);
    assertEquals(R.drawable.splashscreen, style(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground).getResourceId(0, 0));
    // The manifest theme is the splash theme, but onCreate replaces it, so the running activity
    // reports AppTheme.
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertEquals("collector", activity.getApplicationInfo().loadLabel(pm));
    assertEquals(R.mipmap.ic_launcher, activity.getApplicationInfo().icon);
  }

  @Test
  public void editTextTakesAppBackgroundAndResetStyle() {
    assertEquals(activity.getDrawable(R.drawable.rn_edit_text_material).getConstantState(), new EditText(activity).getBackground().getConstantState());
    // The default of -1 makes an unset padding fail instead of passing as zero.
    assertEquals(0, style(R.style.ResetEditText, android.R.attr.padding).getDimensionPixelSize(0, -1));
  }

  @Test
  public void devServerPortIsDefault() {
    assertEquals(8081, activity.getResources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void iconFontsOpenAsTrueType() throws Exception {
    for (Field f : R.raw.class.getFields()) {
      try (DataInputStream in = new DataInputStream(activity.getResources().openRawResource(f.getInt(null)))) {
        // 0x00010000 is the TrueType sfnt version at the start of a font, and the field name
        // labels any failure.
        assertEquals(f.getName(), 0x10000, in.readInt());
      }
    }
  }

  @Test
  public void everyFieldOfRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field f : type.getFields()) {
        // Style names containing dots appear in R with underscores, so the underscores are turned
        // back into dots before lookup.
        String name = type == R.style.class ? f.getName().replace('_', '.') : f.getName();
        assertEquals("com.calberia.collector:" + type.getSimpleName() + "/" + name, activity.getResources().getResourceName(f.getInt(null)));
      }
    }
  }
}
