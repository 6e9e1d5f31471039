/*
 * Constant URI strings with a custom scheme; the third is the second plus a where=login query.
 */
package com.solreren.framework.app;

public class Schemer {
	
	public static final String SCHEME_LOGIN = "kktalkee://login";
	public static final String SCHEME_MAIN = "kktalkee://main";
	public static final String SCHEME_MAIN_TOKEN_INVALID = "kktalkee://main?where=login";

}
