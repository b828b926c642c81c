package com.zenvero.antwars;

import android.app.Activity;

/**
 * Superclass of the app's activities. It declares no members, so it acts as a plain Activity.
 */
public class BaseActivity extends Activity{
}
