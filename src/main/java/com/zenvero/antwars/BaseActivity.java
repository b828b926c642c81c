package com.zenvero.antwars;

import android.app.Activity;

/**
 * Superclass of AnaMenuActivity. It declares no members, so it acts as a plain Activity.
 */
public class BaseActivity extends Activity{
}
