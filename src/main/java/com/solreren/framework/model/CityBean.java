package com.solreren.framework.model;

/** One row of the city.json asset: a province (city_type 2) or a city (city_type 3). */
public class CityBean {
    private int id;
    private int parent_id;
    private int city_type;
    private String name;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getCity_type() {
        return city_type;
    }

    public String getName() {
        return name;
    }
}
