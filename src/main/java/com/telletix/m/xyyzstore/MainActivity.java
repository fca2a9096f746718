/*
 * Declares a launcher-side activity with no behaviour beyond the platform Activity.
 */
package com.telletix.m.xyyzstore;

import android.app.Activity;

public class MainActivity extends Activity {
}
