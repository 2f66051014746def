/*
 * Turns SDK session, chat, streaming and device-info events into user-facing text drawn from
 * Android string resources. The constructor creates a TechnicianProvider on the session's event
 * bus and then fills the base class's class-to-resolver table. Every lookup goes through the
 * inherited resolve, which tries the event's exact class before any mapped supertype. Messages
 * that name the technician read it from the provider when they are resolved, so they depend on a
 * ConnectedEvent having reached it first. Streaming, display-control and device-info mappings are
 * added in separate guarded groups that are skipped when their event classes cannot be loaded.
 */
package com.mivilin.rescuesdkresources;

import android.content.Context;

import com.mivilin.rescuesdk.api.chat.event.ChatConnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.ChatDisconnectedEvent;
import com.mivilin.rescuesdk.api.chat.event.LocalChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.RemoteChatMessageEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.chat.event.UrlMessageEvent;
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
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.ExpiredPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeEvent;
import com.mivilin.rescuesdk.api.session.event.InvalidPinCodeForSessionTypeEvent;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;
import com.mivilin.rescuesdk.api.session.event.NoTechnicianAvailableEvent;
import com.mivilin.rescuesdk.api.session.event.PinCodeAndApiKeyNotFromTheSameCompanyEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingFailedEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingFrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingStoppedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStartedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.DisplayStreamingStoppedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlPausedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlResumedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlStartedEvent;
import com.mivilin.rescuesdk.api.streaming.display.event.RemoteDisplayControlStoppedEvent;

public class StringResolver extends StringResolverBase {

    /**
     * Kept for the resolver's whole lifetime. Every template is fetched through it at resolve time
     * rather than cached, so the text follows the context's current resources on each call.
     */
    private Context context;
    /**
     * Created per resolver and subscribed to the session's bus by its own constructor. Every
     * resolver that names the technician reads the name from here.
     */
    private final TechnicianProvider technicianProvider;

    public StringResolver(Context context, Session session) {
        this.context = context;
        this.technicianProvider = new TechnicianProvider(session);
        // Registers every mapping during construction, so the table is complete before any caller
        // can reach resolve.
        populateMapping();
    }

