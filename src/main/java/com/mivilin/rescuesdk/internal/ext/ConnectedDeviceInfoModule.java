/*
 * Registers device information support for a connected session. ChatChannel joins the
 * @PacketHandlers set, L1Dashboard joins the @DeviceInfoEntry map, and the battery, device, device
 * id, screen, telephony and signal interfaces are each bound to one implementation. ActionsModule
 * and two assisted-injection factories for chat actions are installed as well, and ActionFactory
 * resolves to EmptyTaskFactory.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.mivilin.rescuesdk.internal.PacketHandler;
import com.mivilin.rescuesdk.internal.DeviceInfoSource;
import com.mivilin.rescuesdk.internal.DeviceInfoProvider;
import com.mivilin.rescuesdk.internal.ChatChannel;
import com.mivilin.rescuesdk.internal.ActionFactory;
import com.mivilin.rescuesdk.internal.ChatActionHandler;
import com.mivilin.rescuesdk.internal.ChatActionTask;
import com.mivilin.rescuesdk.internal.EmptyTaskFactory;
import com.mivilin.rescuesdk.internal.BatteryInfoSource;
import com.mivilin.rescuesdk.internal.BatteryInfoProvider;
import com.mivilin.rescuesdk.internal.DeviceIdSource;
import com.mivilin.rescuesdk.internal.TelephonyDeviceIdReader;
import com.mivilin.rescuesdk.internal.ScreenSettings;
import com.mivilin.rescuesdk.internal.ScreenSettingsReader;
import com.mivilin.rescuesdk.internal.TelephonySource;
import com.mivilin.rescuesdk.internal.TelephonyInfoSource;
import com.mivilin.rescuesdk.internal.SignalStrengthSource;
import com.mivilin.rescuesdk.internal.SignalStrengthProvider;
import com.mivilin.rescuesdk.internal.StorageScanner;
import com.mivilin.rescuesdk.internal.DeviceInfoEntry;
import com.mivilin.rescuesdk.internal.PacketHandlers;

public class ConnectedDeviceInfoModule extends AbstractModule {

    @Override
    protected void configure() {
        // Adds ChatChannel to the packet handler set qualified by @PacketHandlers.
        Multibinder.newSetBinder(binder(), PacketHandler.class, PacketHandlers.class)
                .addBinding().to(ChatChannel.class);

        // CameraStreamingModule adds MediaStream to this same map; keys must differ across modules
        // or injector creation fails.
        MapBinder.newMapBinder(binder(), String.class, String.class, DeviceInfoEntry.class)
                .addBinding("L1Dashboard").toInstance("enabled");

        install(new ActionsModule());

        bind(BatteryInfoSource.class).to(BatteryInfoProvider.class);
        bind(DeviceInfoSource.class).to(DeviceInfoProvider.class);
        bind(DeviceIdSource.class).to(TelephonyDeviceIdReader.class);
        // With no implement call, each factory builds the concrete type its methods return, and
        // the caller supplies the assisted parameters.
        install(new FactoryModuleBuilder().build(ChatActionTask.ChatActionTaskFactory.class));
        install(new FactoryModuleBuilder().build(ChatActionHandler.ChatActionHandlerFactory.class));
        bind(ScreenSettings.class).to(ScreenSettingsReader.class);
        bind(TelephonySource.class).to(TelephonyInfoSource.class);
        bind(SignalStrengthSource.class).to(SignalStrengthProvider.class);
        bind(ActionFactory.class).to(EmptyTaskFactory.class);
        // An untargeted binding of the concrete class, so Guice checks its dependencies when the
        // injector is created instead of at first use.
        bind(StorageScanner.class);
    }
}
