/*
 * Abstract unchecked exception created with a message and a null cause.
 */
package app.monetization;

public abstract class MonetizationException extends RuntimeException {
	public MonetizationException(String msg) {
	    super(msg, (Throwable)null);
	}
}
