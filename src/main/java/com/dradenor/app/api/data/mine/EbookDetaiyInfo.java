/*
 * Holds one e-book's details, with a getter and a setter for each field. Field types are mixed:
 * createUserId, id, state and subjectId are int, while the other ids, counts, price and times are
 * Strings. Any setter call or code filling the fields must therefore supply the matching type for
 * each. Values pass through unchanged in both directions.
 */
package com.dradenor.app.api.data.mine;

public class EbookDetaiyInfo {

    /**
     * buyCount : 0
     * cityId : 1
     * content : 1
     * createTime : 2020-08-07 08:53:46
     * createUserId : 1
     * description : 1
     * id : 3
     * price : 1
     * provinceId : 1
     * searchEndTime :
     * searchItemName :
     * searchStartTime :
     * state : 0
     * subjectId : 1
     * title : 1
     */

    public String buyCount;
    /**
     * cityId and provinceId are Strings although id and subjectId are ints, so comparing one kind
     * of id with the other needs a conversion.
     */
    public String cityId;
    public String content;
    public String createTime;
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value; String fields default to null.
     */
    public int createUserId;
    public String description;
    public int id;
    public String logoPath;
    /**
     * price and buyCount are text; parse them before any arithmetic or numeric sorting.
     */
    public String price;
    public String provinceId;
    public String searchEndTime;
    public String searchItemName;
    public String searchStartTime;
    public int state;
    public int subjectId;
    public String title;

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    /**
     * Setters assign directly with no range check, so a negative or zero id is stored as given.
     */
    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getSearchEndTime() {
        return searchEndTime;
    }

    public void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public String getSearchItemName() {
        return searchItemName;
    }

    public void setSearchItemName(String searchItemName) {
        this.searchItemName = searchItemName;
    }

    public String getSearchStartTime() {
        return searchStartTime;
    }

    public void setSearchStartTime(String searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    /**
     * Returns state as the raw int; this class gives its values no meaning.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
