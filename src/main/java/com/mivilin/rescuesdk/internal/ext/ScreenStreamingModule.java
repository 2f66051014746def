/*
 * Configures the Guice bindings for screen viewing and remote control on top of the shared
 * streaming bindings. It adds one packet factory under key 301 to the integer-keyed PacketFactory
 * map and a set of 22 RemoteOption values qualified by SupportedOptions. It also adds a
 * string-keyed map that picks the StreamingSessionType implementation for "VIEW" or "RC", and two
 * DeviceInfoEntry map values that report capability state. Entries from the nested modules and
 * from StreamingModule merge into the same multibindings when the injector is built, so their keys
 * must not clash.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.StringMapKey;
import com.mivilin.rescuesdk.internal.DeviceAccess;
import com.mivilin.rescuesdk.internal.DeviceInfoEntry;
import com.mivilin.rescuesdk.internal.KeyEventPacket;
import com.mivilin.rescuesdk.internal.PacketFactory;
import com.mivilin.rescuesdk.internal.PermissionManagerProvider;
import com.mivilin.rescuesdk.internal.RemoteControlSession;
import com.mivilin.rescuesdk.internal.RemoteOption;
import com.mivilin.rescuesdk.internal.ScreenCapabilities;
import com.mivilin.rescuesdk.internal.ScreenMonitorSession;
import com.mivilin.rescuesdk.internal.StreamingSessionType;
import com.mivilin.rescuesdk.internal.SupportedOptions;

/**
 * Installs StreamingModule itself, so an injector must not also install a separate StreamingModule
 * instance. Otherwise its linked bindings, such as StreamingSessionFactory, are bound twice and injector
 * creation fails.
 */
public class ScreenStreamingModule extends AbstractModule {

    /**
     * Non-static inner module with a private constructor, so only the enclosing module's configure
     * creates it. Its key 301 joins the keys 305, 302 and 201 that StreamingModule's packet module
     * adds to the same map, and reusing any of those keys makes injector creation fail with a
     * duplicate map key.
     */
    class DisplayPacketHandler implements Module {
        private DisplayPacketHandler() {}

        @Override
        public void configure(Binder binder) {
            MapBinder.newMapBinder(binder, Integer.class, PacketFactory.class)
                .addBinding(301).to(KeyEventPacket.KeyEventFactory.class);
        }
    }

    class RcOptionModule implements Module {
        private RcOptionModule() {}

        @Override
        public void configure(Binder binder) {
            RemoteOption[] reqCaps = {
                RemoteOption.ACCEPTREDIRECTS,
                RemoteOption.BITFIELDS,
                RemoteOption.CHAT,
                RemoteOption.CONNECTMSGS,
                RemoteOption.FILEXFER,
                RemoteOption.JPEG,
                RemoteOption.LZFONLY,
                RemoteOption.MONITOREX,
                RemoteOption.MOUSEWHEEL,
                RemoteOption.MSGBOX,
                RemoteOption.NOBACKBUFFER,
                RemoteOption.NOVISUALEFFECTS,
                RemoteOption.PRINTERFONTS,
                RemoteOption.PROGRESSIVECHAN,
                RemoteOption.QUALITYCTRL,
                RemoteOption.QUALITYDIALUP,
                RemoteOption.QUALITYSCALE,
                RemoteOption.SMALLINITPACKET,
                RemoteOption.STRREQSCREEN,
                RemoteOption.WANTMOVES,
                RemoteOption.WANTMOVESBB,
                RemoteOption.DEVICETEXT,
            };
            // The SupportedOptions qualifier keeps this set apart from any unqualified
            // Set<RemoteOption>. Each array element becomes one instance binding, so adding an
            // option only needs a new element in the array.
            Multibinder<RemoteOption> options = Multibinder.newSetBinder(binder, RemoteOption.class, SupportedOptions.class);
            for (RemoteOption reqCap : reqCaps) {
                options.addBinding().toInstance(reqCap);
            }
        }
    }

    @Override
    protected void configure() {
        install(new DisplayPacketHandler());

        bind(PermissionManagerProvider.class).to(DeviceAccess.class);
        install(new RcOptionModule());

        // The map key chooses the session implementation: for example, looking up "RC" yields the
        // RemoteControlSession binding, while a key not bound here has no entry, and Map.get
        // returns null for it.
        MapBinder<String, StreamingSessionType> requestedType = MapBinder.newMapBinder(binder(), String.class, StreamingSessionType.class);
        requestedType.addBinding("VIEW").to(ScreenMonitorSession.class);
        requestedType.addBinding("RC").to(RemoteControlSession.class);

        install(new StreamingModule());
    }

    @ProvidesIntoMap
    @StringMapKey("RC")
    @DeviceInfoEntry
    protected String provideRemoteControlAvailability(ScreenCapabilities screenCapabilities) {
        // The method is unscoped, so it runs whenever the DeviceInfoEntry map is provisioned and
        // reports the ScreenCapabilities answer at that moment under the key "RC".
        return screenCapabilities.isEventInjectionAvailable() ? "enabled" : "disabled";
    }

    @ProvidesIntoMap
    @StringMapKey("DV")
    @DeviceInfoEntry
    protected String provideDisplayViewAvailability(ScreenCapabilities screenCapabilities) {
        // Same pattern under key "DV", driven by display-view availability instead of event
        // injection.
        return screenCapabilities.isDisplayViewAvailable() ? "enabled" : "disabled";
    }
}
