package com.solreren.framework.model;

/**
 * Answer of GET_SECURITY_TOKEN (30110102): short-lived STS credentials for one OSS upload, the
 * bucket and endpoint to put it to, and savePath, the object key the file goes under.
 */
public class GetSecurityTokenGsonBean extends BaseBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String endpoint;
    private String savePath;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getSavePath() {
        return savePath;
    }
}
