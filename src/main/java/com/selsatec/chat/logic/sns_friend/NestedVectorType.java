package com.selsatec.chat.logic.sns_friend;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

/**
 * Keeps the Vector<Vector> type at runtime so Gson can parse into it despite erasure.
 */
class FriendInfoActivity$PreviewPhotosAsyncTask$1 extends TypeToken<Vector<Vector>>
{
	public FriendInfoActivity$PreviewPhotosAsyncTask$1()
	{
	}
}
