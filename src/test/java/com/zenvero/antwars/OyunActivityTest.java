/*
 * Runs the game screen under Robolectric, opened through the menu's buttons, and checks how the
 * rules object beyin is shown and timed: hands, figures and their change labels, card images, the
 * pile, the green panel of the player to move, win toasts and sounds, and Back. Tests overwrite
 * hands or figures in beyin through package fields, click a card view, then advance the main
 * looper with bekle, so delayed steps such as the bot's answer and the pile update run. The
 * @Before step registers media info for every sound, so the players can be prepared and started.
 */
package com.zenvero.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OyunActivityTest {
	/**
	 * Grey multiply filter that the tests look for on a card that can't be paid for and on a
	 * discarded pile card.
	 */
	private static final PorterDuffColorFilter GRI = new PorterDuffColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
	/**
	 * Panel background of the player whose turn it is.
	 */
	private static final int YESIL = Color.parseColor("#21d253");

	@Before
	public void sesler() {
		// ShadowMediaPlayer needs info for each data source, keyed here by the raw sounds'
		// android.resource URIs: 100000 ms long, with no preparation delay.
		for (int ses : new int[]{R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6, R.raw.s7, R.raw.s8, R.raw.win1, R.raw.fail1}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zenvero.antwars/" + ses),
					new ShadowMediaPlayer.MediaInfo(100000, 0));
		}
	}

	/** Opens the game from the menu's button, as a user does, and waits until any opening bot card has landed. */
	static OyunActivity oyun(int buton) {
		return oyunEkrani(buton).get();
	}

	static ActivityController<OyunActivity> oyunEkrani(int buton) {
		AnaMenuActivity menu = Robolectric.buildActivity(AnaMenuActivity.class).setup().get();
		menu.findViewById(buton).performClick();
		// Reuses the intent the menu started, so the game gets the same id extra as in the app.
		ActivityController<OyunActivity> oyun = Robolectric.buildActivity(OyunActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		bekle(3500);
		return oyun;
	}

	static void bekle(int ms) {
		// Advances the paused main looper by ms, running every post that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int resim(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static int kartResmi(OyunActivity oyun, int kod) {
		// kartImageDizi is indexed by a card code's row and column, like BEDEL.
		return oyun.kartImageDizi[kod / 10][kod % 10];
	}

	private static String yazi(OyunActivity oyun, int oyuncu, String ad) {
		// Finds label ids by name: TextView_Sol… for player 0, TextView_Sag… for player 1.
		int id = oyun.getResources().getIdentifier("TextView_" + (oyuncu == 0 ? "Sol" : "Sag") + ad, "id", oyun.getPackageName());
		return ((TextView) oyun.findViewById(id)).getText().toString();
	}

	private static int panelRengi(OyunActivity oyun, int oyuncu) {
		return ((ColorDrawable) oyun.findViewById(oyuncu == 0 ? R.id.LinearLayout_solBasari : R.id.LinearLayout_sagBasari).getBackground()).getColor();
	}

	private static boolean caldi(MediaPlayer ses) {
		// With a 100000 ms duration, a started sound stays STARTED through these waits.
		return shadowOf(ses).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void roundIsDealtAndShown() {
		OyunActivity oyun = oyun(R.id.ImageView_play2Player);
		BeyinBedava beyin = oyun.beyin;
		int sira = beyin.siraKimde;
		for (int i = 0; i < 8; i++) {
			// The hidden hand must be dealt too, and the shown hand must be the mover's.
			assertNotEquals(-1, beyin.oyuncuKart[1 - sira][i]);
			assertEquals(kartResmi(oyun, beyin.oyuncuKart[sira][i]), resim(oyun.kartImageView[i]));
		}
		for (int oyuncu = 0; oyuncu < 2; oyuncu++) {
			assertEquals("30", yazi(oyun, oyuncu, "KaleK"));
			assertEquals("10", yazi(oyun, oyuncu, "DuvarK"));
			assertEquals("0", yazi(oyun, oyuncu, "Karinca"));
		}
		// The player who starts has had the first turn's bricks from the builders.
		assertEquals("7", yazi(oyun, sira, "Bricks"));
		// Still BASLANGIC's 5: the other player hasn't had a turn.
		assertEquals("5", yazi(oyun, 1 - sira, "Bricks"));
		// With no bot, nothing is on the pile yet, and it shows R.drawable.kartonu.
		assertEquals(R.drawable.kartonu, resim(oyun.kartYerImageView));
	}

	@Test
	public void payableCardIsPaidAppliedShownAndPlayed() {
		OyunActivity oyun = oyun(R.id.ImageView_play2Player);
		BeyinBedava beyin = oyun.beyin;
		int sira = beyin.siraKimde;
		beyin.oyuncuKart[sira][0] = 0; // wall +3 for 1 brick
		oyun.kartImageView[0].performClick();
		bekle(100);
		// 7 - 1 = 6 bricks and 10 + 3 wall; the change labels show the recorded changes with a
		// sign.
		assertEquals("6", yazi(oyun, sira, "Bricks"));
		assertEquals("13", yazi(oyun, sira, "DuvarK"));
		assertEquals("-1", yazi(oyun, sira, "BricksArtma"));
		assertEquals("+3", yazi(oyun, sira, "DuvarKArtma"));
		assertTrue(caldi(oyun.mp1));
		assertEquals(1 - sira, beyin.siraKimde);
		// The pile image changes later than the figures, so it is checked after another second.
		bekle(1000);
		assertEquals(R.drawable.b01, resim(oyun.kartYerImageView));
		assertNotEquals(GRI, oyun.kartYerImageView.getColorFilter());
	}

	@Test
	public void greyedCardIsDiscardedAndThePileGreys() {
		OyunActivity oyun = oyun(R.id.ImageView_play2Player);
		BeyinBedava beyin = oyun.beyin;
		int sira = beyin.siraKimde;
		beyin.oyuncuKart[sira][0] = 9; // castle +32 for 39 bricks
		oyun.oyuncuKartGoster();
		assertEquals(GRI, oyun.kartImageView[0].getColorFilter());
		oyun.kartImageView[0].performClick();
		bekle(1100);
		// A discard leaves bricks at 7 and the castle at 30.
		assertEquals("7", yazi(oyun, sira, "Bricks"));
		assertEquals("30", yazi(oyun, sira, "KaleK"));
		assertEquals(1 - sira, beyin.siraKimde);
		// Code 9 shows as R.drawable.b10, greyed because the card was discarded.
		assertEquals(R.drawable.b10, resim(oyun.kartYerImageView));
		assertEquals(GRI, oyun.kartYerImageView.getColorFilter());
	}

	@Test
	public void botAnswersAndItsCardReachesThePile() {
		OyunActivity oyun = oyun(R.id.ImageView_playCpu);
		BeyinBedava beyin = oyun.beyin;
		// Against the bot, player 0 holds the turn here, and has it back after the wait below.
		assertEquals(0, beyin.siraKimde);
		int ust = beyin.yerdekiSonKartTespitEt();
		beyin.oyuncuKart[0][0] = 0;
		oyun.kartImageView[0].performClick();
		bekle(4000);
		// Two cards added: the player's code 0, then the bot's card, which the pile image shows.
		assertEquals(ust + 2, beyin.yerdekiSonKartTespitEt());
		assertEquals(0, beyin.yerdekiKartlarDizi[ust + 1]);
		assertEquals(kartResmi(oyun, beyin.yerdekiKartlarDizi[ust + 2]), resim(oyun.kartYerImageView));
		assertEquals(0, beyin.siraKimde);
		// By now the slot record is back at -1, so it no longer marks the bot's move.
		assertEquals(-1, beyin.botHangiKartiOynadi);
	}

	@Test
	public void twoPlayersSeeTheirOwnHandInTurn() {
		OyunActivity oyun = oyun(R.id.ImageView_play2Player);
		BeyinBedava beyin = oyun.beyin;
		int sira = beyin.siraKimde;
		// After 2000 ms both the shown hand and the green panel have moved to the other player.
		assertEquals(YESIL, panelRengi(oyun, sira));
		beyin.oyuncuKart[sira][0] = 0;
		oyun.kartImageView[0].performClick();
		bekle(2000);
		for (int i = 0; i < 8; i++) {
			assertEquals(kartResmi(oyun, beyin.oyuncuKart[1 - sira][i]), resim(oyun.kartImageView[i]));
		}
		assertEquals(YESIL, panelRengi(oyun, 1 - sira));
		assertNotEquals(YESIL, panelRengi(oyun, sira));
	}

	@Test
	public void wonRoundShowsTheWinnerAddsTheScoreAndDealsANewRound() {
		OyunActivity oyun = oyun(R.id.ImageView_play2Player);
		BeyinBedava beyin = oyun.beyin;
		int sira = beyin.siraKimde;
		// 99 + 2 reaches 100, a win for the mover.
		beyin.oyuncuOzellikTut[sira][6] = 99;
		beyin.oyuncuKart[sira][0] = 1; // castle +2
		oyun.kartImageView[0].performClick();
		bekle(2500);
		// Red ants are player 0; the toast and win sound come within 2500 ms.
		assertEquals(sira == 0 ? "Red Ants Win." : "Black Ants Win.", ShadowToast.getTextOfLatestToast());
		assertTrue(caldi(oyun.mp9));
		// After 4000 more ms, the score label counts the win and a new round is dealt, with
		// castles at 30, the pile image reset and the end check off.
		bekle(4000);
		assertEquals("1", yazi(oyun, sira, "Karinca"));
		assertEquals("0", yazi(oyun, 1 - sira, "Karinca"));
		assertEquals("30", yazi(oyun, sira, "KaleK"));
		assertFalse(beyin.oyunSonaErdimiKontrolEt);
		assertEquals(R.drawable.kartonu, resim(oyun.kartYerImageView));
	}

	@Test
	public void botWinPlaysTheFailSound() {
		OyunActivity oyun = oyun(R.id.ImageView_playCpu);
		BeyinBedava beyin = oyun.beyin;
		// With a hand of castle +2 cards and a castle at 99, whatever the bot plays after player
		// 0's wall card wins.
		beyin.oyuncuOzellikTut[1][6] = 99;
		for (int i = 0; i < 8; i++) {
			beyin.oyuncuKart[1][i] = 1;
		}
		beyin.oyuncuKart[0][0] = 0;
		oyun.kartImageView[0].performClick();
		bekle(3500);
		assertEquals("Black Ants Win.", ShadowToast.getTextOfLatestToast());
		// A bot win plays mp10, and mp9 stays silent.
		assertTrue(caldi(oyun.mp10));
		assertFalse(caldi(oyun.mp9));
	}

	@Test
	public void soundOffInTheMenuKeepsTheGameSilent() {
		AnaMenuActivity menu = Robolectric.buildActivity(AnaMenuActivity.class).setup().get();
		// The flag is stored in shared preferences, so it also holds for the game opened through a
		// second menu.
		menu.findViewById(R.id.ImageView_sound).performClick();
		OyunActivity oyun = oyun(R.id.ImageView_playCpu);
		// Whatever slot 0 holds, the click must make no sound.
		oyun.kartImageView[0].performClick();
		bekle(100);
		assertFalse(caldi(oyun.mp1));
	}

	@Test
	public void secondBackReturnsToTheMenuAndFreesTheSounds() {
		ActivityController<OyunActivity> ekran = oyunEkrani(R.id.ImageView_playCpu);
		OyunActivity oyun = ekran.get();
		MediaPlayer[] sesler = {oyun.mp1, oyun.mp2, oyun.mp3, oyun.mp4, oyun.mp5, oyun.mp6, oyun.mp7, oyun.mp8, oyun.mp9, oyun.mp10};
		oyun.kartImageView[0].performClick();
		bekle(100);
		KeyEvent geri = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		oyun.dispatchKeyEvent(geri);
		// The first Back only warns with a toast and keeps the screen; the second opens the menu
		// and finishes.
		assertEquals("Press click BACK again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(oyun.isFinishing());
		oyun.dispatchKeyEvent(geri);
		Intent acilan = shadowOf(oyun).getNextStartedActivity();
		assertEquals(AnaMenuActivity.class.getName(), acilan.getComponent().getClassName());
		assertTrue(oyun.isFinishing());
		// Once destroyed and the pending delays have run, every MediaPlayer must have been
		// released, reaching END.
		ekran.pause().stop().destroy();
		bekle(3500);
		for (MediaPlayer ses : sesler) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(ses).getState());
		}
	}
}
