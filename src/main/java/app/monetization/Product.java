package app.monetization;

/**
 * A purchase the store reports as owned, known by its product id.
 */
public interface Product {
	String getProductId();
}
