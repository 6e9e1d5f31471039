package com.solreren.framework.model;

import java.util.List;

/** Answer of /bear/pokedex/get: the picture book of one owner. */
public class GetPokedexListGsonBean extends BaseBean {
    private List<LllustrationsBookVO> pokedexList;

    public List<LllustrationsBookVO> getPokedexList() {
        return pokedexList;
    }
}
