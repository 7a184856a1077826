// Stand-in for the cache-mode enum of an OkGo-style HTTP request library (not served by any
// registry). Only the policy the app names exists: NO_CACHE, under which nothing is stored or read.
package com.simplehttp;

public enum CachePolicy {
    NO_CACHE
}
