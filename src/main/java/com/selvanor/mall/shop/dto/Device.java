/*
 * Shop product data: id, short name, basic and sales descriptions, and two prices with a currency
 * type, all text. It shares the simple name Device with the framework class, so imports must pick
 * the right package.
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;

/**
 * 商城商品（设备）的基本、销售信息和价格.
 */
public class Device implements Serializable
{
	private static final long serialVersionUID = -8263179450726153108L;

	private String device_id;
	private String device_short_name;
	private String device_basic_info;
	private String device_sale_info;
	/**
	 * Prices are text. Parse them with BigDecimal rather than double to keep exact amounts, since
	 * double turns 0.1 + 0.2 into 0.30000000000000004.
	 */
	private String sale_price;
	/**
	 * The reference price is kept next to sale_price; nothing in this class compares the two or
	 * keeps them consistent.
	 */
	private String reference_price;
	private String sale_currency_type;

	public String getDevice_basic_info()
	{
		return device_basic_info;
	}

	public String getDevice_id()
	{
		return device_id;
	}

	public String getDevice_sale_info()
	{
		return device_sale_info;
	}

	public String getDevice_short_name()
	{
		return device_short_name;
	}

	public String getReference_price()
	{
		return reference_price;
	}

	public String getSale_currency_type()
	{
		return sale_currency_type;
	}

	public String getSale_price()
	{
		return sale_price;
	}

	public void setDevice_basic_info(String device_basic_info)
	{
		this.device_basic_info = device_basic_info;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public void setDevice_sale_info(String device_sale_info)
	{
		this.device_sale_info = device_sale_info;
	}

	public void setDevice_short_name(String device_short_name)
	{
		this.device_short_name = device_short_name;
	}

	public void setReference_price(String reference_price)
	{
		this.reference_price = reference_price;
	}

	public void setSale_currency_type(String sale_currency_type)
	{
		this.sale_currency_type = sale_currency_type;
	}

	public void setSale_price(String sale_price)
	{
		this.sale_price = sale_price;
	}
}
