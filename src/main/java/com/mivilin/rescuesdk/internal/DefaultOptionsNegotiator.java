/*
 * Reads a block of option lines from the peer, records the ones it understands in a fresh
 * RemoteControlOptions, and tells the peer whether all of them were accepted. Each line starting
 * with "OPTION:" is first checked against the fixed connection-type and default-quality names in
 * applyOption. Failing that, the name must be a RemoteOption constant that is also in the
 * supported set. The supported set is filled at injection and by later addOptions calls, and it
 * persists across negotiations. The options object is replaced on each negotiate call and then
 * passed to every registered listener.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;

/**
 * This negotiator accepts and stores remote control type options.
 */
public final class DefaultOptionsNegotiator implements OptionsNegotiator {

    private static final String OPTION_PREFIX = "OPTION:";

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    /**
     * A HashSet, so an option supplied both at injection and through addOptions is stored once.
     */
    private final Collection<RemoteOption> supportedOptions = new HashSet<RemoteOption>();

    /**
     * Being a set, a listener added twice is notified only once per negotiation.
     */
    private final Set<OptionsListener> listeners = new HashSet<OptionsListener>();

    /**
     * Null until the first negotiate call; each call replaces it, so getNegotiatedOptions returns
     * only the latest result.
     */
    private RemoteControlOptions options; // NOSONAR

    @Inject
    public DefaultOptionsNegotiator(@SupportedOptions Set<RemoteOption> options) {
        this.supportedOptions.addAll(options);
    }

    @Override
    public final RemoteControlOptions getNegotiatedOptions() {
        return options;
    }

    @Override
    public void addOptions(RemoteOption... options) {
        this.supportedOptions.addAll(Arrays.asList(options));
    }

    @Override
    public final boolean negotiate(SocketChannel connection) {
        // Only an IOException turns this false; rejected options still count as success.
        boolean success = true;
        try {
            LineReadingInputStream inputStream = connection.getReader();
            OutputStream outputStream = connection.getOutputStream();
            // The writer uses the platform default charset and holds replies until the flush after
            // the loop.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);

            logger.info("Processing remote control options...");
            boolean optionsSupported = true;
            options = new RemoteControlOptions();
            String line;
            // The block ends at an empty line or at end of stream; lines without the OPTION:
            // prefix are skipped silently.
            while ((line = inputStream.readLine()) != null && !line.isEmpty()) {
                if (line.startsWith(OPTION_PREFIX)) {
                    // For example, "OPTION:CHAT" yields "CHAT".
                    String optionName = line.substring(OPTION_PREFIX.length());
                    boolean applied = applyOption(optionName);
                    if (!applied) {
                        RemoteOption option = null;
                        try {
                            // valueOf is case-sensitive and throws for any unknown name, which
                            // leaves option null.
                            option = RemoteOption.valueOf(optionName);
                        } catch (IllegalArgumentException e) { //NOSONAR
                            // Ignored
                        }
                        // A known constant that is missing from supportedOptions is rejected the
                        // same way as an unknown name.
                        if (option == null || !supportedOptions.contains(option)) {
                            // Each rejected name gets its own reply, and reading continues so that
                            // every rejection is reported.
                            outputStreamWriter.write("OPTIONNOTSUPPORTED\n" + optionName + "\n\n");
                            logger.debug("Option not supported: [{}]", optionName);
                            optionsSupported = false;
                        } else {
                            options.addOption(option);
                        }
                    }
                }
            }
            // The positive reply is sent only if no line was rejected, and also when the block
            // held no option lines.
            if (optionsSupported) {
                outputStreamWriter.write("OPTIONSSUPPORTED\n\n\n");
                logger.debug("All options supported.");
            }
            outputStreamWriter.flush();
            logger.info("End of options processing.");
        } catch (IOException e) {
            logger.info("End of options processing with failure: {}", e);
            success = false;
        }
        // Listeners are notified even after an IOException. They receive the options object as it
        // stood, or the previous object if the failure came before a new one was created.
        notifyListeners();
        return success;
    }


    private void notifyListeners() {
        for (OptionsListener listener : listeners) {
            listener.onOptionsParsed(options);
        }
    }

    /**
     * Handles names that set fields rather than adding to the option set; false lets the caller
     * try the name as a RemoteOption. For example, "DEFAULTQUALITY:DIALUP" sets QualityLevel.MONO.
     */
    protected boolean applyOption(String optionName) {
        if (optionName.equals("SENDCONNTYPE")) {
            options.setSendConnType(true);
        } else if (optionName.equals("DEFAULTQUALITY:AUTO")) {
            // AUTO takes the value returned by QualityLevel.DEFAULT() rather than a constant.
            options.setDefaultQuality(QualityLevel.DEFAULT());
        } else if (optionName.equals("DEFAULTQUALITY:LOW")) {
            options.setDefaultQuality(QualityLevel.LOW);
        } else if (optionName.equals("DEFAULTQUALITY:HIGH")) {
            options.setDefaultQuality(QualityLevel.HIGH);
        } else if (optionName.equals("DEFAULTQUALITY:MEDIUM")) {
            options.setDefaultQuality(QualityLevel.MED);
        } else if (optionName.equals("DEFAULTQUALITY:DIALUP")) {
            options.setDefaultQuality(QualityLevel.MONO);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void addListener(OptionsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OptionsListener listener) {
        listeners.remove(listener);
    }
}
