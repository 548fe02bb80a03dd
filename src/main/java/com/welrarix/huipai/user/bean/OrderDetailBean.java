/*
 * A Serializable record of one order: ids, goods name and image, price, quantity, status, pay,
 * ship and receive times, remark and refund reason. Every value, including price, quantity and the
 * times, is a string, so any sum, comparison or date logic must parse it first. Fields start null
 * and are set one at a time with no checks across them. Nothing forces payTime, shipTime and
 * receiveTime to arrive in order.
 */
package com.welrarix.huipai.user.bean;

import java.io.Serializable;

public final class OrderDetailBean implements Serializable {
    private String orderId;
    private String userId;
    private String goodsName;
    private String goodsImage;
    /**
     * Price and quantity are strings, so "10" and "10.00" are unequal under equals even though
     * they stand for the same amount.
     */
    private String price;
    private String quantity;
    private String status;
    private String payTime;
    private String shipTime;
    private String receiveTime;
    private String remark;
    private String refundReason;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        orderId = value;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setUserId(String value) {
        userId = value;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsName(String value) {
        goodsName = value;
    }

    public String getPrice() {
        return price;
    }

    public void setGoodsImage(String value) {
        goodsImage = value;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setPrice(String value) {
        price = value;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setQuantity(String value) {
        quantity = value;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setStatus(String value) {
        status = value;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setPayTime(String value) {
        payTime = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setShipTime(String value) {
        shipTime = value;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setReceiveTime(String value) {
        receiveTime = value;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public void setRefundReason(String value) {
        refundReason = value;
    }
}
