/*
 * Unchecked exception; the (method, class) constructors build a fixed message, e.g. ("init",
 * Foo.class) gives "Must first call init in Foo" through getSimpleName.
 */
package com.solreren.framework.exception;

public class MustCallException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MustCallException() {}
	
	public MustCallException(String message, Throwable ex) {
		super(message, ex);
	}
	
	public MustCallException(String method, String cls) {
		super("Must first call " + method + " in " + cls);
	}
	
	public MustCallException(Throwable ex) {
		super(ex);
	}
	
	public MustCallException(String message) {
		super(message);
	}
	
	public MustCallException(String method, Class cls) {
		this(method, cls.getSimpleName());
	}

}
