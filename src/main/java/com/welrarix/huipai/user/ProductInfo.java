/*
 * Mutable bean that carries both product listing data (title, prices, stock, shop, sku) and
 * scan-record data behind a second set of accessors. Many record accessors have no fields of their
 * own and read and write the listing fields, so a write under one name shows up under the other.
 * String fields start either as null or as a fixed default. The natural order compares titles
 * only.
 */
package com.welrarix.huipai.user;

public final class ProductInfo implements Comparable {

    /**
     * These fields have no initializer, so their getters return null, or 0 for quantity and rank,
     * until set.
     */
    private String title;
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

    /**
     * These fields start non-null: text as the empty string, and stockCount, salePrice and rating
     * as "0". String methods can be called on them without a null check until a setter stores
     * null.
     */
    private String productId = "";
    /**
     * Must hold integer text where ProductDetailsActivityHandler parses it to compute
     * maxExchangeable.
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
    private String stockCount = "0";
    private String salePrice = "0";
    private String rating = "0";
    private String remark = "";
    private String remarkText;
    private boolean selected;

    public final void setQuantity(int value) {
        quantity = value;
    }

    /**
     * Passing null replaces the "0" default, and getSalePrice then returns null.
     */
    public final void setSalePrice(String value) {
        salePrice = value;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String getSalePrice() {
        return salePrice;
    }

    /**
     * rank is also the record id returned by getId, so setRank and setId overwrite each other.
     */
    public final void setRank(int value) {
        rank = value;
    }

    public final void setStockCount(String value) {
        stockCount = value;
    }

    public final String getStockCount() {
        return stockCount;
    }

    public final void setProductId(String value) {
        productId = value;
    }

    // Sorts by title in descending order, ignoring case
    public final int compareTo(Object obj) {
        // Both titles must be set: a null title on either side throws NullPointerException. A
        // non-ProductInfo argument throws ClassCastException.
        ProductInfo other = (ProductInfo) obj;
        // The negation reverses the case-insensitive order. With titles "Apple" and "banana",
        // compareToIgnoreCase gives 'a' minus 'b' = -1, which is negated to 1, so "banana" sorts
        // first. Titles that differ only in case compare as 0.
        int compareToIgnoreCase = -title.compareToIgnoreCase(other.title);
        return compareToIgnoreCase;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setSkuId(String value) {
        skuId = value;
    }

    public final String getSkuId() {
        return skuId;
    }

    public final void setColor(String value) {
        color = value;
    }

    public final String getColor() {
        return color;
    }

    public final void setSize(String value) {
        size = value;
    }

    public final String getSize() {
        return size;
    }

    /**
     * model also backs getName and setName, so the two names can never hold different values.
     */
    public final void setModel(String value) {
        model = value;
    }

    public final String getModel() {
        return model;
    }

    public final void setSpec(String value) {
        spec = value;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String value) {
        unit = value;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String value) {
        coverUrl = value;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String value) {
        shopName = value;
    }

    public final String getShopId() {
        return shopId;
    }

    /**
     * shopId is also what getBand returns, so setShopId and setBand replace each other's value.
     */
    public final void setShopId(String value) {
        shopId = value;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String value) {
        remark = value;
    }

    public final int getQuantity() {
        return quantity;
    }

    /**
     * title is the only key compareTo uses and is also the save time, so setTitle or setSaveTime
     * on an element can put an already sorted list out of order.
     */
    public final void setTitle(String value) {
        title = value;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * picUrl is also the record code from getCode, so setPicUrl and setCode write the same value.
     */
    public final void setPicUrl(String value) {
        picUrl = value;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final void setRating(String value) {
        rating = value;
    }

    public final int getRank() {
        return rank;
    }

    public final void setPrice(String value) {
        price = value;
    }

    public final String getRating() {
        return rating;
    }

    public final void setOriginalPrice(String value) {
        originalPrice = value;
    }

    public final String getPrice() {
        return price;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final String getOriginalPrice() {
        return originalPrice;
    }

    public final void setBrand(String value) {
        brand = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setImageUrl(String value) {
        imageUrl = value;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setCategory(String value) {
        category = value;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setCreateTime(String value) {
        createTime = value;
    }

    public final String getCategory() {
        return category;
    }

    public final void setRemarkText(String value) {
        remarkText = value;
    }

    public final String getRemarkText() {
        return remarkText;
    }

    /*
     * Product facts of the native result panel in ServiceActivity (query reply 9018 fills the
     * first four from row 0, columns 14 to 17).
     */
    private String productDate = "";
    private String shelfLife = "";
    private String area = "";
    private String firstQueryTime = "";
    private String videoUrl = "";

    public final String getProductDate() {
        return productDate;
    }

    public final String getShelfLife() {
        return shelfLife;
    }

    public final String getArea() {
        return area;
    }

    public final String getFirstQueryTime() {
        return firstQueryTime;
    }

    public final void setProductDate(String value) {
        productDate = value;
    }

    public final void setShelfLife(String value) {
        shelfLife = value;
    }

    public final void setArea(String value) {
        area = value;
    }

    public final void setFirstQueryTime(String value) {
        firstQueryTime = value;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    /*
     * Scan-record view of the bean: the record and third-code tables of
     * LocalDatabase. The readers there put the product name in model, the image URL in skuId,
     * safe in originalPrice, known in price, norm in description, make in brand, type in imageUrl
     * and the price text in remarkText, so these accessors use the same fields; the history screen
     * (RecordActivity) reads the row id as rank, the code as picUrl and the brand (or the
     * "third_code" mark) as shopId, so id, code and band are those fields too; its list
     * (RecordHistoryAdapter, compareTo) reads the save time as title, so saveTime is title.
     */
    private String bookUrl;
    /**
     * Unlike the listing fields, these record fields have their own storage and start as null, 0
     * or false.
     */
    private int recordType;
    private String attention;
    private String companiesId;
    private String companiesName;
    private String logoUrl;
    private boolean newProductHtmlTemplate;

    /**
     * Reads rank, so setRank(5) followed by getId() returns 5.
     */
    public final int getId() {
        return rank;
    }

    public final void setId(int value) {
        rank = value;
    }

    public final String getCode() {
        return picUrl;
    }

    public final void setCode(String value) {
        picUrl = value;
    }

    public final String getBand() {
        return shopId;
    }

    public final void setBand(String value) {
        shopId = value;
    }

    /**
     * Reads title, so this value and getTitle are always the same string.
     */
    public final String getSaveTime() {
        return title;
    }

    public final void setSaveTime(String value) {
        title = value;
    }

    public final String getBookUrl() {
        return bookUrl;
    }

    public final void setBookUrl(String value) {
        bookUrl = value;
    }

    public final int getRecordType() {
        return recordType;
    }

    public final void setRecordType(int value) {
        recordType = value;
    }

    public final String getAttention() {
        return attention;
    }

    public final void setAttention(String value) {
        attention = value;
    }

    public final String getCompaniesId() {
        return companiesId;
    }

    public final void setCompaniesId(String value) {
        companiesId = value;
    }

    public final String getCompaniesName() {
        return companiesName;
    }

    public final void setCompaniesName(String value) {
        companiesName = value;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }

    public final void setLogoUrl(String value) {
        logoUrl = value;
    }

    public final boolean isNewProductHtmlTemplate() {
        return newProductHtmlTemplate;
    }

    public final void setNewProductHtmlTemplate(boolean value) {
        newProductHtmlTemplate = value;
    }

    /** Product name (model). */
    public final String getName() {
        return model;
    }

    /**
     * Also changes what getModel returns.
     */
    public final void setName(String value) {
        model = value;
    }

    /** Product image URL (skuId). */
    public final String getImgUrl() {
        return skuId;
    }

    /**
     * Also changes what getSkuId returns.
     */
    public final void setImgUrl(String value) {
        skuId = value;
    }

    /**
     * getSafe, getKnown, getNorm, getMake, getType and getPriceText have no setters of their own.
     * Their values come only from setOriginalPrice, setPrice, setDescription, setBrand,
     * setImageUrl and setRemarkText.
     */
    public final String getSafe() {
        return originalPrice;
    }

    public final String getKnown() {
        return price;
    }

    public final String getNorm() {
        return description;
    }

    public final String getMake() {
        return brand;
    }

    public final String getType() {
        return imageUrl;
    }

    public final String getPriceText() {
        return remarkText;
    }
}
