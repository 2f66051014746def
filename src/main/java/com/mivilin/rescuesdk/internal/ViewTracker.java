/*
 * Each refresh pulls the current views from the source that the constructor creates once. It adds
 * any views not yet tracked, drops tracked ones no longer listed, then tells every listener at
 * most once. Listeners are handed the tracker's own mutable list, not a copy, so they see later
 * changes to it.
 */
package com.mivilin.rescuesdk.internal;

import android.view.View;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Remembers views by weakly keeping their references.
 * Listeners are notified when views are added or removed.  Note that the list is only
 * refreshed when {@link #getTrackedViews()} is called.
 */
public class ViewTracker {
    private final ViewListSource viewSource;
    private List<WeakViewTarget> trackedViews = new ArrayList<>();
    private List<ViewListener> listeners = new ArrayList<>();

    public ViewTracker(ViewProviderSource viewSource) {
        this.viewSource = viewSource.createViewProvider();
    }

    public void addListener(ViewListener listener) {
        listeners.add(listener);
        // A new listener is told the current list at once, which may lag behind the latest views
        // until the next refresh.
        listener.onViewsChanged(trackedViews);
    }

    public List<WeakViewTarget> getTrackedViews() {
        refreshViews();
        return trackedViews;
    }

    private void refreshViews() {
        // An AtomicBoolean serves as a mutable flag that the lambdas can set.
        final AtomicBoolean changed = new AtomicBoolean();

        List<View> views = viewSource.getViews();

        addNewViews(changed, views);
        removeDetachedViews(changed, views);

        if (changed.get())
            notifyListeners();
    }

    private void removeDetachedViews(AtomicBoolean changed, List<View> views) {
        Iterator<WeakViewTarget> i = trackedViews.iterator();
        while (i.hasNext()) {
            WeakViewTarget activeView = i.next();
            // Removal goes through the iterator from inside runOnView's callback, so the list can
            // shrink while it is being walked. Whether the callback runs depends on runOnView.
            activeView.runOnView(view -> removeIfDetached(views, i, changed, view));
        }
    }

    private static void removeIfDetached(List views, Iterator iterator, AtomicBoolean changed, View view) {
        if (!views.contains(view)) {
            iterator.remove();
            changed.set(true);
        }
    }

    private void addNewViews(AtomicBoolean changed, List<View> views) {
        Stream.of(views)
                .map(WeakReference::new)
                .map(WeakViewTargetImpl::new)
                .filterNot(trackedViews::contains)
                .forEach(target -> {
                    trackedViews.add(target);
                    markChanged(changed, target);
                });
    }

    private static void markChanged(AtomicBoolean changed, WeakViewTargetImpl target) {
        changed.set(true);
    }

    private void notifyListeners() {
        for (ViewListener listener : listeners) {
            listener.onViewsChanged(trackedViews);
        }
    }

    public interface ViewListener {
        void onViewsChanged(List<WeakViewTarget> views);
    }

}
