package com.solreren.framework.model;

/** One picture-book entry: a profession of the bear, with state 1 got, 2 underway, 3 locked. */
public class LllustrationsBookVO {
    private int pokedexId;
    private String pokedexName;
    private String pokedexDescribe;
    private int state;
    private String picture;

    public int getPokedexId() {
        return pokedexId;
    }

    public String getPokedexName() {
        return pokedexName;
    }

    public String getPokedexDescribe() {
        return pokedexDescribe;
    }

    public int getState() {
        return state;
    }

    public String getPicture() {
        return picture;
    }
}
