package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.media.projection.MediaProjectionManager;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class MediaProjectionModule extends AbstractModule {

    @Override
    protected void configure() {
        // Assisted injection: ProjectionRequest gets its EventDispatcher from the injector, and
        // its callback is passed to create().
        install(new FactoryModuleBuilder().build(ProjectionRequest.ProjectionRequestFactory.class));
    }

    @Provides
    @Singleton
    public MediaProjectionManager provideMediaProjectionManager(Context context) {
        return (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }
}
