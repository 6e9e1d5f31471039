/*
 * Carries a raw response body as bytes; the response converter fills data.
 */
package com.solreren.framework.http;

public class HttpModel{
	public byte[] data;
}
