// Stands in for the in-app browser library's prefetched-page cache entry; the app never has one.
package com.facebook.browser.lite.ipc;

public class PrefetchCacheEntry {
}
