package com.syrazo.samsungemojis;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Un dialog seulement avec un fond, pour utiliser apres notre with layout...
 */
public class TitlelessDialog extends Dialog {
	/**
	 * requestWindowFeature must run before content is set, so the title is removed here.
	 */
	public TitlelessDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
