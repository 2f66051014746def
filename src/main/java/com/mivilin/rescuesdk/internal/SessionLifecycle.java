/*
 * Acts as the factory for a reference-counted SessionController. create asks the pool for the
 * media library and, once it arrives, builds the controller, calls its create(), and hands it to
 * the callback. destroy destroys the controller and returns the library to the pool, pairing each
 * release with the obtain made in create.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaClientLib;

public class SessionLifecycle implements RefCountedHolder.Factory {

    private final ObjectPool<MediaClientLib> libraryHolder;
    private final SessionControllerProvider controllerProvider;

    public SessionLifecycle(ObjectPool<MediaClientLib> libraryHolder, SessionControllerProvider controllerProvider) {
        this.libraryHolder = libraryHolder;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public void create(ObjectPool.Callback callback) {
        libraryHolder.obtain(libObject -> createAndStart(callback, libObject));
    }

    private void createAndStart(ObjectPool.Callback callback, MediaClientLib mediaClientLib) {
        SessionController controller = controllerProvider.createController(mediaClientLib);
        // The controller's create() runs before the callback, so callers receive a controller
        // whose capture start has already been attempted.
        controller.create();
        callback.run(controller);
    }


    @Override
    public void destroy(Object sessionController) {
        // The cast requires the object to be a controller produced by create.
        releaseSession((SessionController) sessionController);
    }

    /**
     * Destroys the controller and releases the media library.
     */
    public void releaseSession(SessionController controller) {
        // The controller is destroyed before the library goes back to the pool, so its session is
        // released while the library is still held.
        controller.destroy();
        libraryHolder.release();
    }



}
