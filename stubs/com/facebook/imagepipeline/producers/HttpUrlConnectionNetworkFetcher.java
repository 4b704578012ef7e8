package com.facebook.imagepipeline.producers;

/**
 * Stand-in for Fresco's HttpURLConnection fetcher: names the fetcher the app chooses.
 */
public class HttpUrlConnectionNetworkFetcher {
}
