/*
 * Declares an empty activity with no layout or behavior of its own.
 */
package com.quarebex.jerrypartner;

import android.app.Activity;

public class MainActivity extends Activity {

}
