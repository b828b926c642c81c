/*
 * Runs the play screen of a two-sided card game: it draws the state kept in a BeyinBedava
 * instance, turns card taps into moves, and slides each played card from its hand slot to the
 * central pile. onCreate measures the screen, builds the image and view tables, deals through
 * yeniOyun and schedules the first refresh. Each move then passes through butonTikla,
 * yereKartAtAnimasyon and oyuncuKartKonumSifirla, which chain Handler delays to redraw, let the
 * bot answer and restart a finished round. Cards are int codes: the tens digit picks a row of
 * kartImageDizi and the units digit a column. The pixel tables are indexed by ekranDpiTespit, so
 * ekranBoyutTespit must run before any animation or refresh.
 */
package com.zenvero.antwars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class OyunActivity extends BaseActivity {
	/**
	 * Created by tamEkranReklamGoster, which onCreate calls, and made again when a round ends;
	 * displayInterstitial shows it only once it has loaded.
	 */
	private InterstitialAd interstitial;
    private static final String TAG = null;
    /**
     * Each player is started by sesCal with the matching index: 1 to 8 are the s1 to s8 clips, 9
     * is win1 and 10 is fail1.
     */
    MediaPlayer mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9,mp10; //mp3dizi
    /**
     * Holds all game state (hands, pile, turn, attributes, scores, bot move); every drawing and
     * click method here reads or changes it directly.
     */
    BeyinBedava beyin = new BeyinBedava();
    
    /**
     * Read from shared preferences by sesDurum(); when false, sesCal plays nothing.
     */
    boolean sesDurum = true;
    /**
     * Back presses still needed to leave; each card tap resets it to 2, so leaving takes two
     * presses with no tap in between.
     */
    int cikisSayac = 2;
    int reklamSayac = 1;
    
    //dpi img;
    int[][] imgKoordinatDpi = new int[][]
    		   {{300,150,100,0,-75,-200,-325,-450}, //240
    		    {450,300,150,0,-125,-250,-375,-500}, //320
    		    {550,400,220,0,-220,-400,-500,-625}}; //480
    
    /**
     * Both stay -1 until ekranBoyutTespit runs; an ekranDpiTespit of -1 would make every lookup
     * into the density tables fail.
     */
    int ekranDpiTespit = -1, screenHeight = -1;
    
    // 0 bas, 1 bitis, 2 adim
    int[][] kaleDuvarDpi = new int[][] 
    		   {{220,-180,4},
    		    {350,-150,5},
    		    {540,-260,8}};
    int densityDpi = -1;
    
    /**
     * Card face images: row = code / 10 and column = code % 10, so code 27 shows w08.
     */
    int[][] kartImageDizi; 
    /**
     * Layout ids of the eight hand slots, in slot order; imageTanimla turns them into the views of
     * kartImageView.
     */
    int[] kartImageTut;
    
    ImageView[] kartImageView; 	    //imageView     
    ImageView kartYerImageView;     //imageViewKartOrtaAcik
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so the order of these first
        // calls matters.
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.oyun);
        
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        tamEkranReklamGoster();
 
        mp1 = MediaPlayer.create(this, R.raw.s1);
        mp2 = MediaPlayer.create(this, R.raw.s2);
        mp3 = MediaPlayer.create(this, R.raw.s3);
        mp4 = MediaPlayer.create(this, R.raw.s4);
        mp5 = MediaPlayer.create(this, R.raw.s5);
        mp6 = MediaPlayer.create(this, R.raw.s6);
        mp7 = MediaPlayer.create(this, R.raw.s7);
        mp8 = MediaPlayer.create(this, R.raw.s8);
        mp9 = MediaPlayer.create(this, R.raw.win1);
        mp10 = MediaPlayer.create(this, R.raw.fail1);
        
	    // Must run before the first refresh at 100 ms and before any slide, since both index the
	    // density tables with ekranDpiTespit.
	    ekranBoyutTespit();
        
    	Bundle extras = getIntent().getExtras();
    	// Extra "id" 1 turns the bot on and 2 turns it off; any other value leaves the flag as
    	// BeyinBedava set it.
    	if( extras != null ) {
    		int id = getIntent().getIntExtra( "id", 0 );
            if (id == 1) {
               beyin.botOyuncuAktif = true;
            }else if (id == 2) {
                beyin.botOyuncuAktif = false;
            }
    	}
        //imgdizi
        kartImageDizi = new int[][]{
        		{R.drawable.b01,R.drawable.b02,R.drawable.b03,R.drawable.b04,R.drawable.b05,R.drawable.b06,R.drawable.b07,R.drawable.b08,R.drawable.b09,R.drawable.b10},
        		{R.drawable.m01,R.drawable.m02,R.drawable.m03,R.drawable.m04,R.drawable.m05,R.drawable.m06,R.drawable.m07,R.drawable.m08,R.drawable.m09,R.drawable.m10},
        		{R.drawable.w01,R.drawable.w02,R.drawable.w03,R.drawable.w04,R.drawable.w05,R.drawable.w06,R.drawable.w07,R.drawable.w08,R.drawable.w09,R.drawable.w10}};
        //imgtut
        kartImageTut = new int[]{
        		R.id.ImageView_kart00,	//0
        		R.id.ImageView_kart01,	//1
        		R.id.ImageView_kart02,	//2
        		R.id.ImageView_kart03,	//3
        		R.id.ImageView_kart04,	//4
        		R.id.ImageView_kart05,	//5
        		R.id.ImageView_kart06,	//6
        		R.id.ImageView_kart07};	//7
        //imgdeger
        kartImageView = new ImageView[]{
        		null, //0
        		null, //1
        		null, //2
        		null, //3
        		null, //4
        		null, //5
        		null, //6
        		null, //7
        		};
        
        //img nesneleri tanimla
        imageTanimla();
        
        //sesdurumu
        sesDurum();
        
        //kart baslat
	    sesCal(0);
	    // sesCal(0) above matches no clip and plays nothing; yeniOyun then resets, shuffles, deals
	    // and draws the hand and pile.
	    yeniOyun();
	
	    Handler handler2 = new Handler();
		// At 1200 ms: if the bot already picked a card in yeniOyun, its slide starts, and then the
		// stats and listeners are refreshed.
		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				//bekleme sonrasi bot kaart animasyonu baslat.
				botKartAnimasyonGoster();
				imageGoster();
			}
		}, 1200);
	    
	    //buton tikla
	    Handler handler = new Handler();
		// At 100 ms the stats are drawn and the slot listeners attached; without this, no tap is
		// handled until the 1200 ms callback.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageGoster();
			}
		}, 100);    
    }
 
    //Interstitial reklam 
    public void tamEkranReklamGoster(){
	    // Each call makes a new interstitial and starts loading it; displayInterstitial later
	    // shows whichever one is current.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
       // Create ad request.
       AdRequest adRequest = new AdRequest.Builder().build();
       // Begin loading your interstitial.
       interstitial.loadAd(adRequest);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes every back press: the toast appears each time, and only when the counter
        // reaches 0 does the screen open the main menu and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	cikisSayac = cikisSayac - 1;
        	
        	Toast.makeText(getApplicationContext(), "Press click BACK again to exit.", Toast.LENGTH_SHORT).show();
        	
            if (cikisSayac == 0) {
            	Intent intent = new Intent(this, AnaMenuActivity.class);
                startActivity(intent);
            	finish();
            	System.gc();
            }
            return true;
        }
        // Propagate all other key events.
        return super.onKeyDown(keyCode, event);
    }    
    
    /**
     * The order matters: state is reset and the deck shuffled before dealing, and the turn is set
     * before botOyuncu decides whether the bot moves.
     */
    void yeniOyun(){
        
        beyin.degiskenSifirla();
        
        beyin.siraKimdeSifirla();
        
        beyin.kartKaristir();

        beyin.kartDagit();
        
        beyin.siraBelirle();
        
        beyin.skorSifirla();
        
        beyin.botOyuncu();
        
        // Clearing the game-over flag lets card taps and the bot animation work again.
        beyin.oyunSonaErdimiKontrolEt = false;
        
        //kart oyuncu göster.
        oyuncuKartGoster();
        //kart yer göster.
        yerKartGoster();
    }
    
    void botKartAnimasyonGoster(){
    	// botHangiKartiOynadi is the hand slot the bot chose, or -1 for none; nothing is animated
    	// after the game has ended.
    	if (beyin.botHangiKartiOynadi != -1 && beyin.oyunSonaErdimiKontrolEt == false) {
	        Handler handler1 = new Handler();
			// After 200 ms the bot's card slides as player 1, so its animation end redraws the
			// stats and does not start another bot move.
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {
					//bot kart animasyonu baslat.
			    	yereKartAtAnimasyon(beyin.botHangiKartiOynadi,1);
			    	//beklet ve yer kart göster.
			        Handler handler2 = new Handler();
			        handler2.postDelayed(new Runnable() {
			            @Override
			            public void run() {
			            	// Runs 100 ms into the 1000 ms slide, putting the face of the pile's
			            	// top card on the bot's moving slot, because the bot's hand is drawn
			            	// face down. An empty pile (-1) is skipped.
			            	if (beyin.yerdekiSonKartTespitEt() >= 0) {
			            		
			            	    int degerX = ((beyin.yerdekiKartlarDizi[beyin.yerdekiSonKartTespitEt()]
                                                    - beyin.yerdekiKartlarDizi[beyin.yerdekiSonKartTespitEt()] % 10) / 10);
			            	    int degerY = (beyin.yerdekiKartlarDizi[beyin.yerdekiSonKartTespitEt()] % 10);

			            		if (degerX >= 0 && degerY >= 0) {
                                    int kartImageGeciciTut = kartImageDizi[degerX][degerY];
			            			try {
                						 // A failure here is only printed; the bot slot is still
                						 // cleared below.
                						 kartImageView[beyin.botHangiKartiOynadi].setImageResource(kartImageGeciciTut);
                					} catch (Throwable e) {
                						e.printStackTrace();
                					}	
			            		}
			            	}
			    			// Resetting to -1 keeps a later call from sliding the same slot again.
			    			beyin.botHangiKartiOynadi = -1;
			            }
			        }, 100);
				}
			}, 200);   
    	}
    }
    
    /**
     * Redraws the whole status panel from beyin: scores, the eight attributes of each side, turn
     * colours, castle and wall heights, and the flashing change labels with their sounds.
     */
    void imageGoster2(){
    	System.gc();
    	//skor
    	TextView solKarinca = (TextView)findViewById(R.id.TextView_SolKarinca);
    	solKarinca.setText(Integer.toString(beyin.skor[0]));
    	
    	TextView sagKarinca = (TextView)findViewById(R.id.TextView_SagKarinca);
    	sagKarinca.setText(Integer.toString(beyin.skor[1]));
    	
    	TextView solBuilders = (TextView)findViewById(R.id.TextView_SolBuilders);
    	// Columns 0 to 7 of oyuncuOzellikTut are builders, bricks, soldiers, weapons, magic,
    	// crystals, castle and wall; row 0 is the left side and row 1 the right side.
    	solBuilders.setText(Integer.toString(beyin.oyuncuOzellikTut[0][0]));
    	
    	TextView sagBuilders = (TextView)findViewById(R.id.TextView_SagBuilders);
    	sagBuilders.setText(Integer.toString(beyin.oyuncuOzellikTut[1][0]));
    	
    	TextView solBricks = (TextView)findViewById(R.id.TextView_SolBricks);
    	solBricks.setText(Integer.toString(beyin.oyuncuOzellikTut[0][1]));
    	
    	TextView sagBricks = (TextView)findViewById(R.id.TextView_SagBricks);
    	sagBricks.setText(Integer.toString(beyin.oyuncuOzellikTut[1][1]));
    	
    	TextView solSoldiers = (TextView)findViewById(R.id.TextView_SolSoldiers);
    	solSoldiers.setText(Integer.toString(beyin.oyuncuOzellikTut[0][2]));
    	
    	TextView sagSoldiers = (TextView)findViewById(R.id.TextView_SagSoldiers);
    	sagSoldiers.setText(Integer.toString(beyin.oyuncuOzellikTut[1][2]));
    	
    	TextView solWeapons = (TextView)findViewById(R.id.TextView_SolWeapons);
    	solWeapons.setText(Integer.toString(beyin.oyuncuOzellikTut[0][3]));
    	
    	TextView sagWeapons = (TextView)findViewById(R.id.TextView_SagWeapons);
    	sagWeapons.setText(Integer.toString(beyin.oyuncuOzellikTut[1][3]));
    	
    	TextView solMagic = (TextView)findViewById(R.id.TextView_SolMagic);
    	solMagic.setText(Integer.toString(beyin.oyuncuOzellikTut[0][4]));
    	    	
    	TextView sagMagic = (TextView)findViewById(R.id.TextView_SagMagic);
    	sagMagic.setText(Integer.toString(beyin.oyuncuOzellikTut[1][4]));
    	    	
    	TextView solCrystals = (TextView)findViewById(R.id.TextView_SolCrystals);
    	solCrystals.setText(Integer.toString(beyin.oyuncuOzellikTut[0][5]));
    	
    	TextView sagCrystals = (TextView)findViewById(R.id.TextView_SagCrystals);
    	sagCrystals.setText(Integer.toString(beyin.oyuncuOzellikTut[1][5]));
    	    	
    	TextView solKaleK = (TextView)findViewById(R.id.TextView_SolKaleK);
    	solKaleK.setText(Integer.toString(beyin.oyuncuOzellikTut[0][6]));
    	    	
    	TextView sagKaleK = (TextView)findViewById(R.id.TextView_SagKaleK);
    	sagKaleK.setText(Integer.toString(beyin.oyuncuOzellikTut[1][6]));
    	    	
    	TextView solDuvarK = (TextView)findViewById(R.id.TextView_SolDuvarK);
    	solDuvarK.setText(Integer.toString(beyin.oyuncuOzellikTut[0][7]));
    	
    	TextView sagDuvarK = (TextView)findViewById(R.id.TextView_SagDuvarK);
    	sagDuvarK.setText(Integer.toString(beyin.oyuncuOzellikTut[1][7]));
    	    	
    	//linearlayout
    	LinearLayout linearLayoutSolBasari = (LinearLayout) findViewById(R.id.LinearLayout_solBasari);
    	LinearLayout linearLayoutSagBasari = (LinearLayout) findViewById(R.id.LinearLayout_sagBasari);
    	
    	// Turn 0 paints the left panel green and the right one dark; any other turn paints the
    	// right green and the left red.
    	if (beyin.siraKimde == 0) {
        	linearLayoutSolBasari.setBackgroundColor(Color.parseColor("#21d253"));
        	linearLayoutSagBasari.setBackgroundColor(Color.parseColor("#111111"));
    	}else {
    		linearLayoutSagBasari.setBackgroundColor(Color.parseColor("#21d253"));
    		linearLayoutSolBasari.setBackgroundColor(Color.parseColor("#d02d1c"));	
    	}
    	
    	//////kale & duvar
    	ImageView imageSolKale = (ImageView) this.findViewById(R.id.ImageView_solKale);
    	ImageView imageSagKale = (ImageView) this.findViewById(R.id.ImageView_sagKale);
    	ImageView imageSolDuvar = (ImageView) this.findViewById(R.id.ImageView_solDuvar);
    	ImageView imageSagDuvar = (ImageView) this.findViewById(R.id.ImageView_sagDuvar);
    	
    	//baslangic konumu
    	int sayac = 0;
    	// Walks pixel offsets from start to end by step, where sayac counts the steps; an
    	// attribute equal to sayac gets that offset as top padding. Each row gives 101 steps, 0 to
    	// 100: on the 240 row, castle 10 gives 220 - 10*4 = 180 px. Values above 100 match no
    	// step, so that image keeps its previous padding.
    	for (int i = kaleDuvarDpi[ekranDpiTespit][0]; i >= kaleDuvarDpi[ekranDpiTespit][1]; i -= kaleDuvarDpi[ekranDpiTespit][2]) {
    	    
    		if (beyin.oyuncuOzellikTut[0][6] == sayac) {
    	    	imageSolKale.setPadding(0,i, 0, 0);
    	    }
    		if (beyin.oyuncuOzellikTut[1][6] == sayac) {
    	    	imageSagKale.setPadding(0,i, 0, 0);
    	    }
    	    if (beyin.oyuncuOzellikTut[0][7] == sayac) {
    	    	imageSolDuvar.setPadding(0,i, 0, 0);
    	    }
    	    if (beyin.oyuncuOzellikTut[1][7] == sayac) {
    	    	imageSagDuvar.setPadding(0,i, 0, 0);
    	    }
    	    sayac += 1;
    	}   	
    	
    	// Shows the measured density value on screen.
    	TextView deneme = (TextView)findViewById(R.id.TextView_Deneme);
    	deneme.setText(Integer.toString(densityDpi));
    	
    	///skor artilar.
    	TextView solKarincaArtma = (TextView)findViewById(R.id.TextView_SolKarincaArtma);
    	TextView sagKarincaArtma = (TextView)findViewById(R.id.TextView_SagKarincaArtma);
	    // -1 means no score was won; 0 flashes the left label and any other value the right one. A
	    // 500 ms fade repeated 3 times plays 4 times, 2 s in all.
	    if (beyin.skorKazanmaTut != -1) {
		    if (beyin.skorKazanmaTut == 0) { // oyuncu0
		    	Animation anim = new AlphaAnimation(0.0f, 1.0f);
		    	anim.setDuration(500); 
		    	anim.setRepeatCount(3);	     
	    		solKarincaArtma.startAnimation(anim);
		    }else { // oyuncu 1
		    	Animation anim = new AlphaAnimation(0.0f, 1.0f);
		    	anim.setDuration(500); 
		    	anim.setRepeatCount(3);
	    		sagKarincaArtma.startAnimation(anim);
		    }
	    }
    	
    	// Layout ids of the change labels: row 0 the left side and row 1 the right, columns in the
    	// same attribute order as oyuncuOzellikTut.
    	int[][] ozellikArtmaDizi = new int[][]{
    			{
    			    R.id.TextView_SolBuildersArtma,
    			    R.id.TextView_SolBricksArtma,
    			    R.id.TextView_SolSoldiersArtma,
    			    R.id.TextView_SolWeaponsArtma,
    			    R.id.TextView_SolMagicArtma,
    			    R.id.TextView_SolCrystalsArtma,
    			    R.id.TextView_SolKaleKArtma,
    			    R.id.TextView_SolDuvarKArtma
    			},{
    				R.id.TextView_SagBuildersArtma,
    				R.id.TextView_SagBricksArtma,
    				R.id.TextView_SagSoldiersArtma,
    				R.id.TextView_SagWeaponsArtma,
    				R.id.TextView_SagMagicArtma,
    				R.id.TextView_SagCrystalsArtma,
    				R.id.TextView_SagKaleKArtma,
    				R.id.TextView_SagDuvarKArtma
    			}};

    	TextView[][] textViewArtmaDiziTut = new TextView[][]{
    			{
    				null,//solBuildersArtma
    				null,//solBricksArtma
    				null,//solSoldiersArtma
    				null,//solWeaponsArtma
    				null,//solMagicArtma
    				null,//solCrystalsArtma
    				null,//solKaleKArtma
    				null //solDuvarKArtma
    			},{
    				null, //sagBuildersArtma
    				null, //sagBricksArtma
    				null, //sagSoldiersArtma
    				null, //sagWeaponsArtma
    				null, //sagMagicArtma
    				null, //sagCrystalsArtma
    				null, //sagKaleKArtma
    				null //sagDuvarKArtma
    		}};
    	
	   	
    	
    	for (int i = 0; i < 2; i++) {
	    	
    		for (int j = 0; j < 8; j++) {
    			
    			 int iDeger = i;
    			 
    			 // When enSonOynayan is 1 the two rows are swapped, so the changes in row 0 of
    			 // enSonOzellikDegisimi are written to the right-hand labels and row 1 to the
    			 // left-hand ones.
    			 if (beyin.enSonOynayan == 1)  { // iki oyuncuyu degistir.
    				 if (i == 0) { iDeger = 1; }
    				 if (i == 1) { iDeger = 0; }
    			 }
    			 
    			textViewArtmaDiziTut[iDeger][j] = ((TextView)findViewById(ozellikArtmaDizi[i][j]));
    		}
    	}

    	
    	// For each player, every changed attribute gets a signed label and a flash, but only the
    	// first change in column order picks the one sound for that player.
    	for (int i = 0; i < 2; i++) {
    		
    		boolean sesCalindimi = false;

    		//oyuncuye ait loop devam ediyor.
    		for (int j = 0; j < 8; j++) { //yeni artan kartlardan loop
        		if (beyin.enSonOzellikDegisimi[i][j] > 0) {
        			textViewArtmaDiziTut[i][j].setText("+" + Integer.toString(beyin.enSonOzellikDegisimi[i][j]));
        			
        			//!0 krc
        			//!2 sold
        			//!4 magic
        			
        			if (j == 0 || j == 2 || j == 4) {
        	    		if (sesCalindimi == false) {
        		    		sesCal(2); sesCalindimi = true;
        				}
        			}else {
        				if (j == 6 || j == 7) {
        					if (beyin.enSonOzellikDegisimi[i][6] + beyin.enSonOzellikDegisimi[i][7] >= 20) {
        						if (sesCalindimi == false) {
        				    		sesCal(7); sesCalindimi = true;
        						}
        					}else {
        						if (sesCalindimi == false) {
        				    		sesCal(8); sesCalindimi = true;
        						}
        					}
        				}else {
        		    		if (sesCalindimi == false) {
        			    		sesCal(3); sesCalindimi = true;
        					}
        				}
        			}
        			  
    		    	Animation anim = new AlphaAnimation(0.0f, 1.0f);
    		    	anim.setDuration(500); 
    		    	anim.setRepeatCount(3);
    	    		textViewArtmaDiziTut[i][j].startAnimation(anim);
        		}else if (beyin.enSonOzellikDegisimi[i][j] < 0) { //eksiye dusme var mi. ozellik.
        			textViewArtmaDiziTut[i][j].setText(Integer.toString(beyin.enSonOzellikDegisimi[i][j]));

        			//!0 krc
        			//!2 sold
        			//!4 magic
        			
        			if (j == 0 || j == 2 || j == 4) {
        	    		if (sesCalindimi == false) {
        		    		sesCal(4); sesCalindimi = true;
        				}
        			}else {
        				if (beyin.enSonOzellikDegisimi[i][6] + beyin.enSonOzellikDegisimi[i][7] >= -19) { // yildiri dusus ses
        		    		if (sesCalindimi == false) {
        			    		sesCal(5); sesCalindimi = true;
        					}
        				}else { //sinir asilip dusme sesi
        					 if (beyin.enSonOzellikDegisimi[i][6] + beyin.enSonOzellikDegisimi[i][7] <= -20) {
        			    		if (sesCalindimi == false) {
        				    		sesCal(6); sesCalindimi = true;
        						}
        					 }
        				}
        			}
        			
    		    	Animation anim = new AlphaAnimation(0.0f, 1.0f);
    		    	anim.setDuration(500); 
    		    	anim.setRepeatCount(3);
    	    		textViewArtmaDiziTut[i][j].startAnimation(anim);
        		}
    		}
    	}
    }
    
    /**
     * Every refresh also re-attaches the click listeners, so the two always run together.
     */
    void imageGoster(){
    	imageGoster2();
    	
    	butonTikla();
    }
    
    void imageTanimla() {
        // Relies on kartImageTut holding exactly eight ids, matching the fixed loop bound.
        for (int i = 0; i < 8; i++) {
        	kartImageView[i] = (ImageView)findViewById(kartImageTut[i]);
		}
        kartYerImageView = (ImageView)findViewById(R.id.ImageView_kartOrtaAcik);
    }
    
    void butonTikla(){
    
		// Listeners are set only for a human turn: always in two-player mode, and only on turn 0
		// with the bot on. A View keeps a single click listener, so each call replaces the old
		// ones; during the bot's turn the old listeners stay, and the siraKimde check inside
		// blocks them.
		if ((beyin.botOyuncuAktif == true && beyin.siraKimde == 0) || beyin.botOyuncuAktif == false) {
	    	//buton tikla yeni setOnClickListener().
		    for (int i = 0; i < 8; i++) {
		    	final int iDeger = i;
		    	kartImageView[i].setOnClickListener(new OnClickListener() {
		    	    @Override
		    	    public void onClick(View view) {
		    	    	
		    	    	//oyun bitmediyse.
		    	    	if (beyin.oyunSonaErdimiKontrolEt == false) {

		    	    		// Any tap while the game runs restarts the two-press count for
		    	    		// leaving.
		    	    		cikisSayac = 2;
		    	    		
		    	    		if (beyin.botOyuncuAktif) {// eger bot acik ise ve
		    	    			if (beyin.siraKimde == 0) {
				    	    		// butonTiklandimi allows one card per turn;
				    	    		// oyuncuKartKonumSifirla clears it once the slot is back in
				    	    		// place on a human turn.
				    	    		if (!beyin.butonTiklandimi) {
			    	    		        if (beyin.kartOynanabilirmi(0,iDeger)) {	//oyuncuKart oynanabilirmi.
			    	    			    	// kartDagit is called before the play or discard in
			    	    			    	// both branches; a card that can't be played is
			    	    			    	// discarded from the same slot and slides the same
			    	    			    	// way.
			    	    			    	beyin.kartDagit();
			    	    		    		beyin.kartOyna(0,iDeger);	
			    	    		    		yereKartAtAnimasyon(iDeger,0);
			    		    			}else {						   //oynanabilir degilse.
			    	    			    	beyin.kartDagit();
			    	    		    		beyin.kartDiscardEt(beyin.siraKimde,iDeger);
			    	    		    		yereKartAtAnimasyon(iDeger,0);
			    	    				}
				    	    		beyin.butonTiklandimi = true;
				    	    		}	
		    	    			}
	    			    	}else { //bot kapali ise.
	    			  	    		if (!beyin.butonTiklandimi) {
			    	    		        // In two-player mode the player whose turn it is acts, but
			    	    		        // the slide always passes player 0, so the end of the
			    	    		        // slide skips the bot steps.
			    	    		        if (beyin.kartOynanabilirmi(beyin.siraKimde,iDeger)) {	//oyuncuKart oynanabilirmi.
			    	    			    	beyin.kartDagit();
			    	    		    		beyin.kartOyna(beyin.siraKimde,iDeger);	
			    	    		    		yereKartAtAnimasyon(iDeger,0);
			    		    			}else {						   //oynanabilir degilse.
			    	    			    	beyin.kartDagit();
			    	    			    	beyin.kartDiscardEt(beyin.siraKimde,iDeger);
			    	    		    		yereKartAtAnimasyon(iDeger,0);
			    	    				}
				    	    		beyin.butonTiklandimi = true;
				    	    		}	
	    			    	}
		    	        }
		    	    }
		    	});
		    }
		}
    }
    
    /**
     * Index 1 to 10 starts the matching player; 0 and any other value do nothing, as does a muted
     * state. MediaPlayer.create gives null when a clip can't be made, which is only logged here.
     */
    public void sesCal(int hangiSes){
    	if (sesDurum) {
            if (hangiSes == 1) {                
                if (mp1 == null) {
                    Log.v(TAG, "Create() on MediaPlayer failed.");
                } else {
                    mp1.start();
                }
               }else if (hangiSes==2) {
                    if (mp2 == null) {
                        Log.v(TAG, "Create() on MediaPlayer failed.");
                    } else {
                        mp2.start();
                    }                   	
               }else if (hangiSes==3) {
                   if (mp3 == null) {
                       Log.v(TAG, "Create() on MediaPlayer failed.");
                   } else {
                       mp3.start();
                   }                   	
                  }else if (hangiSes==4) {
                      if (mp4 == null) {
                          Log.v(TAG, "Create() on MediaPlayer failed.");
                      } else {
                          mp4.start();
                      }                   	
                    }else if (hangiSes==5) {
                         if (mp5 == null) {
                             Log.v(TAG, "Create() on MediaPlayer failed.");
                         } else {
                             mp5.start();
                         }                   	
                  	}else if (hangiSes==6) {
                         if (mp6 == null) {
                             Log.v(TAG, "Create() on MediaPlayer failed.");
                         } else {
                             mp6.start();
                         }                   	
                    }else if (hangiSes==7) {
                        if (mp7 == null) {
                            Log.v(TAG, "Create() on MediaPlayer failed.");
                        } else {
                            mp7.start();
                        }                   	
                    }else if (hangiSes==8) {
                        if (mp8 == null) {
                            Log.v(TAG, "Create() on MediaPlayer failed.");
                        } else {
                            mp8.start();
                        }                           	
                    }else if (hangiSes==9) {
                        if (mp9 == null) {
                            Log.v(TAG, "Create() on MediaPlayer failed.");
                        } else {
                            mp9.start();
                        }                           	
                    }else if (hangiSes==10) {
                        if (mp10 == null) {
                            Log.v(TAG, "Create() on MediaPlayer failed.");
                        } else {
                            mp10.start();
                        }                           	
                    }
    	}
    }
    
    public void sesDurum(){
    	// The flag is stored under "sesdurum" in the app's private preferences and defaults to
    	// true when never saved.
    	SharedPreferences sharedPref = getSharedPreferences("com.zenvero.antwars", MODE_PRIVATE);
        sesDurum = sharedPref.getBoolean("sesdurum", true);
    }
    
    public void yerKartGoster(){
		// The pile is filled from index 0 and ends at the first -1; the entry before that -1 is
		// the top card. An empty pile shows kartonu, and a pile with no -1 in its first 90 entries
		// leaves the image unchanged.
		for (int i = 0; i < 90; i++) {
			if (beyin.yerdekiKartlarDizi[i] == -1) {
				if (i > 0) {
					kartYerImageView.setImageResource(kartImageDizi[((beyin.yerdekiKartlarDizi[i-1] - beyin.yerdekiKartlarDizi[i-1] % 10) / 10)][(beyin.yerdekiKartlarDizi[i-1] % 10)]);
				}else {
					kartYerImageView.setImageResource(R.drawable.kartonu); //eger hic kart baslandiysa.	
				}
				break;
			}
		}  	
		
		ImageView imageOrtaAcikKart = (ImageView)findViewById(R.id.ImageView_kartOrtaAcik);

		
		// A gray multiply tint marks the top card as discarded when discardTut is set, and any
		// other state clears the tint; this is the same view as kartYerImageView.
		if (beyin.discardTut != -1) {
			imageOrtaAcikKart.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
		}else {
			imageOrtaAcikKart.setColorFilter(Color.TRANSPARENT);
		}
    }
	
	/**
	 * On turn 0 the faces of hand 0 are shown. On turn 1 with the bot on, hand 1 appears as card
	 * backs with the tint cleared; without the bot its faces are shown. Empty slots (-1) get a
	 * transparent card.
	 */
	void oyuncuKartGoster(){
		//kartlar gözüksün.
		for (int i = 0; i < 8; i++) {
			if (beyin.siraKimde == 0) {
				if (beyin.oyuncuKart[0][i] != -1) {
					 kartImageView[i].setImageResource(kartImageDizi[((beyin.oyuncuKart[0][i] - beyin.oyuncuKart[0][i] % 10) / 10)][(beyin.oyuncuKart[0][i] % 10)]);
					}else {
					 kartImageView[i].setImageResource(R.drawable.transparentkart);
					}						
			}else {
				if (beyin.botOyuncuAktif) {//diger oyuncu bottan ise.
					if (beyin.oyuncuKart[1][i] != -1) {
						 kartImageView[i].setImageResource(R.drawable.kartarkasi);
					}else {
						 kartImageView[i].setImageResource(R.drawable.transparentkart);
					}
					 kartImageView[i].setColorFilter(Color.TRANSPARENT);
				}else {
					if (beyin.oyuncuKart[1][i] != -1) {
						 kartImageView[i].setImageResource(kartImageDizi[((beyin.oyuncuKart[1][i] - beyin.oyuncuKart[1][i] % 10) / 10)][(beyin.oyuncuKart[1][i] % 10)]);
						}else {
						 kartImageView[i].setImageResource(R.drawable.transparentkart);
						}						
				}
			}
		}
		//kartlar oynanabilirmi.
		for (int i = 0; i < 8; i++) {
			// Only a human player's hand is tinted: cards that kartOynanabilirmi rejects are
			// grayed and the rest cleared.
			if (beyin.siraKimde == 0 || beyin.botOyuncuAktif == false) { //sira sahibi olan oyuncu ise.
				if (beyin.kartOynanabilirmi(beyin.siraKimde,i) == false) {
					kartImageView[i].setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
				}else {
					kartImageView[i].setColorFilter(Color.TRANSPARENT);
				}
			}
		}
	}
    
	/**
	 * Replaces the slide's kept end position with a 250 ms zero move that is also kept, which puts
	 * the slot back in its layout place. When that ends, it re-enables taps and checks for the end
	 * of the round.
	 */
	public void oyuncuKartKonumSifirla(final int hangiKart, final int hangiOyuncu){
		
		if (hangiOyuncu >= 0 && hangiKart >= 0) {
			TranslateAnimation anim = new TranslateAnimation( 0, 0, 0, 0 );
		    anim.setDuration(250);
		    anim.setFillAfter( true ); 
		    anim.setAnimationListener(new AnimationListener()
		    {
		        @Override
		        public void onAnimationStart(Animation animation) {
		        }

		        @Override
		        public void onAnimationRepeat(Animation animation) {
		        }
		        @Override
		        public void onAnimationEnd(Animation animation) {	
		        	//bekleme sonrasi buton enable.
		        	if (beyin.siraKimde == 0 || beyin.botOyuncuAktif == false) {
		        		beyin.butonTiklandimi = false;
		        	}
		        	
		            // When the round is over: a new ad is loaded and shown after 1 s plus 2 to 4 s
		            // (nextInt(3) gives 0 to 2, plus 2), the flag stops taps and bot moves, and
		            // the winner is announced.
		            if (beyin.oyunBittimi(true) == true) 
		            {
		            	tamEkranReklamGoster();
		            	reklamSayac++;
		    			Handler handler = new Handler();
		    			handler.postDelayed(new Runnable() {
		    				@Override
		    				public void run() {
		    			    		Random randomGenerator = new Random(); // Construct a new Random number generator
		    			    		int rastgeleZaman = randomGenerator.nextInt(3);
		    			    		rastgeleZaman = rastgeleZaman + 2;
			    					Handler handler2 = new Handler();
			    			        handler2.postDelayed(new Runnable() {
			    			            @Override
			    			            public void run() {
		    								displayInterstitial();
			    			            }
			    			        }, rastgeleZaman * 1000);
		    				}
		    			}, 1000);
		            	
		            	//oyun bitti true yap.
		        		beyin.oyunSonaErdimiKontrolEt = true;
		        		
		        		//kazanan toast goster.
		            	if (beyin.enSonKazanan != 0) {
		            		
		            		String winString = "";
		            		
		            		// enSonKazanan 2 announces red with sound 9; any other nonzero value
		            		// announces black, with sound 10 against the bot and 9 in two-player
		            		// mode. Resetting it to 0 keeps the toast from repeating.
		            		if (beyin.enSonKazanan == 2) {
		            			winString = "Red Ants Win.";
		            			sesCal(9);
		            		}else {
		            			winString = "Black Ants Win.";

		    		            if (beyin.botOyuncuAktif) {
		    		            	sesCal(10);
		    		            }else {
		    		            	sesCal(9);
		    		            }		            		
		            		}
		            		Toast.makeText(getApplicationContext(), winString, Toast.LENGTH_LONG).show();
		            		
		            		beyin.enSonKazanan = 0;
		            	}
		            	
		            	//oyun tekrar baslat.
		            	Handler handler1 = new Handler();
		            	// Restarts in stages: at 2 s state is reset and the deck reshuffled; 1 s
		            	// later turn and hands are set up and drawn and the bot may move; 1.2 s
		            	// after that its slide and a full refresh run.
		            	handler1.postDelayed(new Runnable() {
		            		@Override
		            		public void run() {
		            			
		            			beyin.degiskenSifirla();
		            			
				            	//kart tekrar karistir.
		            			beyin.kartKaristir();
				            	
				            	Handler handler2 = new Handler();
						        handler2.postDelayed(new Runnable() {
						            @Override
						            public void run() {
						            	
					            		beyin.siraKimdeSifirla();    
					            		beyin.siraBelirle();
					                    //oyun bitmedi yap.
					            		beyin.oyunSonaErdimiKontrolEt = false;
					            		//oyuncu kartlari göster.
					                    oyuncuKartGoster();
					                    //yerdeki kart göster.
					                    yerKartGoster();   
                                        beyin.botOyuncu();                       
                                        Handler handler3 = new Handler();
                                        handler3.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //bekleme sonrasi bot kaart animasyonu baslat.
                                                botKartAnimasyonGoster();
                                                imageGoster();
                                            }
                                        }, 1200);
						            }
						        }, 1000);
		            		}
		            	}, 2000);
		            }
				}
			});
			kartImageView[hangiKart].startAnimation(anim);
		}
    }
	
	/**
	 * Slides the slot by its table offset to the right or left and upward by a third of the screen
	 * height, over 1000 ms, and keeps it there; on a 1920 px screen it rises 640 px.
	 */
	public void yereKartAtAnimasyon(final int hangiKart, final int hangiOyuncu){

		if (hangiKart >= 0 && hangiOyuncu >= 0) {

			TranslateAnimation anim = new TranslateAnimation(
					0, imgKoordinatDpi[ekranDpiTespit][hangiKart], //yatay hedef konumu.
					0, -screenHeight / 3); //dikey hedef konumu
	    	anim.setDuration(1000);

			anim.setFillAfter(true);
			anim.setAnimationListener(new AnimationListener() {
				   @Override
				   public void onAnimationStart(Animation animation)
				   {
					    // A human move (or any move in two-player mode) redraws the stats at the
					    // start; a bot move waits until 500 ms after its slide ends.
					    sesCal(1); //kart oynama sesi
					    //bot animasyonunda imageGoster() cagirma.
					    if (!beyin.botOyuncuAktif || hangiOyuncu == 0) {
					    	imageGoster();
					    }					    
				   }
				   @Override
				   public void onAnimationRepeat(Animation animation){}

				   @Override
				   public void onAnimationEnd(Animation animation)
				   {
					   // At the end the pile shows its new top card and the slot is blanked, so
					   // hiding the slot in the 100 ms bot step above is only brief.
					   yerKartGoster(); // bir onceki kart.
					   kartImageView[hangiKart].setImageResource(R.drawable.transparentkart);
					   
					   //bekleme sonrasi sıfırla.
					   Handler handler = new Handler();
				   		// After 500 ms the slot returns to place and the hand is redrawn, so
				   		// played or discarded cards disappear and tints follow the new turn.
				   		handler.postDelayed(new Runnable() {
				   			@Override
				   			public void run() {
				   				oyuncuKartKonumSifirla(hangiKart,hangiOyuncu);
				   				//yeniden resim cagir & deiscard icin.
							    oyuncuKartGoster();   
							    if ((beyin.botOyuncuAktif && hangiOyuncu == 1) || beyin.botOyuncuAktif == false) {
									imageGoster();   
							    }
				   			}
				   		}, 500);
				   		
				   		Handler handler3 = new Handler();
				   		// After a human move against the bot, botOyuncu picks a reply at 500 ms
				   		// and the bot slide starts 1200 + 200 ms later, about 2.9 s after the
				   		// human's slide began.
				   		handler3.postDelayed(new Runnable() {
				   			@Override
				   			public void run() {
						   		if (beyin.botOyuncuAktif && hangiOyuncu == 0) {
							   		beyin.botOyuncu(); //oyuncudan sonra.
								}
				   			
						   		Handler handler2 = new Handler();
						   		handler2.postDelayed(new Runnable() {
						   			@Override
						   			public void run() {
									   	if (beyin.botOyuncuAktif && hangiOyuncu == 0) {
								   			imageGoster(); //oyuncudan sonra img animasyon.
                                            botKartAnimasyonGoster();
									   	}
						   			}
						   		}, 1200);				   			}
				   		}, 500);
				   		
				   }
		 });
			kartImageView[hangiKart].startAnimation(anim);
		}
    }
    
    public void ekranBoyutTespit() {
		//yükseklik.
	    DisplayMetrics displayMetrics = new DisplayMetrics();
		// heightPixels from the default display gives the screen height used for the vertical
		// slide distance.
		WindowManager wm  = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
	    
	    //bilimsel dpi degeri.
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    // density times 160 gives the density value: at most 240 picks row 0, 480 or more row 2,
	    // anything else row 1; density 2.0 gives 320 and row 1.
	    densityDpi =  (int)(metrics.density * 160f); 
	    
	    if (densityDpi <= 240) { //normal ekran boyutu
	    	ekranDpiTespit = 0;
	    }else {
		    if (densityDpi >= 480) { //hd ekran.	
		    	ekranDpiTespit = 2;
		    }else { // dogal degerin üzerinde,altinda olanlar. 320 ye göre ayarlanacak.
		    	ekranDpiTespit = 1;
		    }
	    }
    }
    
    @Override
    public void onStart() {
       super.onStart();
       // Reports the start and stop of this screen to the analytics tracker in step with the
       // lifecycle.
       EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
       super.onStop();
       EasyTracker.getInstance(this).activityStop(this);
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       // Frees the ten sound players made in onCreate. They are set to null, so the game's
       // timers that still run after this play nothing through sesCal.
       for (MediaPlayer mp : new MediaPlayer[]{mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9,mp10}) {
          if (mp != null) {
             mp.release();
          }
       }
       mp1 = mp2 = mp3 = mp4 = mp5 = mp6 = mp7 = mp8 = mp9 = mp10 = null;
    }
    
    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
      // The interstitial is created in onCreate, so it is set here; an ad that hasn't finished
      // loading is skipped, not queued.
      if (interstitial.isLoaded()) {
        interstitial.show();
      }
    }
}
