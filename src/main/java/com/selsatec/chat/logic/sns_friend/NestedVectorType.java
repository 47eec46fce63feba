/*
 * Gson type token that keeps the Vector of Vectors element type at runtime.
 */
package com.selsatec.chat.logic.sns_friend;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

class NestedVectorType extends TypeToken<Vector<Vector>>
{
	public NestedVectorType()
	{
	}
}
