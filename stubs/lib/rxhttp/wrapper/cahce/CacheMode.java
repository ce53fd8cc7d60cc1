// Stands in for RxHttp's cache mode enum, CacheMode (not served by any registry; the library spells
// its package cahce).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Ask the network; when that fails, answer from the last good response to the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
