/*
 * Holds one TextView and one ImageView, visible only inside this package, with no methods.
 */
package com.quarebex.jerrypartner.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	TextView content;
	ImageView img;
}
