package com.solreren.framework.model;

import java.util.ArrayList;

/**
 * Answer of the achievement list (FuncTag 70000003): every honour with the user's state, and
 * how many the user has won.
 */
public class GetAchievementListBean extends BaseBean {
    private int count;
    private ArrayList<HonourVO> achievementInfoList;

    public int getCount() {
        return count;
    }

    public ArrayList<HonourVO> getAchievementInfoList() {
        return achievementInfoList;
    }
}
