/*
 * An empty serializable type that adds no fields, only a fixed serialVersionUID.
 */
package com.selvanor.framework.dto;

import java.io.Serializable;

/**
 * 客户端请求的基类（DataFromClient由它派生）.
 */
public class Device implements Serializable{
	private static final long serialVersionUID = 2870364926711634526L;
}
