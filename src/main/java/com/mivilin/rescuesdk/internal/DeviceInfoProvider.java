package com.mivilin.rescuesdk.internal;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

/**
 * Device facts read from the Android Build constants, /proc files and shell commands. Several
 * getters try sources in order and take the first one isUsableValue accepts, treating null, empty
 * and unknown as missing. Memory comes from /proc/meminfo, CPU text from running cat on
 * /proc/cpuinfo, and the radio version falls back to getprop. Read failures in memory, CPU and
 * property lookups are absorbed and return defaults instead of reaching the caller.
 */
public class DeviceInfoProvider implements DeviceInfoSource {
	private static final String memTotalPattern = "^MemTotal\\:\\s*?(\\d+).kB";
	private static final String memFreePattern = "^MemFree\\:\\s*?(\\d+).kB";
	private final Logger logger = InternalLoggerFactory.getLogger(this.getClass());

	    @Override
        public String getBuildVersion() {
		// Try to find a usable build version string
		if (isUsableValue(Build.DISPLAY))
			return Build.DISPLAY; // Expected result
		if (isUsableValue(Build.ID))
			return Build.ID; // Fallback
		if (Build.FINGERPRINT != null) {
			// The fingerprint is slash-separated, and its fourth segment is used. For a/b/c/d/e
			// this returns d; four or more parts are needed.
			String[] parts = Build.FINGERPRINT.split("/");
			if (parts.length > 3)
				return parts[3]; // Fallback
		}
		return null;
	}
	
	@Override
        public String getDeviceName() {
		// Upper-cases only the brand's first letter. Brand acme with model X1 gives Acme X1.
		return Build.BRAND.toUpperCase(Locale.US).charAt(0) + Build.BRAND.substring(1, Build.BRAND.length()) + " " + Build.MODEL;
	}

	@Override
	public String getBrand(){
		return Build.BRAND;
	}
	
	@Override
        public String getDeviceModel() {
		// Build.PRODUCT is returned when MODEL is null, empty or unknown.
		if (isUsableValue(Build.MODEL))
			return Build.MODEL;
		return Build.PRODUCT; // Fallback
	}

	@Override
	public String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}
	
	@Override
        public int[] getCpuFeatures() {
		BuildInfoSource source = new DefaultBuildInfoSource();
		return VersionParser.parseVersion(source);
	}

	@Override

	public MemoryStats getMemoryInfo() {
		MemoryStats mem = new MemoryStats();
		// Without the file, the MemoryStats is returned with its initial values.
		File f = new File("/proc/meminfo");
		if (!f.exists()) {
			return mem;
		}
		try (BufferedReader bat = new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
			String finding = null;
			while ((finding = bat.readLine()) != null) {
				// Each line is tested against both patterns, and kB values are converted to bytes.
				// MemTotal: 2048000 kB gives 2048000 × 1024 = 2097152000. If reading fails
				// partway, values parsed so far are kept.
				if (finding.matches(memTotalPattern)) {
					Pattern rootPattern = Pattern.compile(memTotalPattern);
					Matcher rootMatcher = rootPattern.matcher(finding);
					if (rootMatcher.find()) {
						mem.total = Long.parseLong(rootMatcher.group(1)) * 1024;
					}
				}
				if (finding.matches(memFreePattern)) {
					Pattern rootPattern = Pattern.compile(memFreePattern);
					Matcher rootMatcher = rootPattern.matcher(finding);
					if (rootMatcher.find()) {
						mem.free = Long.parseLong(rootMatcher.group(1)) * 1024;
					}
				}
			}
		} catch (Exception e) {
		}
		return mem;
	}
	
	@Override
        public String getRadioVersion() {
		String bb = Build.getRadioVersion();
		// Tried in order: Build.getRadioVersion, gsm.version.baseband, then
		// ro.build.baseband_version. The last is returned as is, so the result may be null.
		if (isUsableValue(bb))
			return bb; // Expected result
		String bbv = getProperty("gsm.version.baseband", null);
		if (isUsableValue(bbv))
			return bbv; // Fallback
		return getProperty("ro.build.baseband_version", null); // Fallback
	}
	
	@Override
	public boolean isArmDevice() {
		// getCpuInfo returns unknown when reading fails, which makes this false.
		String cpu = getCpuInfo().toLowerCase(Locale.US);
		return cpu.contains("arm");
	}
	
	@Override
	public String getCpuInfo() {
		try {
			String line = "";
			String data;
			ProcessBuilder pb = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
			Process process = pb.start();
			InputStream in = process.getInputStream();
			try {
				byte[] re = new byte[1024];
				int count;

				// Reads 1024-byte chunks and decodes each one separately with the default charset.
				// The finally block closes the stream and destroys the process even when a read
				// throws.
				while ((count = in.read(re)) != -1) {
					line = line + new String(re, 0, count);
				}
			} finally {
				in.close();
				process.destroy();
			}

			data = line;
			return data;
		} catch (IOException ex) {
			logger.error("CPUInfo: {}", ex);
			return "unknown";
		}
	}

	@Override
	public boolean isRooted() {
		// The device counts as rooted as soon as any one of these paths exists; checking stops at
		// the first hit.
		final String[] rootedPaths = { "/system/xbin/su", "/system/bin/su", "/system/xbin/su2", "/system/bin/su2" };
		boolean rooted = false;
		for (int idx = 0; idx < rootedPaths.length; idx++) {
			File f = new File(rootedPaths[idx]);
			if (f.exists()) {
				rooted = true;
				break;
			}
		}
		return rooted;
	}
	
	/**
	 * Return the result of the getprop command as a string.
	 * 
	 * @param propname
	 *            The property name to get the value of.
	 * @param defaultValue
	 *            The default value to return in case of any error.
	 * @return The value of the Android property, or the default value if any
	 *         error occurs.
	 */
	private String getProperty(String propname, String defaultValue) {
		String res;
		try {
			BufferedReader in;
			// Only the first output line is used, trimmed. Missing or blank output, or a failure
			// to run getprop, yields defaultValue.
			Process p = Runtime.getRuntime().exec("getprop " + propname);
			in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			try {
				String line = in.readLine();
				if (line != null)
					line = line.trim();
				res = (line != null && line.length() != 0) ? line : defaultValue;
			} finally {
				in.close();
				p.destroy();
			}
		} catch (IOException ex) {
			logger.debug("Failed getprop {}", propname);
			res = defaultValue;
		}
		return res;
	}

	private boolean isUsableValue(String s) {
		// The check is case-insensitive, so Unknown and UNKNOWN are also rejected.
		return s != null && s.length() != 0 && !s.toLowerCase(Locale.US).equals("unknown");
	}
}
