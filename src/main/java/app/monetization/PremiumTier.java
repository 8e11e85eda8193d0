/*
 * Contract for a premium tier that reports its product identifier.
 */
package app.monetization;

public interface PremiumTier {
	String getProductId();
}
