/*
 * A teacher's profile read from the JSON answer. TeacherInfo holds text fields plus two lists:
 * introduceList of videos, each paired with a thumbnail, and personal of plain photo URLs. None of
 * these types is Serializable or Parcelable, so unlike the record beans they cannot go into an
 * Intent as they are.
 */
package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of GET_TEACHER_INFOS (20000401): a teacher's profile, intro videos and photos.
 */
public class TeacherInfoGsonBean extends BaseBean {
    private TeacherInfo teacherInfo;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public static class TeacherInfo {
        private String teacherName;
        /** 0 woman, 1 man */
        private int gender;
        private String portrait;
        private String countryName;
        private String cityName;
        private String introduce;
        /**
         * Null when absent; each entry needs both its video URL and its thumbnail read separately.
         */
        private List<IntroduceBean> introduceList;
        /** photo URLs */
        private List<String> personal;

        public String getTeacherName() {
            return teacherName;
        }

        public int getGender() {
            return gender;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<IntroduceBean> getIntroduceList() {
            return introduceList;
        }

        public List<String> getPersonal() {
            return personal;
        }
    }

    /** One intro video. */
    public static class IntroduceBean {
        private String videoUrl;
        private String thumbnail;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
