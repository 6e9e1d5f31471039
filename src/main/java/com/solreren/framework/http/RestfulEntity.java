/*
 * Plain holder for one REST call: headers, a parameter string, the API path and form fields.
 */
package com.solreren.framework.http;

import java.util.HashMap;
import java.util.Map;

public class RestfulEntity {

    public Map<String, String> header;
    public String param;

    /**
     * API路径
     */
    public String path;

    /**
     * Body
     */
    public Map<String, String> formbody = new HashMap<>();

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // If header is null the loop throws, the exception is swallowed, and the header part
            // prints as header={}.
            for (Map.Entry<String,String> stringStringEntry : header.entrySet()) {
                stringBuilder.append("[").append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue()).append("]");
            }
        }catch (Exception ex) {

        }
        return "path={"+path+"}, param={"+param+"}, header={"+stringBuilder.toString()+"}";
    }
}
