package com.quarebex.jerrypartner.view.htmltext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows server HTML with clickable links.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows html rendered by Html.fromHtml; null shows nothing. Images are not loaded, so
	 * useLocalDrawables changes nothing.
	 */
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setText(html == null ? "" : Html.fromHtml(html));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
