/*
 * Holds a unit's preview words as a list of entries, each exposing only its pronounce value;
 * nothing here sets or checks the fields.
 */
package com.solreren.framework.model;

import java.util.List;

/** A unit's preview words, each with its recording. */
public class GetPreviewWordsGsonBean extends BaseBean {
    private List<LessonWordDataListBean> lessonWordDataList;

    public List<LessonWordDataListBean> getLessonWordDataList() {
        return lessonWordDataList;
    }

    public static class LessonWordDataListBean {
        private String pronounce;

        public String getPronounce() {
            return pronounce;
        }
    }
}
