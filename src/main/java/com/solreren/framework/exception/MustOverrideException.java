/*
 * Unchecked exception whose (method, class) constructors format "Must override m in C"; the Class
 * form passes getSimpleName, so a class com.x.Foo appears as just Foo.
 */
package com.solreren.framework.exception;

public class MustOverrideException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MustOverrideException() {}
	
	public MustOverrideException(String message, Throwable ex) {
		super(message, ex);
	}
	
	public MustOverrideException(String method, String cls) {
		super("Must override " + method + " in " + cls);
	}
	
	public MustOverrideException(Throwable ex) {
		super(ex);
	}
	
	public MustOverrideException(String message) {
		super(message);
	}
	
	public MustOverrideException(String method, Class cls) {
		this(method, cls.getSimpleName());
	}

}
