package com.cyvelia.cooltictac.blockpuzzle.global.messages;

import android.content.Context;

/**
 * Makes the texts the engine hands the game view.
 */
public class MessageFactory {

	private final Context context;

	public MessageFactory(Context context) {
		this.context = context;
	}

	public String get(int resId, int value) {
		return context.getString(resId, value);
	}
}
