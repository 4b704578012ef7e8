package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

/**
 * Stand-in for Fresco's pipeline configuration: holds what the app sets.
 */
public class ImagePipelineConfig {

    public final boolean downsampleEnabled;
    public final HttpUrlConnectionNetworkFetcher networkFetcher;

    private ImagePipelineConfig(Builder builder) {
        downsampleEnabled = builder.downsampleEnabled;
        networkFetcher = builder.networkFetcher;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private boolean downsampleEnabled;
        private HttpUrlConnectionNetworkFetcher networkFetcher;

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public Builder setNetworkFetcher(HttpUrlConnectionNetworkFetcher fetcher) {
            networkFetcher = fetcher;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
