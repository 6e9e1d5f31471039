package com.solreren.framework.model;

import java.util.ArrayList;

/** Answer of /bear/pokedex/getLevelPictures: the bear's pictures, level by level. */
public class GetLevelPicturesGsonBean extends BaseBean {
    private ArrayList<LllustrantionsBearVO> levelPictureList;

    public ArrayList<LllustrantionsBearVO> getLevelPictureList() {
        return levelPictureList;
    }
}
