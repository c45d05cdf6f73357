/*
 * A dialog pinned to the bottom of the screen, with one button per other-button title and then an
 * optional cancel button. Builder collects the titles, the outside-touch rule and the listener.
 * show() builds the buttons, attaches the listener, makes the window full width at the bottom and
 * shows it. Every way of closing ends in dismiss, which reports onDismiss once; mCancel tells the
 * listener whether an other button caused the close.
 */
package com.quarebex.jerrypartner.common;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen: one per other-button title, then the cancel
 * button. It is a Dialog, so the FragmentManager given to createBuilder is not needed.
 */
public class ActionSheet extends Dialog {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private ActionSheetListener mListener;
	/**
	 * Starts true, so every close except a tap on an other button reports isCancel as true.
	 */
	private boolean mCancel = true;
	/**
	 * Set on the first dismiss so onDismiss is not reported twice.
	 */
	private boolean mDismissed;

	private ActionSheet(Context context) {
		super(context);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context);
	}

	/**
	 * Closes the sheet and reports it once to onDismiss: isCancel is false after an other button,
	 * true after cancel, an outside touch or Back. Later calls, also from inside onDismiss, do
	 * nothing.
	 */
	@Override
	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		// The window closes before the listener hears of it, so onDismiss runs with the sheet
		// already gone.
		super.dismiss();
		if (mListener != null) {
			mListener.onDismiss(this, mCancel);
		}
	}

	private Button addButton(LinearLayout sheet, String title) {
		Button button = new Button(getContext());
		button.setText(title);
		sheet.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public static class Builder {
		private Context mContext;
		private String mCancelButtonTitle;
		/**
		 * Defaults to an empty array, so show() works when no other titles are given.
		 */
		private String[] mOtherButtonTitles = new String[0];
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		private Builder(Context context) {
			mContext = context;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			final ActionSheet sheet = new ActionSheet(mContext);
			sheet.mListener = mListener;
			// Android needs window features to be requested before content is set, so this must
			// come before setContentView.
			sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Buttons are added in title order, and each listener keeps its own index, so
			// onOtherButtonClick gets the title's position, for example 1 for the second title.
			for (int i = 0; i < mOtherButtonTitles.length; i++) {
				final int index = i;
				sheet.addButton(layout, mOtherButtonTitles[i]).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (sheet.mListener != null) {
							// The listener hears of the click while the sheet is still showing;
							// the dismiss below then reports isCancel false.
							sheet.mListener.onOtherButtonClick(sheet, index);
						}
						sheet.mCancel = false;
						sheet.dismiss();
					}
				});
			}
			// Without a cancel title there is no cancel button; Back still closes the sheet, and
			// an outside touch does too if the builder allowed it.
			if (mCancelButtonTitle != null) {
				sheet.addButton(layout, mCancelButtonTitle).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// mCancel is still true here, so onDismiss reports a cancel.
						sheet.dismiss();
					}
				});
			}
			sheet.setContentView(layout);
			sheet.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
			Window window = sheet.getWindow();
			// The window is set up after the content, so the sheet sits at the bottom at full
			// width and only as tall as its buttons.
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sheet.show();
			// The shown sheet is returned so the caller can dismiss it later; that goes through
			// the same single-report dismiss.
			return sheet;
		}
	}
}
