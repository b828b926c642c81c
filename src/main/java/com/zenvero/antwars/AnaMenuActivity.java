/*
 * Main menu screen that turns image taps into navigation and a sound on/off setting. The CPU and
 * two-player buttons both open OyunActivity with an integer "id" extra, the about button opens
 * HakkindaActivity, and each of these closes the menu afterwards. The sound setting lives in the
 * app's private SharedPreferences under "sesdurum"; sesDurumGoster loads it into sesDurum and
 * shows the matching icon, and sesAcKapat flips and saves it. Analytics tracking is started and
 * stopped along with the activity's visible lifetime.
 */
package com.zenvero.antwars;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

public class AnaMenuActivity extends BaseActivity {
	/**
	 * Copy of the stored "sesdurum" flag, reloaded by each sesDurumGoster call; true means the
	 * sound-on icon is shown.
	 */
	boolean sesDurum = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ana_menu);
		ImageView playCpu = (ImageView)findViewById(R.id.ImageView_playCpu);
		playCpu.setOnClickListener
		(new OnClickListener() {
		        public void onClick(View v) {
		          Intent intent = new Intent(AnaMenuActivity.this, OyunActivity.class);
		          intent.putExtra("id", 1);
		          startActivity(intent);
		          // Closing the menu keeps it off the back stack beneath the screen just opened.
		          finish();
		        }
		});
		ImageView playVs = (ImageView)findViewById(R.id.ImageView_play2Player);
		playVs.setOnClickListener
		(new OnClickListener() {
		        public void onClick(View v) {
		          Intent intent = new Intent(AnaMenuActivity.this, OyunActivity.class);
		          intent.putExtra("id", 2);
		          startActivity(intent);
		          finish();
		        }
		});	
		ImageView hakkindaImage = (ImageView)findViewById(R.id.ImageView_about);
		hakkindaImage.setOnClickListener
		(new OnClickListener() {
		        public void onClick(View v) {
		          Intent intent = new Intent(AnaMenuActivity.this, HakkindaActivity.class);
		          startActivity(intent);
		          finish();
		          System.gc();
		        }
		});	
		// Sets the icons to the saved state before their listeners are attached.
		sesDurumGoster();
		// Both sound icons call sesAcKapat, but an INVISIBLE view receives no touches, so only the
		// icon currently shown responds.
		ImageView sesImage = (ImageView)findViewById(R.id.ImageView_sound);
		sesImage.setOnClickListener
		(new OnClickListener() {
		        public void onClick(View v) {
		        	sesAcKapat();
		        }
		});	
		 ImageView sesKapaliImage = (ImageView)findViewById(R.id.ImageView_soundOff);
		 sesKapaliImage.setOnClickListener
		    (new OnClickListener() {
		                public void onClick(View v) {
		                	sesAcKapat();
		                }
		    });  
		 ImageView cikis = (ImageView)findViewById(R.id.ImageView_exit);
		 cikis.setOnClickListener
		 (new OnClickListener() {
		        	public void onClick(View v) {
		        		System.gc();
		        		finish();
		        	}
			});  
	}
	public void sesDurumGoster(){
		SharedPreferences ayarlar = getSharedPreferences("com.zenvero.antwars", MODE_PRIVATE);
		sesDurum = ayarlar.getBoolean("sesdurum", true);
		 ImageView sesDurumImage = (ImageView)findViewById(R.id.ImageView_sound);
			 ImageView sesDurumKapaliImage = (ImageView)findViewById(R.id.ImageView_soundOff);
			 if(sesDurum){
				 sesDurumImage.setVisibility(View.VISIBLE); 
				 sesDurumKapaliImage.setVisibility(View.INVISIBLE);
			 }
			 else{
				 sesDurumImage.setVisibility(View.INVISIBLE); 
				 sesDurumKapaliImage.setVisibility(View.VISIBLE); 
			 }		 	
	}
	public void sesAcKapat(){ 	
	    // Reloads the stored value first, so the flip starts from what is saved; a stored true
	    // becomes false and the sound-off icon appears.
	    sesDurumGoster();
	    SharedPreferences ayarlar = getSharedPreferences("com.zenvero.antwars", MODE_PRIVATE);
	    if(sesDurum)sesDurum=false; else sesDurum=true;
	    // commit() writes synchronously, so the reload on the next line already reads the new
	    // value.
	    ayarlar.edit().putBoolean("sesdurum", sesDurum).commit();	   
	    sesDurumGoster();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled=false;
	    if(keyCode==KeyEvent.KEYCODE_BACK){
	    	System.gc();
	    	finish();
	    	// Returning true consumes Back after closing, so the default handling is skipped.
	    	handled=true;	
	    }
	    else
	        handled = super.onKeyDown(keyCode, event);
	    return handled;
	}
		@Override
		public void onStart() {
		  super.onStart();
		  // Paired with activityStop in onStop to track how long the screen is visible.
		  EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		public void onStop() {
		  super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
		} 
}
