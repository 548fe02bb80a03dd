/*
 * Holds one purchased product or voucher record, including the voucher's account and password, and
 * implements Serializable so it can be passed between components or written as an object stream.
 * Every field is a string with no default, and the flags use string codes, so compare them with
 * equals rather than ==.
 */
package com.welrarix.huipai.user.bean;

import java.io.Serializable;

public class ShoppingCartBean implements Serializable{
    
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String productId;      //产品id
	private String buyTime;      //购买时间
	private String productName;     //产品名称
	private String singleProductId;  //单品id
    private String vilidityTime;   //有效时间
	private String imgUrl;         //购买图片
	private String useExplain;		   //使用说明
	private String introduceInfo;  //产品介绍信息
	private String useFlag;	//是否使用 0-未使用 1-已使用
	//购物券的账号和密码
    private String accountNumber;
    private String password;
    //是否过期 0-过期 1-未过期
    private String dueFlag;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getSingleProductId() {
		return singleProductId;
	}
	public void setSingleProductId(String singleProductId) {
		this.singleProductId = singleProductId;
	}
	public String getVilidityTime() {
		return vilidityTime;
	}
	public void setVilidityTime(String vilidityTime) {
		this.vilidityTime = vilidityTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

    public String getUseExplain() {
		return useExplain;
	}
	public void setUseExplain(String useExplain) {
		this.useExplain = useExplain;
	}
	public String getIntroduceInfo() {
		return introduceInfo;
	}
	public void setIntroduceInfo(String introduceInfo) {
		this.introduceInfo = introduceInfo;
	}
	/**
	 * Per the field note, "0" means unused and "1" means used; any other value, or null, is passed
	 * through unchanged.
	 */
	public String getUseFlag() {
		return useFlag;
	}
	public void setUseFlag(String useFlag) {
		this.useFlag = useFlag;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Opposite sense from useFlag: "0" means expired and "1" means not expired.
	 */
	public String getDueFlag() {
		return dueFlag;
	}
	public void setDueFlag(String dueFlag) {
		this.dueFlag = dueFlag;
	}
}
