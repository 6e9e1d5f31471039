package com.solreren.framework.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Answer of the record info call (FuncTag 50000106): the recording of a 1v1 or public lesson,
 * the teacher's and the student's video. Passed to the playback screens as "record_info".
 */
public class RecordInfoGsonBean extends BaseBean {
    private LessonRecord lessonRecord;

    public LessonRecord getLessonRecord() {
        return lessonRecord;
    }

    public static class LessonRecord implements Serializable {
        private int lessonId;
        private String lessonName;
        private StudentVideo studentVideo;
        private TeacherVideo teacherVideo;

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public StudentVideo getStudentVideo() {
            return studentVideo;
        }

        public TeacherVideo getTeacherVideo() {
            return teacherVideo;
        }

        /** The teacher's video, or the student's when the teacher's is missing. */
        public String getPlaybackUrl() {
            String teacher = teacherVideo == null ? null : teacherVideo.getVideoUrl();
            return !TextUtils.isEmpty(teacher) ? teacher : studentVideo == null ? null : studentVideo.getVideoUrl();
        }
    }

    public static class StudentVideo implements Serializable {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class TeacherVideo implements Serializable {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