    /**
     * Each map call is a HashMap put keyed by class. Registering the same class twice keeps only
     * the last resolver.
     */
    private void populateMapping() {

        map(ConnectingEvent.class, new Resolver<ConnectingEvent>() {
            @Override
            public String resolve(ConnectingEvent event) {
                return context.getString(R.string.rescuesdk_STATUS_CONNECTING);
            }
        });

        // TechnicianProvider also reacts to ConnectedEvent, independently of this resolver. The
        // connected text does not name the technician, so it does not matter which of the two
        // handles the event first.
        map(ConnectedEvent.class, new Resolver<ConnectedEvent>() {
            @Override
            public String resolve(ConnectedEvent event) {
                return context.getString(R.string.rescuesdk_STATUS_CONNECTED);
            }
        });

        // Covers plain waiting events and any unmapped event that is also a
        // WaitingForTechnicianEvent, which arrives here through the base class's instance-of
        // fallback. The checks run in the order hold, transfer, console closed, so an event
        // matching more than one gets the first. Anything else gets the generic waiting text.
        map(WaitingForTechnicianEvent.class, new Resolver<WaitingForTechnicianEvent>() {
            @Override
            public String resolve(WaitingForTechnicianEvent event) {
                if (event instanceof SessionHoldEvent) {
                    // The hold template receives the current technician name as its only argument.
                    // The transfer and console-closed branches below follow the same pattern with
                    // their own templates.
                    return String.format(context.getString(R.string.rescuesdk_CHAT_HOLD), technicianProvider.getTechnician().getName());
                }

                if (event instanceof SessionTransferEvent) {
                    return String.format(context.getString(R.string.rescuesdk_STATUS_TRANSFER), technicianProvider.getTechnician().getName());
                }

                if (event instanceof TechConsoleClosedEvent) {
                    return String.format(context.getString(R.string.rescuesdk_DR_TECHCLOSE), technicianProvider.getTechnician().getName());
                }

                return context.getString(R.string.rescuesdk_STATUS_WAITING_FOR_TECHNICIAN);
            }
        });

        map(ReconnectingEvent.class, new Resolver<ReconnectingEvent>() {
            @Override
            public String resolve(ReconnectingEvent event) {
                return context.getString(R.string.rescuesdk_STATUS_RECONNECTING);
            }
        });

        map(DisconnectedEvent.class, new Resolver<DisconnectedEvent>() {
            @Override
            public String resolve(DisconnectedEvent event) {
                return context.getString(R.string.rescuesdk_STATUS_DISCONNECTED_SHORT);
            }
        });

        map(DisconnectingEvent.class, new Resolver<DisconnectingEvent>() {
            @Override
            public String resolve(DisconnectingEvent event) {
                return context.getString(R.string.rescuesdk_STATUS_DISCONNECTING);
            }
        });

        map(UrlMessageEvent.class, new Resolver<UrlMessageEvent>() {
            @Override
            public String resolve(UrlMessageEvent event) {
                // String.format fills the template's specifiers in argument order: technician name
                // first, then the event's URL. It formats with the JVM default locale, not the
                // context's.
                return String.format(context.getString(R.string.rescuesdk_CHAT_URLPUSH), technicianProvider.getTechnician().getName(), event.getUrl());
            }
        });

        map(NoTechnicianAvailableEvent.class, new Resolver<NoTechnicianAvailableEvent>() {
            @Override
            public String resolve(NoTechnicianAvailableEvent event) {
                return context.getString(R.string.rescuesdk_ERROR_NO_TECHNICIAN);
            }
        });

        // Network errors and general errors resolve to the same cannot-connect text, so the
        // returned string alone cannot tell them apart.
        map(NetworkErrorEvent.class, new Resolver<NetworkErrorEvent>() {
            @Override
            public String resolve(NetworkErrorEvent event) {
                return context.getString(R.string.rescuesdk_DIALOG_CANTCONNECT);
            }
        });

        map(RemoteChatMessageEvent.class, new Resolver<RemoteChatMessageEvent>() {
            @Override
            public String resolve(RemoteChatMessageEvent event) {
                // The name is read at resolve time, so a message is labelled with whichever
                // technician the latest ConnectedEvent carried. With a template such as "%1$s:
                // %2$s", technician name X and message "hello" give "X: hello".
                String techName = technicianProvider.getTechnician().getName();
                return String.format(context.getString(R.string.rescuesdk_CHAT_SAYS), techName, event.getMessage());
            }
        });

        map(GeneralErrorEvent.class, new Resolver<GeneralErrorEvent>() {
            @Override
            public String resolve(GeneralErrorEvent event) {
                return context.getString(R.string.rescuesdk_DIALOG_CANTCONNECT);
            }
        });

        map(ExpiredPinCodeEvent.class, new Resolver<ExpiredPinCodeEvent>() {
            @Override
            public String resolve(ExpiredPinCodeEvent event) {
                return context.getString(R.string.rescuesdk_DIALOG_PINEXPIRED);
            }
        });

        map(InvalidPinCodeEvent.class, new Resolver<InvalidPinCodeEvent>() {
            @Override
            public String resolve(InvalidPinCodeEvent event) {
                return context.getString(R.string.rescuesdk_DIALOG_INVALIDPIN);
            }
        });

        // Shares the invalid-PIN text with InvalidPinCodeEvent, so the two cases look identical to
        // the user.
        map(PinCodeAndApiKeyNotFromTheSameCompanyEvent.class, new Resolver<PinCodeAndApiKeyNotFromTheSameCompanyEvent>() {
            @Override
            public String resolve(PinCodeAndApiKeyNotFromTheSameCompanyEvent event) {
                return context.getString(R.string.rescuesdk_DIALOG_INVALIDPIN);
            }
        });

        map(InvalidPinCodeForSessionTypeEvent.class, new Resolver<InvalidPinCodeForSessionTypeEvent>() {
            @Override
            public String resolve(InvalidPinCodeForSessionTypeEvent event) {
                return context.getString(R.string.rescuesdk_INCORRECT_APP_FOR_PINCODE);
            }
        });

        map(ReconnectingFailedEvent.class, new Resolver<ReconnectingFailedEvent>() {
            @Override
            public String resolve(ReconnectingFailedEvent event) {
                return context.getString(R.string.rescuesdk_GW_CLOSED);
            }
        });

        // A close by the user needs no technician name. A close by the technician (next mapping)
        // does name one.
        map(SessionClosedByUserEvent.class, new Resolver<SessionClosedByUserEvent>() {
            @Override
            public String resolve(SessionClosedByUserEvent event) {
                return context.getString(R.string.rescuesdk_DR_LOCAL);
            }
        });

        map(SessionClosedByTechEvent.class, new Resolver<SessionClosedByTechEvent>() {
            @Override
            public String resolve(SessionClosedByTechEvent event) {
                // The provider does not clear its technician on disconnection, so the name from
                // the last ConnectedEvent is still returned here.
                String techName = technicianProvider.getTechnician().getName();
                return String.format(context.getString(R.string.rescuesdk_DR_REMOTE), techName);
            }
        });

        map(ChatConnectedEvent.class, new Resolver<ChatConnectedEvent>() {
            @Override
            public String resolve(ChatConnectedEvent event) {
                String techName = technicianProvider.getTechnician().getName();
                return String.format(context.getString(R.string.rescuesdk_SESSION_SESSIONACTIVE), techName);
            }
        });

        map(TechnicianTypingEvent.class, new Resolver<TechnicianTypingEvent>() {
            @Override
            public String resolve(TechnicianTypingEvent event) {
                // Looked up again for every typing event, not stored once, so a later
                // ConnectedEvent with another technician changes the name shown.
                String techName = technicianProvider.getTechnician().getName();
                return String.format(context.getString(R.string.rescuesdk_STATUS_TYPING), techName);
            }
        });

        map(ChatDisconnectedEvent.class, new Resolver<ChatDisconnectedEvent>() {
            @Override
            public String resolve(ChatDisconnectedEvent event) {
                return context.getString(R.string.rescuesdk_CHAT_DISCONNECTED);
            }
        });

        map(LocalChatMessageEvent.class, new Resolver<LocalChatMessageEvent>() {
            @Override
            public String resolve(LocalChatMessageEvent event) {
                // Returns the user's own text unchanged, with no template and no technician
                // lookup, so it works even before any ConnectedEvent has arrived.
                return event.getMessage();
            }
        });

        // Run after the core mappings and each in its own method with its own guard. A missing
        // optional class therefore affects only its own group, never the core entries or the other
        // groups.
        populateCameraStreamingEventsIfExist();
        populateDisplayStreamingEventsIfExist();
        populateDisplayControlEventsIfExist();
        populateDeviceInfoEventsIfExist();
    }

