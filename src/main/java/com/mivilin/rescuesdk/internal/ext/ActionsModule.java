/*
 * Registers the device-info actions with Guice. configure creates four keyed map bindings (action
 * provider, requested event, sent event, and a feature map marked with DeviceInfoEntry) and
 * installs eight inner modules. Each inner module adds one entry under a single lowercase key to
 * the first three maps and sets an "ACTION." feature key to "enabled". The inner classes are
 * non-static and write through the outer instance's fields, so those fields must be assigned
 * before any install call. Guice's MapBinder rejects a key bound twice by default, so every new
 * action needs its own key.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.battery.BatteryInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.battery.BatteryInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.memory.MemoryInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.memory.MemoryInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork.MobileNetworkInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork.MobileNetworkInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork.TelephonyInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.mobilenetwork.TelephonyInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.os.OsInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.os.OsInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.storage.StorageInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.storage.StorageInfoSentEvent;
import com.mivilin.rescuesdk.api.deviceinfo.system.SystemInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.system.SystemInfoSentEvent;
import com.mivilin.rescuesdk.internal.ActionProvider;
import com.mivilin.rescuesdk.internal.BatteryItemProvider;
import com.mivilin.rescuesdk.internal.SimpleBatteryProvider;
import com.mivilin.rescuesdk.internal.MemoryItemProvider;
import com.mivilin.rescuesdk.internal.LineItemProvider;
import com.mivilin.rescuesdk.internal.SubscriberItemProvider;
import com.mivilin.rescuesdk.internal.DeviceReportProvider;
import com.mivilin.rescuesdk.internal.StorageProvider;
import com.mivilin.rescuesdk.internal.SystemInfoProvider;
import com.mivilin.rescuesdk.internal.DeviceInfoEntry;

public class ActionsModule extends AbstractModule {

    /**
     * Package-private fields shared with the inner modules. They are null until configure assigns
     * them.
     */
    MapBinder<String, ActionProvider> services;
    MapBinder<String, DeviceInfoRequestedEvent> startedEvents;
    MapBinder<String, DeviceInfoSentEvent> completedEvents;
    MapBinder<String, String> features;

    /**
     * Suppresses the unchecked warning raised when the raw Class arguments are passed to
     * newMapBinder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void configure() {
        services = MapBinder.newMapBinder(binder(), String.class, ActionProvider.class);
        startedEvents = MapBinder.newMapBinder(binder(), String.class, DeviceInfoRequestedEvent.class);
        completedEvents = MapBinder.newMapBinder(binder(), String.class, DeviceInfoSentEvent.class);
        // The DeviceInfoEntry annotation gives this String-to-String map its own key, so it stays
        // separate from any unannotated String map.
        features = MapBinder.newMapBinder(binder(), String.class, String.class, DeviceInfoEntry.class);

        // Every install below must follow the four binder assignments, because each inner module
        // dereferences those fields; the order of the installs does not affect the resulting maps.
        install(new BatteryModule());
        install(new L1BatteryModule());
        install(new LineInfoActionModule());
        install(new L1SystemActionModule());
        install(new MemInfoActionModule());
        install(new OsInfoActionModule());
        install(new StorageActionModule());
        install(new L1MobileNetworkActionModule());
    }

    /**
     * Uses the same key "l1mobilenetwork" in all three maps, so a lookup by action name finds a
     * matching provider, start event and completion event.
     */
    class L1MobileNetworkActionModule extends AbstractModule {
        private L1MobileNetworkActionModule() {}

        @Override
        protected void configure() {
            // The provider class differs from the event package naming. The key, not the class
            // name, is what ties this row together.
            services.addBinding("l1mobilenetwork").to(LineItemProvider.class);
            startedEvents.addBinding("l1mobilenetwork").to(MobileNetworkInfoRequestedEvent.class);
            completedEvents.addBinding("l1mobilenetwork").to(MobileNetworkInfoSentEvent.class);
            features.addBinding("ACTION.L1MobileNetwork").toInstance("enabled");
        }
    }

    /**
     * Storage action: its provider and events share the key "storage", and the feature flag is
     * "ACTION.Storage".
     */
    class StorageActionModule extends AbstractModule {
        private StorageActionModule() {}

        @Override
        protected void configure() {
            services.addBinding("storage").to(StorageProvider.class);
            startedEvents.addBinding("storage").to(StorageInfoRequestedEvent.class);
            completedEvents.addBinding("storage").to(StorageInfoSentEvent.class);
            features.addBinding("ACTION.Storage").toInstance("enabled");
        }
    }

    /**
     * OS info action, keyed "osinfo", with DeviceReportProvider as its provider.
     */
    class OsInfoActionModule extends AbstractModule {
        private OsInfoActionModule() {}

        @Override
        protected void configure() {
            services.addBinding("osinfo").to(DeviceReportProvider.class);
            startedEvents.addBinding("osinfo").to(OsInfoRequestedEvent.class);
            completedEvents.addBinding("osinfo").to(OsInfoSentEvent.class);
            features.addBinding("ACTION.OSInfo").toInstance("enabled");
        }
    }

    /**
     * Memory info action, keyed "meminfo".
     */
    class MemInfoActionModule extends AbstractModule {
        private MemInfoActionModule() {}

        @Override
        protected void configure() {
            services.addBinding("meminfo").to(MemoryItemProvider.class);
            startedEvents.addBinding("meminfo").to(MemoryInfoRequestedEvent.class);
            completedEvents.addBinding("meminfo").to(MemoryInfoSentEvent.class);
            features.addBinding("ACTION.MemInfo").toInstance("enabled");
        }
    }

    /**
     * System info action, keyed "l1system".
     */
    class L1SystemActionModule extends AbstractModule {
        private L1SystemActionModule() {}

        @Override
        protected void configure() {
            services.addBinding("l1system").to(SystemInfoProvider.class);
            startedEvents.addBinding("l1system").to(SystemInfoRequestedEvent.class);
            completedEvents.addBinding("l1system").to(SystemInfoSentEvent.class);
            features.addBinding("ACTION.L1System").toInstance("enabled");
        }
    }

    /**
     * Line (telephony) info action, keyed "lineinfo". It uses the telephony events, while the
     * "l1mobilenetwork" row uses the mobile network events.
     */
    class LineInfoActionModule extends AbstractModule {
        private LineInfoActionModule() {}

        @Override
        protected void configure() {
            services.addBinding("lineinfo").to(SubscriberItemProvider.class);
            startedEvents.addBinding("lineinfo").to(TelephonyInfoRequestedEvent.class);
            completedEvents.addBinding("lineinfo").to(TelephonyInfoSentEvent.class);
            features.addBinding("ACTION.LineInfo").toInstance("enabled");
        }
    }

    /**
     * Binds the same battery event classes as BatteryModule but under the key "l1battery" with a
     * different provider. Event classes may repeat across keys; only the keys must be unique.
     */
    class L1BatteryModule extends AbstractModule {
        private L1BatteryModule() {}

        @Override
        protected void configure() {
            services.addBinding("l1battery").to(SimpleBatteryProvider.class);
            startedEvents.addBinding("l1battery").to(BatteryInfoRequestedEvent.class);
            completedEvents.addBinding("l1battery").to(BatteryInfoSentEvent.class);
            features.addBinding("ACTION.L1Battery").toInstance("enabled");
        }
    }

    /**
     * Full battery action, keyed "batteryinfo" and backed by BatteryItemProvider.
     */
    class BatteryModule extends AbstractModule {
        private BatteryModule() {}

        @Override
        protected void configure() {
            services.addBinding("batteryinfo").to(BatteryItemProvider.class);
            startedEvents.addBinding("batteryinfo").to(BatteryInfoRequestedEvent.class);
            completedEvents.addBinding("batteryinfo").to(BatteryInfoSentEvent.class);
            features.addBinding("ACTION.BatteryInfo").toInstance("enabled");
        }
    }
}
