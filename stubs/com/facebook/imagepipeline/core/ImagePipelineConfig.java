package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

/**
 * Stand-in for Fresco's pipeline configuration: the stand-in pipeline takes no settings, so the
 * builder only lets the app's set-up run.
 */
public class ImagePipelineConfig {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder setDownsampleEnabled(boolean enabled) {
            return this;
        }

        /**
         * Ignored here; Fresco's builder uses the fetcher for downloads.
         */
        public Builder setNetworkFetcher(HttpUrlConnectionNetworkFetcher fetcher) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}
