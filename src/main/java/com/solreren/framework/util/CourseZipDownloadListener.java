/*
 * Adapts FileDownloader callbacks to CourseZipListener: progress becomes a whole-number
 * percentage, error and completion are forwarded, and the other overrides only call the
 * superclass. The listener must be set before the task reports progress, error or completion,
 * because those calls have no null check.
 */
package com.solreren.framework.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

/**
 * 课件zip包下载监听
 */
public class CourseZipDownloadListener extends FileDownloadSampleListener {

    private CourseZipListener courseZipListener;

    public void setOnCourseZipDownLoadListener(CourseZipListener courseZipListener) {
        this.courseZipListener = courseZipListener;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        // Float division keeps the fraction until the cast truncates it, so 512 of 2048 bytes
        // gives 25 and 2047 of 2048 gives 99. A totalBytes of 0 yields NaN or infinity, which the
        // cast turns into 0 or Integer.MAX_VALUE.
        courseZipListener.progress((int) ((float) soFarBytes / totalBytes * 100));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        courseZipListener.error();
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        courseZipListener.complete();
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        super.warn(task);
    }

    public interface CourseZipListener {
        void progress(int percent);

        void error();

        void complete();
    }
}
