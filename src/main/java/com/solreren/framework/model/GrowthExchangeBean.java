/*
 * Describes one exchangeable good by id, name, star price and two pictures; it is Serializable and
 * has getters only, so an instance is read as parsed.
 */
package com.solreren.framework.model;

import java.io.Serializable;

/** One good that stars can be exchanged for. */
public class GrowthExchangeBean implements Serializable {
    private int goodsId;
    private String goodsName;
    /**
     * The star price, the value GrowthExchangeGoodsCategoryBean groups goods under.
     */
    private int needStar;
    private String picture;
    private String ipadSharePicture;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getNeedStar() {
        return needStar;
    }

    public String getPicture() {
        return picture;
    }

    public String getIpadSharePicture() {
        return ipadSharePicture;
    }
}
