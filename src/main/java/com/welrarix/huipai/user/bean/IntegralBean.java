/*
 * A Serializable record of a shop's points entry: shop id, image URL, shop name, points count and
 * an extra string, all kept as strings with plain accessors.
 */
package com.welrarix.huipai.user.bean;

import java.io.Serializable;

public final class IntegralBean implements Serializable {
    private String shopId;
    private String imgUrl;
    private String shopName;
    /**
     * The points are held as a string, so any arithmetic or comparison on them needs the caller to
     * parse the value first.
     */
    private String integralCount;
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(String integralCount) {
        this.integralCount = integralCount;
    }

    @Override
    public String toString() {
        // The text lists shopId, imgUrl, shopName and integralCount but leaves out extra. Any null
        // field prints as "null" through string concatenation.
        return "IntegralBean [shopId=" + shopId +
                ", imgURL=" + imgUrl +
                ", shopName=" + shopName +
                ", integralCount=" + integralCount + "]";
    }
}
