/*
 * Pairs an id with a display value. Only toString exposes the name, so a widget that renders items
 * by toString shows the name while getId returns the key.
 */
package com.selsatec.epc.common.dto;

import java.io.Serializable;

/**
 * 一个id及其显示名（下拉框等的一项）；toString给出显示名.
 */
public class IdName implements Serializable
{
	private static final long serialVersionUID = -4721960348552371926L;

	private Object id;
	private Object name;

	public IdName(Object id, Object name)
	{
		this.id = id;
		this.name = name;
	}

	public Object getId()
	{
		return id;
	}

	@Override
	public String toString()
	{
		// String.valueOf turns a null name into the text "null" instead of throwing.
		return String.valueOf(name);
	}
}
