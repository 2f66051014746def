/*
 * Session state for a session whose details are known; its entry task builds and wires the whole
 * connection. getEntryTask wraps a ConnectTask in a CancellableTask. compute assembles the guest
 * session, relay server, survey source, reconnect machinery and gateway connection, and subscribes
 * them to the event dispatcher. deliverResult then hands the session over to a
 * SessionDisconnectHandler and opens the gateway connection. The fields set in compute are read in
 * deliverResult and by the listeners, so compute has to run first.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

public final class ConnectableSession extends BaseSessionState {

    private final ExecutorService executor;
    private final IdProvider idProvider;
    private final EventDispatcher eventDispatcher;
    private final BuildInfoSource buildInfoSource;
    private final SocketConnector socketConnector;
    private RescueChannel.RescueChannelFactory connectionFactory;
    private final Set<SocketHandler> connectors;
    private final SurveySource.SurveyFactory setupFactory;
    private final SocketChannelFactory channelFactory;
    private final Set<PacketHandler> modules;
    private final GatewaySelector gatewaySelector;
    /**
     * Set only by getEntryTask; null means no connection work was started, and disconnect uses
     * that to decide whether to wait.
     */
    private CancellableTask connectable;
    private StatefulSession session;
    private SessionDetails descriptor;

    @Inject
    public ConnectableSession(ExecutorService executor, IdProvider idProvider,
            EventDispatcher eventDispatcher, BuildInfoSource buildInfoSource,
            SocketConnector socketConnector, RescueChannel.RescueChannelFactory connectionFactory,
            final Set<SocketHandler> connectors, SurveySource.SurveyFactory setupFactory,
            SocketChannelFactory channelFactory,
            @PacketHandlers final Set<PacketHandler> packetHandlers,
            GatewaySelector gatewaySelector,
            @Assisted StatefulSession session, @Assisted SessionDetails descriptor) {
        
        this.executor = executor;
        this.idProvider = idProvider;
        this.eventDispatcher = eventDispatcher;
        this.buildInfoSource = buildInfoSource;
        this.socketConnector = socketConnector;
        this.connectionFactory = connectionFactory;
        this.connectors = connectors;
        this.setupFactory = setupFactory;
        this.channelFactory = channelFactory;
        // Copied so that createState adding a FileSender changes only this state's set, not the
        // injected set that ConnectionFactory passes to every instance it creates.
        this.modules = new HashSet<>(packetHandlers);
        this.gatewaySelector = gatewaySelector;
        this.session = session;
        this.descriptor = descriptor;
    }

    @Override
    public void disconnect() {
        // Only registers a cancel listener, so DisconnectedEvent goes out when the task reports
        // that its cancellation finished; with no task created yet it is dispatched at once.
        if (connectable != null) {
            connectable.setCancelListener(new CancellableTask.CancelListener() {

                @Override
                public void onCancelFinished() {
                    eventDispatcher.dispatch(new DisconnectedEvent(session));
                }
            });
        } else {
            eventDispatcher.dispatch(new DisconnectedEvent(session));
        }
    }

    @Override
    public Runnable getEntryTask() {
        // Each call builds a new task and replaces the one that disconnect will watch.
        connectable = new CancellableTask<>(
                new ConnectTask(descriptor, connectors, channelFactory, setupFactory, gatewaySelector));
        return connectable;
    }
    
    /**
     * Task body that keeps what compute builds (gateway connection, survey provider, guest
     * session, file sender) for deliverResult and for the listeners compute registers.
     */
    class ConnectTask implements CancellableTask.TaskBody<Void> {

        private SessionDetails descriptor;
        private GatewayConnection gatewayConnection;
        private Set<SocketHandler> connectors;
        private SocketChannelFactory channelFactory;
        private SurveySource.SurveyFactory setupFactory;
        private SurveyUrlProvider surveyUrlProvider;
        private GuestSession guestSession;
        private FileSender fileSender;
        private GatewaySelector gatewaySelector;

        public ConnectTask(SessionDetails descriptor, Set<SocketHandler> connectors,
                SocketChannelFactory channelFactory, SurveySource.SurveyFactory setupFactory,
                GatewaySelector gatewaySelector) {
            this.descriptor = descriptor;
            this.connectors = connectors;
            this.channelFactory = channelFactory;
            this.setupFactory = setupFactory;
            this.gatewaySelector = gatewaySelector;
            
        }
        
        @Override
        public void deliverResult(Void result) {
            // SessionDisconnectHandler disconnects this list front to back: the survey URL
            // provider first, then the gateway connection.
            List<Disconnectable> disconnectables = new ArrayList<Disconnectable>();
            disconnectables.add(surveyUrlProvider);
            disconnectables.add(gatewayConnection);
            
            // Add the handler taking care of ending this session connection.
            SessionDisconnectHandler disconnectHandler = new SessionDisconnectHandler(session, fileSender, guestSession, eventDispatcher, disconnectables, executor);
            // The handler is subscribed and made the current state before connect, so a technician
            // close or stream start event dispatched while connecting already reaches it.
            eventDispatcher.add(disconnectHandler);
            session.setState(disconnectHandler);

            try {
                // A failed connect becomes an ErrorEvent, which the NetworkErrorListener
                // subscribed in compute republishes as a NetworkErrorEvent.
                gatewayConnection.connect();
            } catch (GatewayConnectException e) {
                // Report the connection failure
                eventDispatcher.dispatch(new ErrorEvent(e));
            }
        }

        @Override
        public Void compute() {
            // One traffic aggregator is shared by the tracking socket factory and the
            // StreamController.
            TrafficAggregator context = session.getContentTypes();
            final TrackingSocketFactory trackingSocketFactory = new TrackingSocketFactory(socketConnector, context);
            eventDispatcher.add(new StreamController(context));
            // Channel list for the relay server: the guest session first, then every injected
            // SocketHandler, each of which is also subscribed to the dispatcher.
            List<SocketHandler> channels = new ArrayList<SocketHandler>();
            guestSession = createState();
            channels.add(guestSession);
            for (SocketHandler connector : connectors) {
                channels.add(connector);
                eventDispatcher.add(connector);
            }

            RelayServer relayServer = new RelayServer(executor, trackingSocketFactory, channels, channelFactory, descriptor.getSessionId());

            // The survey source is subscribed to the dispatcher and wrapped in a
            // SurveyUrlProvider, which deliverResult later puts on the disconnect list.
            SurveySource surveysourceSetup = setupFactory.create(descriptor); 
            eventDispatcher.add(surveysourceSetup);
            surveyUrlProvider = new SurveyUrlProvider(surveysourceSetup, executor);
                        
            // Two separate single-thread scheduled pools are created, one driving the reconnect
            // scheduler and one given to the reconnector.
            ReconnectScheduler reconnectScheduler = new ReconnectSchedulerImpl(Executors.newScheduledThreadPool(1));
            final ScheduledExecutorService reconnectExecutor = Executors.newScheduledThreadPool(1);
            
            // Reconnector handling reconnection attempts of the gateway connection
            Reconnector reconnector = new ReconnectorImpl(session, reconnectExecutor, reconnectScheduler, eventDispatcher);
            
            gatewayConnection = new GatewayConnectionFactory(trackingSocketFactory, idProvider, descriptor, relayServer, buildInfoSource, eventDispatcher, gatewaySelector, reconnector).createConnection();
            // Captured so the anonymous Reconnectable can call connectAndFinish on this task,
            // retrying the same gatewayConnection field instead of building a new connection.
            final ConnectTask self = this;
            reconnectScheduler.register(new Reconnectable() {

                @Override
                public void reconnect(final ReconnectListener listener) {
                    self.connectAndFinish(listener);
                }
            });
            
            // Cancelling the gateway connection cancels the reconnector as well.
            gatewayConnection.setCancelCallback(new Cancellable() {
                
                @Override
                public void cancel() {
                    reconnector.cancel();
                }
            });
            
            // DisconnectedEvent with the survey URL needs both steps in turn: the gateway
            // connection disconnects, which attaches a listener to the survey provider, and then
            // the survey provider disconnects.
            gatewayConnection.addListener(new Disconnectable.DisconnectListener() {
                
                @Override
                public void onDisconnected() {
                    surveyUrlProvider.addListener(new Disconnectable.DisconnectListener() {

                        @Override
                        public void onDisconnected() {
                            eventDispatcher.dispatch(new DisconnectedEvent(session, surveyUrlProvider.getUrl()));
                        }
                    });
                }
            });
            eventDispatcher.add(relayServer);

            // The TechConsoleLossWatcher and the NetworkErrorListener are subscribed last; the
            // listener turns each ErrorEvent into a NetworkErrorEvent.
            TechConsoleLossWatcher lossWatcher = new TechConsoleLossWatcher(session, eventDispatcher);
            eventDispatcher.add(lossWatcher);

            final NetworkErrorListener networkErrorListener = new NetworkErrorListener(session, eventDispatcher);
            eventDispatcher.add(networkErrorListener);
            return null;
        }

        /**
         * Reconnect attempt: a successful connect reports onDone, and any Exception, not only
         * GatewayConnectException, goes to onError.
         */
        private void connectAndFinish(ReconnectListener listener) {
            try {
                gatewayConnection.connect();
                listener.onDone();
            } catch (Exception e) {
                listener.onError(e);
            }
        }
        
        /**
         * Each call creates a new FileSender, keeps it for deliverResult and adds it to this
         * state's handler set. The GuestSession gets a list copied from that set, so later
         * additions to the set do not change its list.
         */
        private GuestSession createState() {
            fileSender = new FileSender();
            modules.add(fileSender);
            return new GuestSession(executor, new ArrayList<PacketHandler>(modules), eventDispatcher, connectionFactory);
        }
    }
}
