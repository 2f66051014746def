/*
 * Assembles one SystemInfoReport from the injected sources: OsInfo, rooted state, memory figures,
 * storage volumes, screen settings and line data. Each is converted by its own helper and stored
 * through a setter. Only the storage scan is wrapped in a try, so a failure elsewhere propagates
 * out of createResult.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;

import org.slf4j.Logger;

public class SystemInfoProvider implements ActionProvider {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    private final DeviceInfoSource hardwareInfo;
    private final ScreenSettings osInfo;
    private final TelephonySource networkInfo;
    private final BuildInfoSource settings;
    private final StorageScanner storageScanner;

    @Inject
    public SystemInfoProvider(
            DeviceInfoSource hardwareInfo,
            ScreenSettings osInfo,
            TelephonySource networkInfo,
            BuildInfoSource settings,
            StorageScanner storageScanner) {
        this.hardwareInfo = hardwareInfo;
        this.osInfo = osInfo;
        this.networkInfo = networkInfo;
        this.settings = settings;
        this.storageScanner = storageScanner;
    }

    @Override
    public ActionResult createResult() {
        SystemInfoReport sessionConfig2 = new SystemInfoReport();
        sessionConfig2.setOptions(OsInfo.fromDeviceInfo(hardwareInfo, this.settings));
        sessionConfig2.setTransport(new RootedDeviceInfo().populateRooted(hardwareInfo));
        sessionConfig2.setStorage(new MemoryInfo().applyMemoryStats(hardwareInfo.getMemoryInfo()));
        // If listing volumes throws IOException, the error is logged, setSteps is skipped and the
        // report is still returned.
        try {
            sessionConfig2.setSteps(
                    StorageVolumeInfo.fromRecords(storageScanner.listVolumes())
            );
        } catch (IOException e) {
            logger.error("failed to read storage list");
        }
        sessionConfig2.setScreen(ScreenSettingsInfo.parse(osInfo));
        sessionConfig2.setNetwork(new LineInfo().applySource(networkInfo));
        return sessionConfig2;
    }
}
