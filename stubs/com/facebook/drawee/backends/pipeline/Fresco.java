package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Stand-in for Fresco's entry point (served only as an AAR with native code): keeps the pipeline
 * configuration; the stand-in views show placeholders and fetch nothing.
 */
public class Fresco {

    private static ImagePipelineConfig config;

    public static synchronized void initialize(Context context, ImagePipelineConfig pipelineConfig) {
        config = pipelineConfig;
    }

    public static synchronized boolean hasBeenInitialized() {
        return config != null;
    }
}
