/*
 * Shows the about layout and turns Back into a return to the main menu.
 */
package com.zenvero.antwars;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * About screen. The menu finishes itself when it opens this screen, so Back opens the menu again.
 */
public class HakkindaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hakkinda);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, AnaMenuActivity.class));
			finish();
			// Returning true consumes Back, so the default handler doesn't act as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
