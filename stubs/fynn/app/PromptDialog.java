// Stand-in for the fynn PromptDialog library: a Dialog with a title, a message and up to two buttons (ids android.R.id.button1/button2).
package fynn.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
	public interface OnClickListener {
		void onClick(Dialog dialog, int which);
	}

	PromptDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private static final int[] IDS = { android.R.id.button1, android.R.id.button2 };
		private static final int[] WHICH = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
		private final Context context;
		private String title, message;
		private final String[] labels = new String[2];
		private final OnClickListener[] listeners = new OnClickListener[2];

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setButton1(String text, OnClickListener listener) {
			labels[0] = text;
			listeners[0] = listener;
			return this;
		}

		public Builder setButton2(String text, OnClickListener listener) {
			labels[1] = text;
			listeners[1] = listener;
			return this;
		}

		public PromptDialog show() {
			PromptDialog dialog = new PromptDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(32, 32, 32, 16);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			root.addView(titleView);
			TextView messageView = new TextView(context);
			messageView.setText(message);
			messageView.setPadding(0, 24, 0, 24);
			root.addView(messageView);
			LinearLayout buttons = new LinearLayout(context);
			for (int i = 0; i < 2; i++) {
				if (labels[i] == null) {
					continue;
				}
				Button b = new Button(context);
				b.setId(IDS[i]);
				b.setText(labels[i]);
				OnClickListener l = listeners[i];
				int which = WHICH[i];
				b.setOnClickListener(v -> {
					if (l != null) {
						l.onClick(dialog, which);
					}
				});
				buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			root.addView(buttons);
			dialog.setContentView(root);
			dialog.show();
			return dialog;
		}
	}
}
