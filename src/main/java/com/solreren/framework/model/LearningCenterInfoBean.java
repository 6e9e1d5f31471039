package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of the learning progress (FuncTag 70000029): the user's stars and words, the levels of
 * the learning centre, the user's level and the highest level open to the user.
 */
public class LearningCenterInfoBean extends BaseBean {
    private int myPoint;
    private int words;
    private int myLevelId;
    private int maxLevelId;
    private List<LevelInfoListBean> levelInfoList;

    public int getMyPoint() {
        return myPoint;
    }

    public int getWords() {
        return words;
    }

    public int getMyLevelId() {
        return myLevelId;
    }

    public int getMaxLevelId() {
        return maxLevelId;
    }

    public List<LevelInfoListBean> getLevelInfoList() {
        return levelInfoList;
    }

    /** A level: its id, its place in the order (rank), its number label and name. */
    public static class LevelInfoListBean {
        private int levelId;
        private int rank;
        private String levelNum;
        private String levelName;

        public int getLevelId() {
            return levelId;
        }

        public int getRank() {
            return rank;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
