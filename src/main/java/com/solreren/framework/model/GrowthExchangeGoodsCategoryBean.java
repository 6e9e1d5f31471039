/*
 * Groups exchange goods under one price, needExp, in a list that starts empty and non-null so
 * goods can be added straight away.
 */
package com.solreren.framework.model;

import java.util.ArrayList;
import java.util.List;

/** The goods of one star price; categories sort by price, cheapest first. */
public class GrowthExchangeGoodsCategoryBean implements Comparable<GrowthExchangeGoodsCategoryBean> {
    private int needExp;
    private List<GrowthExchangeBean> categoryList = new ArrayList<>();

    public int getNeedExp() {
        return needExp;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public List<GrowthExchangeBean> getCategoryList() {
        return categoryList;
    }

    /**
     * Orders by needExp ascending with Integer.compare, which cannot overflow as subtraction
     * might; for 30 against 50 it returns a negative value, so the 30 category sorts first.
     */
    @Override
    public int compareTo(GrowthExchangeGoodsCategoryBean other) {
        return Integer.compare(needExp, other.needExp);
    }
}
