/*
 * Recipient data of an order: given name and surname, postal address, city, code, country, e-mail
 * and phone, plus appender. All are text, each has a getter and a setter, and all are null until
 * set.
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;

/**
 * 订单的收货人信息.
 */
public class SOConsigneeInfo implements Serializable
{
	private static final long serialVersionUID = 3904218559107482370L;

	/**
	 * Given name and surname are separate fields, so display code must join them itself.
	 */
	private String consignee_name;
	private String consignee_surname;
	private String addr_of_consignee;
	private String city_of_consignee;
	private String code_of_consignee;
	private String country_of_consignee;
	/**
	 * The setters store any text unchecked, including empty strings or null, so validation must
	 * happen before they are called.
	 */
	private String mail_of_consignee;
	/**
	 * The phone is text, so leading zeros and a "+" prefix are kept exactly.
	 */
	private String phone_of_consignee;
	/**
	 * appender has its own getter and setter here, separate from the one on TokenRechangeHistory.
	 */
	private String appender;

	public String getAddr_of_consignee()
	{
		return addr_of_consignee;
	}

	public String getAppender()
	{
		return appender;
	}

	public String getCity_of_consignee()
	{
		return city_of_consignee;
	}

	public String getCode_of_consignee()
	{
		return code_of_consignee;
	}

	public String getConsignee_name()
	{
		return consignee_name;
	}

	public String getConsignee_surname()
	{
		return consignee_surname;
	}

	public String getCountry_of_consignee()
	{
		return country_of_consignee;
	}

	public String getMail_of_consignee()
	{
		return mail_of_consignee;
	}

	public String getPhone_of_consignee()
	{
		return phone_of_consignee;
	}

	public void setAddr_of_consignee(String addr_of_consignee)
	{
		this.addr_of_consignee = addr_of_consignee;
	}

	public void setAppender(String appender)
	{
		this.appender = appender;
	}

	public void setCity_of_consignee(String city_of_consignee)
	{
		this.city_of_consignee = city_of_consignee;
	}

	public void setCode_of_consignee(String code_of_consignee)
	{
		this.code_of_consignee = code_of_consignee;
	}

	public void setConsignee_name(String consignee_name)
	{
		this.consignee_name = consignee_name;
	}

	public void setConsignee_surname(String consignee_surname)
	{
		this.consignee_surname = consignee_surname;
	}

	public void setCountry_of_consignee(String country_of_consignee)
	{
		this.country_of_consignee = country_of_consignee;
	}

	public void setMail_of_consignee(String mail_of_consignee)
	{
		this.mail_of_consignee = mail_of_consignee;
	}

	/**
	 * Like the other setters, this one replaces the value outright and returns nothing, so calls
	 * cannot be chained.
	 */
	public void setPhone_of_consignee(String phone_of_consignee)
	{
		this.phone_of_consignee = phone_of_consignee;
	}
}
