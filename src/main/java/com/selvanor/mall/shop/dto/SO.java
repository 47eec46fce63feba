/*
 * A shop order with its money amounts, payment data, shipping state, detail lines and consignee.
 * Everything is text except the nested detail list and consignee object. The total is stored, not
 * computed: nothing here keeps order_total equal to order_amount plus fare_amount. For example, an
 * amount of "100" with a fare of "10" needs order_total set to "110" explicitly. The nested list
 * and consignee are held by reference and are null until set.
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城订单（SO）：金额、支付和运单状态、明细及收货人信息. 数值字段都以文本保存.
 */
public class SO implements Serializable
{
	private static final long serialVersionUID = -5215482903326271643L;

	private String order_id;
	private String order_type;
	/** 订单状态："0" 未付款，"1" 已付款. */
	private String order_status;
	private String order_currency;
	/** 商品金额. */
	private String order_amount;
	/** 运费. */
	private String fare_amount;
	/** 订单总额. */
	private String order_total;
	private String pay_type;
	private String pay_time;
	private String pay_key;
	/** 订单的付款凭据号（服务端给出，付款时作为发票号）. */
	private String sign;
	/** 运单状态. */
	private String transfer_id;
	private String for_user_uid;
	private String create_time;
	/** 订单明细. */
	private ArrayList<SODetail> soDetails;
	/** 收货人信息. */
	private SOConsigneeInfo soConsigneeInfo;

	public String getCreate_time()
	{
		return create_time;
	}

	public String getFare_amount()
	{
		return fare_amount;
	}

	public String getFor_user_uid()
	{
		return for_user_uid;
	}

	/**
	 * Amounts are text; convert them with BigDecimal for exact sums before adding the fare.
	 */
	public String getOrder_amount()
	{
		return order_amount;
	}

	public String getOrder_currency()
	{
		return order_currency;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	/**
	 * Returns the raw text. Test for paid with "1".equals(...), which also handles null.
	 */
	public String getOrder_status()
	{
		return order_status;
	}

	public String getOrder_total()
	{
		return order_total;
	}

	public String getOrder_type()
	{
		return order_type;
	}

	public String getPay_key()
	{
		return pay_key;
	}

	public String getPay_time()
	{
		return pay_time;
	}

	public String getPay_type()
	{
		return pay_type;
	}

	public String getSign()
	{
		return sign;
	}

	public SOConsigneeInfo getSoConsigneeInfo()
	{
		return soConsigneeInfo;
	}

	/**
	 * Returns the stored list itself, so adding or removing lines through it changes this order.
	 * The list is null until set.
	 */
	public ArrayList<SODetail> getSoDetails()
	{
		return soDetails;
	}

	public String getTransfer_id()
	{
		return transfer_id;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public void setFare_amount(String fare_amount)
	{
		this.fare_amount = fare_amount;
	}

	public void setFor_user_uid(String for_user_uid)
	{
		this.for_user_uid = for_user_uid;
	}

	public void setOrder_amount(String order_amount)
	{
		this.order_amount = order_amount;
	}

	public void setOrder_currency(String order_currency)
	{
		this.order_currency = order_currency;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public void setOrder_status(String order_status)
	{
		this.order_status = order_status;
	}

	public void setOrder_total(String order_total)
	{
		this.order_total = order_total;
	}

	public void setOrder_type(String order_type)
	{
		this.order_type = order_type;
	}

	public void setPay_key(String pay_key)
	{
		this.pay_key = pay_key;
	}

	public void setPay_time(String pay_time)
	{
		this.pay_time = pay_time;
	}

	public void setPay_type(String pay_type)
	{
		this.pay_type = pay_type;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public void setSoConsigneeInfo(SOConsigneeInfo soConsigneeInfo)
	{
		this.soConsigneeInfo = soConsigneeInfo;
	}

	/**
	 * Keeps the caller's list without copying it, so later changes to that list show up here.
	 */
	public void setSoDetails(ArrayList<SODetail> soDetails)
	{
		this.soDetails = soDetails;
	}

	public void setTransfer_id(String transfer_id)
	{
		this.transfer_id = transfer_id;
	}
}
