package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Stand-in for Fresco's entry point (served only as an AAR with native code): the stand-in views
 * show placeholders and fetch nothing, so there is no pipeline to set up.
 */
public class Fresco {

    /**
     * Empty here; Fresco's sets up its pipeline.
     */
    public static void initialize(Context context, ImagePipelineConfig pipelineConfig) {
    }
}
