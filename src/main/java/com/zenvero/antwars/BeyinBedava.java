/*
 * Keeps the whole state of a two-player card game and applies its rules: dealing from a shuffled
 * 90-card deck, paying for and applying a card, discarding, passing the turn with production, and
 * deciding the winner. A move runs kartOyna or kartDiscardEt, then hamleBaslat, which clears the
 * change record, then the degistir calls that pay for and apply the card, then yereAt, which piles
 * the card, empties its slot and calls siraGec, so the next player's production is added at once.
 * Hands, figures and the pile are package fields that callers read and write directly. A round is
 * set up with degiskenSifirla, kartKaristir and kartDagit, then siraBelirle or siraKimdeSifirla.
 */
package com.zenvero.antwars;

import java.util.Arrays;
import java.util.Random;

/**
 * The game's rules, deck and bot. Player 0 is the left side (red ants), player 1 the right side
 * (black ants, the bot when botOyuncuAktif). A card code is row * 10 + column: row 0 the bricks
 * deck, row 1 the magic deck (paid in crystals), row 2 the weapons deck; -1 is no card.
 */
public class BeyinBedava {
	// 0 builders, 1 bricks, 2 soldiers, 3 weapons, 4 magic, 5 crystals, 6 castle, 7 wall
	static final int[] BASLANGIC = {2, 5, 2, 5, 2, 5, 30, 10};
	// The figure each deck is paid in, and each card's cost.
	static final int[] BEDEL_OZELLIK = {1, 5, 3};
	/**
	 * Indexed by a card code's row and column: code 27 costs BEDEL[2][7] = 15, paid from
	 * BEDEL_OZELLIK[2] = 3, the weapons figure.
	 */
	static final int[][] BEDEL = {
			{1, 1, 3, 3, 5, 8, 10, 12, 18, 39},
			{4, 4, 4, 4, 4, 4, 8, 21, 22, 45},
			{1, 2, 2, 4, 8, 10, 12, 15, 18, 28}};

	/**
	 * All zeros until degiskenSifirla copies BASLANGIC in; with both castles at 0, oyunBittimi
	 * already reports player 0 as the winner.
	 */
	int[][] oyuncuOzellikTut = new int[2][8];
	/**
	 * Eight hand slots per player holding card codes, with -1 for an empty slot that kartDagit
	 * refills.
	 */
	int[][] oyuncuKart = new int[2][8];
	// Row 0 is what the last move changed for its mover, row 1 for the other player.
	int[][] enSonOzellikDegisimi = new int[2][8];
	/**
	 * Filled from index 0 with no gaps and -1 after the top card; kartKaristir empties it whenever
	 * the deck is rebuilt.
	 */
	int[] yerdekiKartlarDizi = new int[90];
	int[] skor = new int[2];
	int siraKimde = 0;
	int enSonOynayan = 0;
	/**
	 * Code of the card the last move discarded, or -1 when the last move played its card.
	 */
	int discardTut = -1;
	/**
	 * Winner counted by the last oyunBittimi(true); the next move's hamleBaslat sets it back to
	 * -1.
	 */
	int skorKazanmaTut = -1;
	// 2 when player 0 has won, 1 when player 1 has won, 0 otherwise.
	int enSonKazanan = 0;
	/**
	 * Hand slot the bot last used; -1 after degiskenSifirla, and left unchanged when botOyuncu
	 * returns early.
	 */
	int botHangiKartiOynadi = -1;
	boolean botOyuncuAktif = true;
	boolean butonTiklandimi = false;
	boolean oyunSonaErdimiKontrolEt = false;

	/**
	 * Only indexes below desteSayac are still to be drawn, and kartDagit takes cards from that
	 * end.
	 */
	private int[] deste = new int[90];
	private int desteSayac = 0;
	/**
	 * Lets a round's win be counted once; only degiskenSifirla clears it.
	 */
	private boolean kazanmaSayildi = false;
	private Random rastgele = new Random();

	/**
	 * Empties only the hands and the pile; desteSayac starts at 0, so the first kartDagit
	 * shuffles.
	 */
	public BeyinBedava() {
		for (int i = 0; i < 2; i++) {
			Arrays.fill(oyuncuKart[i], -1);
		}
		Arrays.fill(yerdekiKartlarDizi, -1);
	}

	void degiskenSifirla() {
		for (int i = 0; i < 2; i++) {
			// clone gives each player a separate array, so figure changes never reach BASLANGIC;
			// hands, deck, score and turn are kept.
			oyuncuOzellikTut[i] = BASLANGIC.clone();
			Arrays.fill(enSonOzellikDegisimi[i], 0);
		}
		Arrays.fill(yerdekiKartlarDizi, -1);
		discardTut = -1;
		botHangiKartiOynadi = -1;
		butonTiklandimi = false;
		kazanmaSayildi = false;
	}

	void skorSifirla() {
		skor[0] = 0;
		skor[1] = 0;
	}

	/**
	 * Unlike siraBelirle, adds no production, so player 0 starts with BASLANGIC's 5 bricks.
	 */
	void siraKimdeSifirla() {
		siraKimde = 0;
	}

