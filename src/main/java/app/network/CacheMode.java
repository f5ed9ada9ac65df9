package app.network;

/**
 * Specifies caching behavior for API requests
 * 
 *
 */
public enum CacheMode
{
   /**
    * Passed through unchanged when RequestCallback reissues a request.
    */
   NONE,

   STABLE,

   VOLATILE
}
