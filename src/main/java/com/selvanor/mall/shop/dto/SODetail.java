/*
 * Holds one order line, with every value, including quantity and price, stored as a string.
 * getPurchase_amount is the only derived value: it parses quantity and price through StringUtils2,
 * multiplies them and returns the rounded product as a string. isEvaludated reads the evaluation
 * flag, which counts as set only when it is exactly "1".
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;

import unnamed.StringUtils2;

public class SODetail implements Serializable{
	private static final long	serialVersionUID	= -7338600822713798025L;

	private String	so_detail_id;

	private String	order_id;

	private String	device_id;

	private String	purchase_quantity;

	private String	purchase_price;

	private String	color_id;

	private String	appender;

	private String	is_evaluate;
	
	private String color_desc=null;
	
	public String getAppender(){
		return appender;
	}
	
	public String getColor_desc() {
		return color_desc;
	}

	public String getColor_id(){
		return color_id;
	}

	public String getDevice_id(){
		return device_id;
	}

	public String getIs_evaluate(){
		return is_evaluate;
	}

	public String getOrder_id(){
		return order_id;
	}
	
	/**
	 * Nothing is cached, so the amount follows later changes to price or quantity; example:
	 * quantity "2" and price "3.5" give 7.0 before rounding.
	 */
	public String getPurchase_amount(){
		double qty=StringUtils2.parseDouble(this.purchase_quantity);
		double amount=StringUtils2.parseDouble(this.purchase_price)*qty;
		return String.valueOf(StringUtils2.round(amount));
	}

	public String getPurchase_price(){
		return purchase_price;
	}

	public String getPurchase_quantity(){
		return purchase_quantity;
	}

	public String getSo_detail_id(){
		return so_detail_id;
	}

	/**
	 * is_evaluate must be set first, because equals is called on it and a null value throws
	 * NullPointerException.
	 */
	public boolean isEvaludated(){
		return this.getIs_evaluate().equals("1");
	}

	public void setAppender(String appender){
		this.appender = appender;
	}

	public void setColor_desc(String color_desc) {
		this.color_desc = color_desc;
	}

	public void setColor_id(String color_id){
		this.color_id = color_id;
	}

	public void setDevice_id(String device_id){
		this.device_id = device_id;
	}

	public void setIs_evaluate(String is_evaluate){
		this.is_evaluate = is_evaluate;
	}

	public void setOrder_id(String order_id){
		this.order_id = order_id;
	}

	public void setPurchase_price(String purchase_price){
		this.purchase_price = purchase_price;
	}

	public void setPurchase_quantity(String purchase_quantity){
		this.purchase_quantity = purchase_quantity;
	}

	public void setSo_detail_id(String so_detail_id){
		this.so_detail_id = so_detail_id;
	}
	
}
