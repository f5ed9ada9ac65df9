package app.collections2;

/**
 * Page kind; uninitialized until the CollectionPage constructor picks one.
 */
public enum PageType {
   uninitialized,
   productDetail,
   content
}
