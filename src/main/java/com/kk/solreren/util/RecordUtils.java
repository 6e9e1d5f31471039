package com.kk.solreren.util;

/**
 * Kept by the reading games beside their AIRecorder; the recording itself is AIRecorder's.
 */
public class RecordUtils {
}
