/*
 * Holds the logged-in user as Gson fills it from the backend's JSON. It nests a check-in record
 * and a student profile, and the profile lists lesson periods by type. Every class in the tree is
 * Serializable, so the whole object serializes together. After parsing, only the token and the
 * student's point can be changed; everything else is read-only.
 */
package com.solreren.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the backend sends it; CommCache keeps it as JSON.
 */
public class UserInfoBean implements Serializable {
    /**
     * Gson leaves a primitive field at its default when its key is missing, so an absent userId
     * reads as 0.
     */
    private int userId;
    private String token;
    private int accountType;
    /**
     * This is an Integer rather than an int, so a missing level stays null instead of 0. Callers
     * must check for null before unboxing it.
     */
    private Integer level;
    private String portrait;
    /**
     * Gson leaves these nested objects null when the JSON lacks them, so callers must check them
     * before reading their fields.
     */
    private Checkin checkin;
    private StudentInfo studentInfo;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * The only setter on the top object: it lets a new token replace the old one without parsing
     * the user again.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getAccountType() {
        return accountType;
    }

    public Integer getLevel() {
        return level;
    }

    public String getPortrait() {
        return portrait;
    }

    public Checkin getCheckin() {
        return checkin;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    /**
     * Free leave requests: allowed in all and already used.
     */
    public static class Checkin implements Serializable {
        private int allFreeAskForLeave;
        private int freeAskForLeave;

        /**
         * The free leave requests still open come from the difference with getFreeAskForLeave(): 3
         * allowed with 1 used leaves 2.
         */
        public int getAllFreeAskForLeave() {
            return allFreeAskForLeave;
        }

        public int getFreeAskForLeave() {
            return freeAskForLeave;
        }
    }

    public static class StudentInfo implements Serializable {
        private String enNickname;
        private String cnNickname;
        private int gender;
        private long birthday;
        private int userType;
        private int videoType;
        private int point;
        private int allPeriods;
        private int curPeriods;
        private int overPeriods;
        private int classCurPeriods;
        private int classOverPeriods;
        private long accumulativeTotal;
        private long classAccumulativeTotal;
        private int hasClassOrder;
        private int hasNormalOrder;
        private int ccId;
        private int cityId;
        private String cityName;
        private String cnsignee;
        /**
         * Gson matches fields to JSON keys by their names as written, so renaming a field such as
         * cnsignee would leave it unfilled.
         */
        private String phoneNum;
        private String detailedAddress;
        /**
         * This list is null, not empty, when the key is absent from the JSON.
         */
        private List<PeriodInfoList> periodInfoList;

        public String getEnNickname() {
            return enNickname;
        }

        public String getCnNickname() {
            return cnNickname;
        }

        public int getGender() {
            return gender;
        }

        public long getBirthday() {
            return birthday;
        }

        /**
         * Reads the same birthday field as getBirthday, so both names return one value.
         */
        public long getBirtheday() {
            return birthday;
        }

        public int getUserType() {
            return userType;
        }

        public int getVideoType() {
            return videoType;
        }

        public int getPoint() {
            return point;
        }

        /**
         * The only setter in the profile: it lets the point be changed in place without fetching
         * the user again.
         */
        public void setPoint(int point) {
            this.point = point;
        }

        public int getAllPeriods() {
            return allPeriods;
        }

        public int getCurPeriods() {
            return curPeriods;
        }

        public int getOverPeriods() {
            return overPeriods;
        }

        public int getClassCurPeriods() {
            return classCurPeriods;
        }

        public int getClassOverPeriods() {
            return classOverPeriods;
        }

        public long getAccumulativeTotal() {
            return accumulativeTotal;
        }

        public long getClassAccumulativeTotal() {
            return classAccumulativeTotal;
        }

        public int getHasClassOrder() {
            return hasClassOrder;
        }

        public int getHasNormalOrder() {
            return hasNormalOrder;
        }

        public int getCcId() {
            return ccId;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCnsignee() {
            return cnsignee;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public List<PeriodInfoList> getPeriodInfoList() {
            return periodInfoList;
        }

        /**
         * Lessons bought of one kind (periodType, see LessonType; 7 is a rest lesson).
         */
        public static class PeriodInfoList implements Serializable {
            private int periodType;
            private PeriodInfo periodInfo;

            public int getPeriodType() {
                return periodType;
            }

            public PeriodInfo getPeriodInfo() {
                return periodInfo;
            }

            public static class PeriodInfo implements Serializable {
                private int curPeriods;
                /**
                 * The field name stays as spelled because Gson fills it from the key of the same
                 * name. A missing key leaves it at 0.
                 */
                private int vaildPreviwPeriods;

                public int getCurPeriods() {
                    return curPeriods;
                }

                public int getVaildPreviwPeriods() {
                    return vaildPreviwPeriods;
                }
            }
        }
    }
}