	void siraBelirle() {
		siraKimde = rastgele.nextInt(2);
		// The starter gets a turn's production at once: 5 bricks + 2 builders = 7.
		uretim(siraKimde);
	}

	/** Puts the 30 cards three times, less those in hands, into the deck and shuffles it. The pile empties. */
	void kartKaristir() {
		int[] adet = new int[30];
		Arrays.fill(adet, 3);
		// Copies still held are subtracted, so each code exists at most three times across hands
		// and deck; with full hands, 74 cards go into the deck.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 8; j++) {
				if (oyuncuKart[i][j] != -1) {
					adet[oyuncuKart[i][j]]--;
				}
			}
		}
		desteSayac = 0;
		for (int kod = 0; kod < 30; kod++) {
			for (int k = 0; k < adet[kod]; k++) {
				deste[desteSayac++] = kod;
			}
		}
		// Fisher–Yates over the filled part only: each slot from the end swaps with a random slot
		// at or below it.
		for (int i = desteSayac - 1; i > 0; i--) {
			int j = rastgele.nextInt(i + 1);
			int gecici = deste[i];
			deste[i] = deste[j];
			deste[j] = gecici;
		}
		Arrays.fill(yerdekiKartlarDizi, -1);
	}

	void kartDagit() {
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 8; j++) {
				if (oyuncuKart[i][j] == -1) {
					// Checked for each card, so a reshuffle can happen mid-deal; cards dealt
					// earlier in the same call are then in hands and are left out of the new deck.
					if (desteSayac == 0) {
						kartKaristir();
					}
					oyuncuKart[i][j] = deste[--desteSayac];
				}
			}
		}
	}

	/**
	 * Scans for the first -1: gives -1 for an empty pile and 89 for a full one.
	 */
	int yerdekiSonKartTespitEt() {
		int i = 0;
		while (i < 90 && yerdekiKartlarDizi[i] != -1) {
			i++;
		}
		return i - 1;
	}

	boolean kartOynanabilirmi(int oyuncu, int kart) {
		int kod = oyuncuKart[oyuncu][kart];
		// && keeps an empty slot away from bedel, where -1 % 10 would give index -1; e.g. code 9
		// needs 39 bricks.
		return kod != -1 && oyuncuOzellikTut[oyuncu][BEDEL_OZELLIK[kod / 10]] >= bedel(oyuncu, kart);
	}

	void kartOyna(int oyuncu, int kart) {
		if (oyunBittimi(false)) {
			return;
		}
		int kod = oyuncuKart[oyuncu][kart];
		// Must come first: degistir resolves taraf 0 through enSonOynayan, and this move's changes
		// must add onto a cleared record.
		hamleBaslat(oyuncu);
		// Cost is not checked here, and degistir stops the figure at 0, so callers check
		// kartOynanabilirmi first, as botOyuncu does.
		degistir(0, BEDEL_OZELLIK[kod / 10], -bedel(oyuncu, kart));
		kartUygula(kod);
		yereAt(oyuncu, kart, -1);
	}

	void kartDiscardEt(int oyuncu, int kart) {
		if (oyunBittimi(false)) {
			return;
		}
		hamleBaslat(oyuncu);
		yereAt(oyuncu, kart, oyuncuKart[oyuncu][kart]);
	}

	/** True when a castle has reached 100 or fallen to 0; with kazanmaSay the win is counted once a round. */
	boolean oyunBittimi(boolean kazanmaSay) {
		int kazanan = -1;
		// Player 0 is tested first, so if both castles are at 0, or both at 100, player 0 wins.
		if (oyuncuOzellikTut[0][6] >= 100 || oyuncuOzellikTut[1][6] <= 0) {
			kazanan = 0;
		} else if (oyuncuOzellikTut[1][6] >= 100 || oyuncuOzellikTut[0][6] <= 0) {
			kazanan = 1;
		}
		if (kazanan == -1) {
			return false;
		}
		// Later calls still return true but add nothing until degiskenSifirla clears
		// kazanmaSayildi.
		if (kazanmaSay && !kazanmaSayildi) {
			kazanmaSayildi = true;
			skor[kazanan]++;
			skorKazanmaTut = kazanan;
			enSonKazanan = kazanan == 0 ? 2 : 1;
		}
		return true;
	}

	/** Player 1's move when the bot is on: the costliest card it can pay for, else it discards its costliest. */
	void botOyuncu() {
		if (!botOyuncuAktif || siraKimde != 1 || oyunBittimi(false)) {
			return;
		}
		// Refills the bot's empty slots first, so bedel never reads a -1 code in the loop.
		kartDagit();
		int oynanan = -1, enPahali = 0;
		for (int i = 0; i < 8; i++) {
			// Strict > keeps the lowest slot among equal costs, and costs are compared across
			// decks: with 20 bricks, 18 bricks beats a 21-crystal card it can't pay.
			if (kartOynanabilirmi(1, i) && (oynanan == -1 || bedel(1, i) > bedel(1, oynanan))) {
				oynanan = i;
			}
			// Found on every turn, but used only when nothing is payable.
			if (bedel(1, i) > bedel(1, enPahali)) {
				enPahali = i;
			}
		}
		if (oynanan != -1) {
			kartOyna(1, oynanan);
			botHangiKartiOynadi = oynanan;
		} else {
			kartDiscardEt(1, enPahali);
			botHangiKartiOynadi = enPahali;
		}
	}

	private int bedel(int oyuncu, int kart) {
		int kod = oyuncuKart[oyuncu][kart];
		return BEDEL[kod / 10][kod % 10];
	}

	private void hamleBaslat(int oyuncu) {
		enSonOynayan = oyuncu;
		skorKazanmaTut = -1;
		for (int i = 0; i < 2; i++) {
			Arrays.fill(enSonOzellikDegisimi[i], 0);
		}
	}

	// The card goes on top of the pile, its slot empties and the turn passes.
	private void yereAt(int oyuncu, int kart, int discard) {
		// Placed just above the current top, before the slot empties, so the pile stays gap-free.
		yerdekiKartlarDizi[yerdekiSonKartTespitEt() + 1] = oyuncuKart[oyuncu][kart];
		discardTut = discard;
		oyuncuKart[oyuncu][kart] = -1;
		siraGec();
	}

	private void siraGec() {
		siraKimde = 1 - siraKimde;
		uretim(siraKimde);
	}

	// A turn that begins: builders make bricks, soldiers weapons and magic crystals.
	private void uretim(int oyuncu) {
		int[] o = oyuncuOzellikTut[oyuncu];
		// Added straight to the figures, not through degistir, so production never appears in
		// enSonOzellikDegisimi.
		o[1] += o[0];
		o[3] += o[2];
		o[5] += o[4];
	}

	// taraf 0 is the mover, 1 the other player. No figure falls below 0; the change made is recorded.
	private void degistir(int taraf, int ozellik, int miktar) {
		// taraf is relative to the mover, so the same card code works for either player.
		int oyuncu = taraf == 0 ? enSonOynayan : 1 - enSonOynayan;
		int yeni = Math.max(0, oyuncuOzellikTut[oyuncu][ozellik] + miktar);
		// Records the change after clamping: 3 bricks minus 8 records -3. += sums a figure that
		// one card changes twice.
		enSonOzellikDegisimi[taraf][ozellik] += yeni - oyuncuOzellikTut[oyuncu][ozellik];
		oyuncuOzellikTut[oyuncu][ozellik] = yeni;
	}

	// The other wall takes the attack first, the rest hits the castle.
	private void saldir(int miktar) {
		// Attack 6 on a wall of 4 takes 4 from the wall and 2 from the castle; on a wall of 10 the
		// castle loses 0.
		int duvar = Math.min(miktar, oyuncuOzellikTut[1 - enSonOynayan][7]);
		degistir(1, 7, -duvar);
		degistir(1, 6, duvar - miktar);
	}

	private void kartUygula(int kod) {
		switch (kod) {
			case 0: degistir(0, 7, 3); break;
			case 1: degistir(0, 6, 2); break;
			case 2: degistir(0, 7, 6); break;
			case 3: degistir(0, 6, 8); degistir(0, 7, -4); break;
			case 4: degistir(0, 6, 5); break;
			case 5: degistir(0, 0, 1); break;
			case 6: degistir(0, 6, 8); degistir(1, 6, -4); break;
			case 7: degistir(0, 7, 22); break;
			case 8: degistir(0, 6, 20); break;
			case 9: degistir(0, 6, 32); break;
			case 10: degistir(0, 1, 8); break;
			case 11: degistir(0, 5, 8); break;
			case 12: degistir(0, 3, 8); break;
			case 13: degistir(1, 1, -8); break;
			case 14: degistir(1, 5, -8); break;
			case 15: degistir(1, 3, -8); break;
			case 16: degistir(0, 4, 1); break;
			case 17: saldir(25); break;
			case 18: degistir(0, 6, 22); break;
			case 19:
				// The mover gains 1 in every figure and the other player loses 1, builders and
				// castle included.
				for (int i = 0; i < 8; i++) {
					degistir(0, i, 1);
					degistir(1, i, -1);
				}
				break;
			case 20: saldir(2); break;
			case 21: saldir(3); break;
			case 22: saldir(4); break;
			case 23: saldir(6); break;
			case 24: degistir(0, 2, 1); break;
			case 25: saldir(12); break;
			case 26: degistir(1, 1, -4); degistir(1, 3, -4); degistir(1, 5, -4); break;
			case 27:
				for (int i = 1; i <= 5; i += 2) {
					// Read before changing anything; indexes 1, 3 and 5 are bricks, weapons and
					// crystals. Up to 5 of each moves across, fewer if the other player has less.
					int alinan = Math.min(5, oyuncuOzellikTut[1 - enSonOynayan][i]);
					degistir(1, i, -alinan);
					degistir(0, i, alinan);
				}
				break;
			case 28: degistir(1, 6, -10); break;
			case 29: saldir(32); break;
		}
	}
}
