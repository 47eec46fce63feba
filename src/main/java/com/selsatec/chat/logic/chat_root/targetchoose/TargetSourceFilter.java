package com.selsatec.chat.logic.chat_root.targetchoose;

import java.io.Serializable;

/**
 * Filter for one source of chat targets. It travels to TargetChooseActivity as an intent extra,
 * so it is Serializable. Returning true from allow keeps the item.
 */
public abstract class TargetSourceFilter<T> implements Serializable
{
    public abstract boolean allow(T originalData);
}
