/*
 * Holds one record of points or coin income and spending, and builds its display sentence from the
 * fields plus string resources read through the application context on every call. Four builders
 * cover points income, points payment, coin spending and coin gain; each joins values in a fixed
 * order, so a null field shows up as the text "null". The caller passes singleProductName, which
 * every builder places between spaces just before the count resource and the unit resource. The
 * class never picks a builder itself; that choice is left to the caller.
 */
package com.welrarix.huipai.user.bean;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

public class ConversionDetails {
	
	//是否是波币
	private int flag;
	private String type;
	//日期
	private String date;
	//来源
	private String gainSource;
	//产品名字
	private String productName;
	//产品兑换积分
	private String count;
	//企业兑换产品价格
	private String price;
	//企业名字
	private String enterpriseName;
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getGainSource() {
		return gainSource;
	}
	public void setGainSource(String gainSource) {
		this.gainSource = gainSource;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	
	/**
	 * 构造积分收入字符串
	 */
	public String inCome(CharSequence singleProductName){
		// Order: source, product name, the get resource, enterprise name, the caller's text, then
		// the count and integral resources; the count and price fields are not used.
		String str = gainSource +	productName
				+ HoidApplication.getContext().getResources().getString(R.string.conversiondetails_get) + enterpriseName
				+ " " + singleProductName + " " + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+HoidApplication.getContext().getResources().getString(R.string.conversiondetails_integral);	
		return str;
	}
	
	/**
	 * 构造扣费字符串
	 */
	public String pay(CharSequence singleProductName){
		// Count comes right after source here, followed by the count resource, product name, the
		// expense and you resources, enterprise name, and the caller's text with the count and
		// integral resources.
		String str = gainSource + count + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+ productName + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_expense) 
				+ HoidApplication.getContext().getResources().getString(R.string.conversiondetails_you) + enterpriseName + " " + singleProductName
				+ " " + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+ HoidApplication.getContext().getResources().getString(R.string.conversiondetails_integral);
		return str;
	}
	
	/**
	 * 构造波币消费字符串
	 */
	public String boBiConsumption(CharSequence singleProductName){
		// Like pay, but without the you resource or enterprise name; two spaces come before the
		// caller's text, and the sentence ends with bojin instead of integral.
		String str = gainSource +	count + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+ productName + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_expense)
				+ "  " + singleProductName + " " + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+ HoidApplication.getContext().getResources().getString(R.string.conversiondetails_bojin);
		return str;
	}
	
	/**
	 * 构造波币收入字符串
	 */
	public String boBiGain(CharSequence singleProductName){
		// Uses only source, the get resource and the caller's text, ending with the count and
		// bojin resources; product name, count and enterprise name are ignored.
		String str =gainSource +	HoidApplication.getContext().getResources().getString(R.string.conversiondetails_get) + " " + singleProductName
				+ " " + HoidApplication.getContext().getResources().getString(R.string.conversiondetails_count)
				+ HoidApplication.getContext().getResources().getString(R.string.conversiondetails_bojin);
		return str;
	}
	
}
