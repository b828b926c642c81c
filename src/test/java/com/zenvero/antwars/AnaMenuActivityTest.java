/*
 * Drives the main menu under Robolectric and checks what each button does: a fullscreen launch
 * showing five button images, game launches with an id extra of 1 against the bot and 2 for two
 * players, the about screen and its Back, the sound toggle stored in shared preferences, and exit.
 * Each test builds its own menu through menu().
 */
package com.zenvero.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnaMenuActivityTest {

	private static AnaMenuActivity menu() {
		// setup() takes the activity through create, start and resume to visible, so clicks act on
		// a menu already shown.
		return Robolectric.buildActivity(AnaMenuActivity.class).setup().get();
	}

	/**
	 * Only the key-down half is sent, which is enough for handlers written in onKeyDown.
	 */
	private static final KeyEvent GERI = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void launcherOpensFullScreenMenuWithItsButtons() {
		// Reads the launcher entry from the manifest rather than naming the class, so the test
		// fails if another activity becomes the launcher.
		Intent baslat = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenvero.antwars");
		assertEquals(AnaMenuActivity.class.getName(), baslat.getComponent().getClassName());
		AnaMenuActivity menu = Robolectric.buildActivity(AnaMenuActivity.class, baslat).setup().get();
		assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int[][] butonlar = {{R.id.ImageView_playCpu, R.drawable.buton_cpu}, {R.id.ImageView_play2Player, R.drawable.buton_iki},
				{R.id.ImageView_about, R.drawable.buton_hakkinda}, {R.id.ImageView_sound, R.drawable.buton_ses},
				{R.id.ImageView_exit, R.drawable.buton_cikis}};
		for (int[] buton : butonlar) {
			ImageView resim = menu.findViewById(buton[0]);
			assertEquals(View.VISIBLE, resim.getVisibility());
			// Compares the resource id the drawable was created from, not its pixels.
			assertEquals(buton[1], shadowOf(resim.getDrawable()).getCreatedFromResId());
		}
		// Sound starts on, so only the on image shows.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.ImageView_soundOff).getVisibility());
	}

	/**
	 * Shared by both game buttons: the click must start OyunActivity with the given id and finish
	 * the menu; with 0 as the default, a missing extra fails either case.
	 */
	private static void oyunAcar(int buton, int id) {
		AnaMenuActivity menu = menu();
		menu.findViewById(buton).performClick();
		Intent acilan = shadowOf(menu).getNextStartedActivity();
		assertEquals(OyunActivity.class.getName(), acilan.getComponent().getClassName());
		assertEquals(id, acilan.getIntExtra("id", 0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void vsCpuOpensGameAgainstTheBot() {
		oyunAcar(R.id.ImageView_playCpu, 1);
	}

	@Test
	public void twoPlayersOpensGameForTwo() {
		oyunAcar(R.id.ImageView_play2Player, 2);
	}

	@Test
	public void aboutShowsItsTextAndBackReturnsToMenu() {
		AnaMenuActivity menu = menu();
		menu.findViewById(R.id.ImageView_about).performClick();
		Intent acilan = shadowOf(menu).getNextStartedActivity();
		assertEquals(HakkindaActivity.class.getName(), acilan.getComponent().getClassName());
		assertTrue(menu.isFinishing());

		HakkindaActivity hakkinda = Robolectric.buildActivity(HakkindaActivity.class, acilan).setup().get();
		ViewGroup icerik = hakkinda.findViewById(android.R.id.content);
		// The about layout's first child must be a TextView holding the rules text.
		assertTrue(((TextView) icerik.getChildAt(0)).getText().toString().contains("castle reaches 100"));
		hakkinda.dispatchKeyEvent(GERI);
		assertEquals(AnaMenuActivity.class.getName(), shadowOf(hakkinda).getNextStartedActivity().getComponent().getClassName());
		assertTrue(hakkinda.isFinishing());
	}

	@Test
	public void soundButtonFlipsThePreferenceAndSwapsTheImages() {
		AnaMenuActivity menu = menu();
		View acik = menu.findViewById(R.id.ImageView_sound), kapali = menu.findViewById(R.id.ImageView_soundOff);
		acik.performClick();
		// The default is the opposite of the expected value, so the assertion fails if the key was
		// never written; the same holds below.
		assertFalse(menu.getSharedPreferences("com.zenvero.antwars", 0).getBoolean("sesdurum", true));
		assertEquals(View.INVISIBLE, acik.getVisibility());
		assertEquals(View.VISIBLE, kapali.getVisibility());
		kapali.performClick();
		assertTrue(menu.getSharedPreferences("com.zenvero.antwars", 0).getBoolean("sesdurum", false));
		assertEquals(View.VISIBLE, acik.getVisibility());
		assertEquals(View.INVISIBLE, kapali.getVisibility());
	}

	@Test
	public void exitButtonAndBackCloseTheMenu() {
		AnaMenuActivity menu = menu();
		menu.findViewById(R.id.ImageView_exit).performClick();
		assertTrue(menu.isFinishing());
		// A new menu is needed, since the first one is already finishing.
		menu = menu();
		menu.dispatchKeyEvent(GERI);
		assertTrue(menu.isFinishing());
	}
}
