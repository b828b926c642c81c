/*
 * Tests the rules class without Android. Each test builds a round through tur(), overwrites hand
 * slots and figures directly, then checks figures, change records, the pile, the turn and the
 * score. Hand codes are chosen so the numbers can be traced, e.g. card 23 costs 4 of BASLANGIC's 5
 * weapons.
 */
package com.zenvero.antwars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BeyinBedavaTest {

	/** A round dealt as OyunActivity deals it, with player 0 to move. */
	private static BeyinBedava tur() {
		BeyinBedava beyin = new BeyinBedava();
		beyin.degiskenSifirla();
		beyin.kartKaristir();
		beyin.kartDagit();
		// siraKimdeSifirla adds no production, so player 0 moves on exactly BASLANGIC.
		beyin.siraKimdeSifirla();
		return beyin;
	}

	@Test
	public void attackHitsTheWallFirstAndNoFigureFallsBelowZero() {
		BeyinBedava beyin = tur();
		beyin.oyuncuKart[0][0] = 23; // attack 6 for 4 weapons
		beyin.oyuncuOzellikTut[1][7] = 4;
		beyin.kartOyna(0, 0);
		assertEquals(0, beyin.oyuncuOzellikTut[1][7]);
		// Attack 6 against a wall of 4: the wall takes 4 and the castle 2, so 30 → 28.
		assertEquals(28, beyin.oyuncuOzellikTut[1][6]);
		// The mover's row shows only the 4 weapons paid; production then added to player 1 is not
		// recorded.
		assertArrayEquals(new int[]{0, 0, 0, -4, 0, 0, 0, 0}, beyin.enSonOzellikDegisimi[0]);
		assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, -2, -4}, beyin.enSonOzellikDegisimi[1]);

		beyin.oyuncuKart[1][0] = 13; // the other's bricks -8, for 4 crystals
		beyin.oyuncuOzellikTut[0][1] = 3;
		beyin.kartOyna(1, 0);
		assertEquals(1, beyin.enSonOynayan);
		assertEquals(2, beyin.oyuncuOzellikTut[0][1]); // 0, then the builders' 2 as its turn begins
		assertEquals(-3, beyin.enSonOzellikDegisimi[1][1]);
	}

	@Test
	public void movesPayPileUpAndStartTheNextTurnWithItsProduction() {
		BeyinBedava beyin = tur();
		beyin.oyuncuKart[0][0] = 9; // 39 bricks
		beyin.oyuncuKart[0][1] = 0; // 1 brick
		assertFalse(beyin.kartOynanabilirmi(0, 0));
		assertTrue(beyin.kartOynanabilirmi(0, 1));
		beyin.kartOyna(0, 1);
		// 5 - 1 = 4, since player 0 got no production at the start.
		assertEquals(4, beyin.oyuncuOzellikTut[0][1]);
		assertEquals(-1, beyin.oyuncuKart[0][1]);
		assertFalse(beyin.kartOynanabilirmi(0, 1));
		assertEquals(0, beyin.yerdekiKartlarDizi[0]);
		assertEquals(-1, beyin.discardTut);
		assertEquals(1, beyin.siraKimde);
		// Player 1's bricks, weapons and crystals each gained 2 as the turn passed to them.
		assertArrayEquals(new int[]{2, 7, 2, 7, 2, 7, 30, 10}, beyin.oyuncuOzellikTut[1]);

		int kod = beyin.oyuncuKart[1][3];
		beyin.kartDiscardEt(1, 3);
		assertEquals(1, beyin.yerdekiSonKartTespitEt());
		assertEquals(kod, beyin.discardTut);
		assertEquals(-1, beyin.oyuncuKart[1][3]);
		assertEquals(0, beyin.siraKimde);
		// 4 plus 2 from the builders as player 0's next turn begins.
		assertEquals(6, beyin.oyuncuOzellikTut[0][1]);
	}

	@Test
	public void winIsCountedOnceAndEndsPlayUntilTheNextRound() {
		BeyinBedava beyin = tur();
		beyin.oyuncuOzellikTut[0][6] = 99;
		beyin.oyuncuKart[0][0] = 1; // castle +2
		beyin.kartOyna(0, 0);
		assertTrue(beyin.oyunBittimi(true));
		// A second counting call leaves the score at 1.
		assertTrue(beyin.oyunBittimi(true));
		assertArrayEquals(new int[]{1, 0}, beyin.skor);
		assertEquals(0, beyin.skorKazanmaTut);
		assertEquals(2, beyin.enSonKazanan);

		// Both return early on an ended round: the pile keeps its one card and the bot records no
		// slot.
		beyin.kartDiscardEt(1, 0);
		beyin.botOyuncu();
		assertEquals(0, beyin.yerdekiSonKartTespitEt());
		assertEquals(-1, beyin.botHangiKartiOynadi);

		beyin.degiskenSifirla();
		assertFalse(beyin.oyunBittimi(true));
		// A castle at 0 for player 0 gives the win to player 1, and it counts because
		// degiskenSifirla cleared the flag.
		beyin.oyuncuOzellikTut[0][6] = 0;
		assertTrue(beyin.oyunBittimi(true));
		assertArrayEquals(new int[]{1, 1}, beyin.skor);
		assertEquals(1, beyin.enSonKazanan);
	}

	@Test
	public void botPlaysItsCostliestPayableCardElseDiscardsItsCostliest() {
		BeyinBedava beyin = tur();
		beyin.oyuncuKart[1] = new int[]{0, 8, 17, 9, 20, 24, 10, 5};
		beyin.oyuncuOzellikTut[1][1] = 20;
		beyin.botOyuncu();
		assertEquals(-1, beyin.botHangiKartiOynadi); // not its turn

		beyin.siraKimde = 1;
		beyin.botOyuncu();
		assertEquals(1, beyin.botHangiKartiOynadi); // 18 bricks; the 21-crystal card is out of reach
		assertEquals(8, beyin.yerdekiKartlarDizi[0]);

		beyin.siraKimde = 1;
		beyin.oyuncuKart[1][1] = 0;
		// With no figures every card is out of reach, and castle 30 keeps the round open, so the
		// costliest card, code 9 at 39 bricks in slot 3, is discarded.
		beyin.oyuncuOzellikTut[1] = new int[8];
		beyin.oyuncuOzellikTut[1][6] = 30;
		beyin.botOyuncu();
		assertEquals(3, beyin.botHangiKartiOynadi);
		assertEquals(9, beyin.discardTut);
	}

	@Test
	public void deckIsReshuffledWhenItRunsOutAndNoCardIsDoubled() {
		BeyinBedava beyin = tur();
		int bosaltildi = 0;
		// 200 discards drain the 74-card deck more than once; after every deal, no code may appear
		// more than three times across hands and pile.
		for (int hamle = 0; hamle < 200; hamle++) {
			int ust = beyin.yerdekiSonKartTespitEt();
			beyin.kartDagit();
			// A reshuffle empties the pile, so its top index falls.
			if (beyin.yerdekiSonKartTespitEt() < ust) {
				bosaltildi++;
			}
			int[] adet = new int[30];
			for (int[] el : beyin.oyuncuKart) {
				for (int kod : el) {
					adet[kod]++;
				}
			}
			for (int i = 0; i <= beyin.yerdekiSonKartTespitEt(); i++) {
				adet[beyin.yerdekiKartlarDizi[i]]++;
			}
			for (int kod = 0; kod < 30; kod++) {
				assertTrue(adet[kod] <= 3);
			}
			// hamle % 8 empties a different slot on each move.
			beyin.kartDiscardEt(beyin.siraKimde, hamle % 8);
		}
		assertTrue(bosaltildi >= 2);
	}
}
