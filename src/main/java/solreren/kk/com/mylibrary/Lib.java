/*
 * An empty public class with no fields or methods.
 */
package solreren.kk.com.mylibrary;

public class Lib {
}
