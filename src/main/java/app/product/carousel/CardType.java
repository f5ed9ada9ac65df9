/*
 * Names the card layouts; CarouselController gives its adapter IMAGE_AND_TITLE_CARD.
 */
package app.product.carousel;

public enum CardType {
   IMAGE_AND_TITLE_CARD,
   PRODUCT_COLLECTION_CATEGORIES,
   SURFACED_PRODUCTS
}
