package com.solreren.framework.model;

/**
 * Answer of /app/lessonClassRoom/getNextLesson: only its code is read. 00000000 and 40301027 or
 * 40301026 offer the next lesson, 40301025 has none.
 */
public class GetNextLessonGsonBean extends BaseBean {
}
