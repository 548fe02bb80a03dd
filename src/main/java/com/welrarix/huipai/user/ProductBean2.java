package com.welrarix.huipai.user;

/**
 * Product row data. Most string fields default to "" or "0", so their getters return non-null
 * until a setter stores null. The fields title, picUrl, price, description, originalPrice,
 * imageUrl, brand, category, createTime and remarkText start null.
 */
public final class ProductBean2 implements Comparable {

    private String title;
    /**
     * The details handler lowers this after an exchange; for example, 10 minus 3 exchanged leaves
     * 7.
     */
    private int quantity;
    private int rank;
    private String picUrl;
    private String price;
    private String description;
    private String originalPrice;
    private String imageUrl;
    private String brand;
    private String category;
    private String createTime;

    private String productId = "";
    /**
     * Must hold integer text where ProductDetailsHandler2 parses it to compute maxExchangeable.
     */
    private String skuId = "";
    private String color = "";
    private String size = "";
    private String model = "";
    private String spec = "";
    private String unit = "";
    private String coverUrl = "";
    private String shopName = "";
    private String shopId = "";
    /**
     * stockCount, salePrice and rating default to "0" rather than "".
     */
    private String stockCount = "0";
    private String salePrice = "0";
    private String rating = "0";
    private String remark = "";
    private String remarkText;
    private boolean selected;

    public final void setQuantity(int i) {
        quantity = i;
    }

    public final void setSalePrice(String s) {
        salePrice = s;
    }

    public final void setSelected(boolean flag) {
        selected = flag;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String getSalePrice() {
        return salePrice;
    }

    public final void setRank(int i) {
        rank = i;
    }

    public final void setStockCount(String s) {
        stockCount = s;
    }

    public final String getStockCount() {
        return stockCount;
    }

    public final void setProductId(String s) {
        productId = s;
    }

    // Sorts by title in descending order, ignoring case
    public final int compareTo(Object obj) {
        // Both titles must be set: a null title on either side throws NullPointerException. A
        // non-ProductBean2 argument throws ClassCastException.
        ProductBean2 productBean2 = (ProductBean2) obj;
        // Negation reverses the order. For example, "apple" against "Banana" gives a positive
        // result, so "Banana" sorts first. Equal titles compare as 0 even when other fields
        // differ.
        int compareToIgnoreCase = -title.compareToIgnoreCase(productBean2.title);
        return compareToIgnoreCase;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setSkuId(String s) {
        skuId = s;
    }

    public final String getSkuId() {
        return skuId;
    }

    public final void setColor(String s) {
        color = s;
    }

    public final String getColor() {
        return color;
    }

    public final void setSize(String s) {
        size = s;
    }

    public final String getSize() {
        return size;
    }

    public final void setModel(String s) {
        model = s;
    }

    public final String getModel() {
        return model;
    }

    public final void setSpec(String s) {
        spec = s;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String s) {
        unit = s;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String s) {
        coverUrl = s;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String s) {
        shopName = s;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String s) {
        shopId = s;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String s) {
        remark = s;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final String getTitle() {
        return title;
    }

    public final void setPicUrl(String s) {
        picUrl = s;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final void setRating(String s) {
        rating = s;
    }

    public final int getRank() {
        return rank;
    }

    public final void setPrice(String s) {
        price = s;
    }

    public final String getRating() {
        return rating;
    }

    public final void setOriginalPrice(String s) {
        originalPrice = s;
    }

    public final String getPrice() {
        return price;
    }

    public final void setDescription(String s) {
        description = s;
    }

    public final String getOriginalPrice() {
        return originalPrice;
    }

    public final void setBrand(String s) {
        brand = s;
    }

    public final String getDescription() {
        return description;
    }

    public final void setImageUrl(String s) {
        imageUrl = s;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setCategory(String s) {
        category = s;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setCreateTime(String s) {
        createTime = s;
    }

    public final String getCategory() {
        return category;
    }

    public final void setRemarkText(String s) {
        remarkText = s;
    }

    public final String getRemarkText() {
        return remarkText;
    }
}
