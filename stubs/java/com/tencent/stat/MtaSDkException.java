/*
 * Stand-in for Tencent MTA analytics (not served): the failure of starting the service.
 */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
