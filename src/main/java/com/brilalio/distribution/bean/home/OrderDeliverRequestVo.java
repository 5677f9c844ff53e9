/*
 * Plain getter-and-setter holder for what a delivery person submits for an order: who delivered,
 * the amount and method of payment, truck temperatures at pickup and at receipt, and two photo
 * URLs. Every value, including the amount and the temperatures, is kept as a String with no
 * parsing, defaults or checks, and each field stays null until its setter runs.
 */
package com.brilalio.distribution.bean.home;

public class OrderDeliverRequestVo {
	
	private String deliverymanId; //配送员Id
	/**
	 * Kept as text, so any numeric use needs parsing by the caller.
	 */
	private String payedAmount; //支付金额
	private String paymentMethod; //支付方式
	private String afterTemperature; //收货时车厢温度
	private String preTemperature; //提货时车厢温度
	private String productDetailImageURL; //商品清点照片
	private String receiptImageURL; //收款单照片
	

	public String getDeliverymanId() {
		return deliverymanId;
	}
	public void setDeliverymanId(String deliverymanId) {
		this.deliverymanId = deliverymanId;
	}
	public String getPayedAmount() {
		return payedAmount;
	}
	public void setPayedAmount(String payedAmount) {
		this.payedAmount = payedAmount;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	public String getAfterTemperature() {
		return afterTemperature;
	}
	public void setAfterTemperature(String afterTemperature) {
		this.afterTemperature = afterTemperature;
	}
	public String getPreTemperature() {
		return preTemperature;
	}
	public void setPreTemperature(String preTemperature) {
		this.preTemperature = preTemperature;
	}
	public String getProductDetailImageURL() {
		return productDetailImageURL;
	}
	public void setProductDetailImageURL(String productDetailImageURL) {
		this.productDetailImageURL = productDetailImageURL;
	}
	public String getReceiptImageURL() {
		return receiptImageURL;
	}
	public void setReceiptImageURL(String receiptImageURL) {
		this.receiptImageURL = receiptImageURL;
	}
	
	
}
