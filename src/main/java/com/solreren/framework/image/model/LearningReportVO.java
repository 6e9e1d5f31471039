package com.solreren.framework.image.model;

import java.io.Serializable;

/**
 * The learning report the report page hands over for sharing (its JSON, read with Gson). It
 * travels to the share screen as an Intent extra; no screen reads its fields yet.
 */
public class LearningReportVO implements Serializable {
}