    /**
     * Each information area is registered twice, once for the request and once for the sent
     * notice, with the same area-name resource, so both messages name the same area. If a class
     * here cannot be loaded, the error stops registration at that call. Mappings already made in
     * this block stay, the rest are skipped, and nothing is reported.
     */
    private void populateDeviceInfoEventsIfExist() {
        try {
            // The raw-typed resolver is accepted for any event class, so one
            // DeviceInfoRequestedResolver type serves all request events and differs only in its
            // resource id.
            map(BatteryInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_TYPE_BATTERYINFO));
            map(BatteryInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_TYPE_BATTERYINFO));
            map(MemoryInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_TYPE_MEMINFO));
            map(MemoryInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_TYPE_MEMINFO));
            map(MobileNetworkInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_L1MOBILENETWORK));
            map(MobileNetworkInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_L1MOBILENETWORK));
            map(TelephonyInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_L1CONNECTION));
            map(TelephonyInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_L1CONNECTION));
            map(OsInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_TYPE_OSINFO));
            map(OsInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_TYPE_OSINFO));
            map(StorageInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_TYPE_DRIVELIST));
            map(StorageInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_TYPE_DRIVELIST));
            map(SystemInfoRequestedEvent.class, new DeviceInfoRequestedResolver(R.string.rescuesdk_ACTION_L1SYSTEM));
            map(SystemInfoSentEvent.class, new DeviceInfoSentResolver(R.string.rescuesdk_ACTION_L1SYSTEM));
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Started and resumed map to the same streaming text, so a reader cannot tell a fresh start
     * from a resume. Loading failures are handled as in the device-info group: earlier entries in
     * the block stay, later ones are skipped.
     */
    private void populateCameraStreamingEventsIfExist() {
        try {
            map(CameraStreamingStartedEvent.class, new Resolver<CameraStreamingStartedEvent>() {
                @Override
                public String resolve(CameraStreamingStartedEvent event) {
                    return context.getString(R.string.rescuesdk_CAMERA_STREAMING);
                }
            });
            map(CameraStreamingResumedEvent.class, new Resolver<CameraStreamingResumedEvent>() {
                @Override
                public String resolve(CameraStreamingResumedEvent event) {
                    return context.getString(R.string.rescuesdk_CAMERA_STREAMING);
                }
            });
            map(CameraStreamingPausedEvent.class, new Resolver<CameraStreamingPausedEvent>() {
                @Override
                public String resolve(CameraStreamingPausedEvent event) {
                    return context.getString(R.string.rescuesdk_CAMERA_PAUSED);
                }
            });
            map(CameraStreamingStoppedEvent.class, new Resolver<CameraStreamingStoppedEvent>() {
                @Override
                public String resolve(CameraStreamingStoppedEvent event) {
                    return context.getString(R.string.rescuesdk_CAMERA_STOPPED);
                }
            });
            map(CameraStreamingFrozenEvent.class, new Resolver<CameraStreamingFrozenEvent>() {
                @Override
                public String resolve(CameraStreamingFrozenEvent event) {
                    return context.getString(R.string.rescuesdk_CAMERA_FROZEN);
                }
            });
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Four display-streaming states, each with its own text. The same partial-registration rule
     * applies if a class in this block is missing.
     */
    private void populateDisplayStreamingEventsIfExist() {
        try {
            map(DisplayStreamingStartedEvent.class, new Resolver<DisplayStreamingStartedEvent>() {
                @Override
                public String resolve(DisplayStreamingStartedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_STARTEDDV);
                }
            });
            map(DisplayStreamingStoppedEvent.class, new Resolver<DisplayStreamingStoppedEvent>() {
                @Override
                public String resolve(DisplayStreamingStoppedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_ENDDV);
                }
            });
            map(DisplayStreamingPausedEvent.class, new Resolver<DisplayStreamingPausedEvent>() {
                @Override
                public String resolve(DisplayStreamingPausedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_PAUSEDDV);
                }
            });
            map(DisplayStreamingResumedEvent.class, new Resolver<DisplayStreamingResumedEvent>() {
                @Override
                public String resolve(DisplayStreamingResumedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_RESUMEDDV);
                }
            });
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Remote control of the display is a separate group from display streaming. One group can
     * register even when the other's classes are absent.
     */
    private void populateDisplayControlEventsIfExist() {
        try {
            map(RemoteDisplayControlStartedEvent.class, new Resolver<RemoteDisplayControlStartedEvent>() {
                @Override
                public String resolve(RemoteDisplayControlStartedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_STARTEDRC);
                }
            });
            map(RemoteDisplayControlStoppedEvent.class, new Resolver<RemoteDisplayControlStoppedEvent>() {
                @Override
                public String resolve(RemoteDisplayControlStoppedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_ENDRC);
                }
            });
            map(RemoteDisplayControlPausedEvent.class, new Resolver<RemoteDisplayControlPausedEvent>() {
                @Override
                public String resolve(RemoteDisplayControlPausedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_PAUSEDRC);
                }
            });
            map(RemoteDisplayControlResumedEvent.class, new Resolver<RemoteDisplayControlResumedEvent>() {
                @Override
                public String resolve(RemoteDisplayControlResumedEvent event) {
                    return context.getString(R.string.rescuesdk_RC_RESUMEDRC);
                }
            });
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Raw-typed so that one class can be registered for every device-info request event. It
     * ignores the event itself and builds the text from the technician name and its area resource.
     * As an inner class it reads the outer context and technicianProvider on each call.
     */
    class DeviceInfoRequestedResolver implements Resolver {

        /**
         * String resource id of the area name. It is looked up at each resolve, not at
         * construction.
         */
        private int resourceId;

        public DeviceInfoRequestedResolver(int resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public String resolve(Object event) {
            // The first format argument is the technician name and the second is the localized
            // area name. For BatteryInfoRequestedEvent the second is the string for
            // rescuesdk_ACTION_TYPE_BATTERYINFO.
            return String.format(context.getString(R.string.rescuesdk_DEVICEINFO_REQUESTED),
                    technicianProvider.getTechnician().getName(), context.getString(resourceId));
        }
    }

    /**
     * Same as DeviceInfoRequestedResolver except for the outer template, which reports the
     * information as sent rather than requested.
     */
    class DeviceInfoSentResolver implements Resolver {

        private int resourceId;

        public DeviceInfoSentResolver(int resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public String resolve(Object event) {
            return String.format(context.getString(R.string.rescuesdk_DEVICEINFO_SENT),
                    technicianProvider.getTechnician().getName(), context.getString(resourceId));
        }
    }
}
