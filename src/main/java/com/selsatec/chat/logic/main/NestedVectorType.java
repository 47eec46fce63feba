/*
 * Gson TypeToken subclass capturing Vector<Vector> as a runtime Type.
 */
package com.selsatec.chat.logic.main;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

class NestedVectorType extends TypeToken<Vector<Vector>> {
    public NestedVectorType() {}
}
