/*
 * Opens the control socket to one gateway on port 443. The selector picks the host on the first
 * open, and address keeps it for later opens; any failure clears it so that the next open selects
 * again. Failures are translated: a missing gateway rethrows NoWeightedItemException, an
 * unverified certificate becomes InvalidCertificateException, and other I/O errors become
 * GatewayConnectException. GatewayEndpointFactory makes fresh endpoints that share the gateway
 * list and selector but start without an address.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.slf4j.Logger;

public class GatewayEndpointImpl implements GatewayEndpoint {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private final List<Gateway> gateways;

    private String address;

    private final GatewaySelector selector;

    private SocketConnector socketFactory;

    ConnectionSocket controlSocket;

    public GatewayEndpointImpl(SocketConnector socketFactory, List<Gateway> gateways, GatewaySelector selector) {
        this.socketFactory = socketFactory;
        this.gateways = gateways;
        this.selector = selector;
    }

    @Override
    public ConnectionSocket openSocket() throws GatewayConnectException {
        connectControl();
        return controlSocket;
    }

    /**
     * Returns the host of the gateway chosen by the selector.
     *
     * @throws NoWeightedItemException
     */
    private String selectGateway() throws NoWeightedItemException {
        return selector.selectGateway(gateways).getHost();
    }

    private void connectControl() throws GatewayConnectException {
        try {
            if (address == null) {
                address = selectGateway();
            }

            controlSocket = socketFactory.connect(address, 443);
            controlSocket.setName("CONTROL");

        } catch (NoWeightedItemException ex) {
            address = null;
            logger.error("No available gateway found!");
            throw ex;
        } catch (SSLPeerUnverifiedException ex) {
            address = null;
            logger.error("Failed to connect to gateway - invalid certificate: ", ex);
            throw new InvalidCertificateException();
        } catch (IOException ex) {
            address = null;
            logger.error("Failed to connect to gateway: ", ex);
            throw new GatewayConnectException();
        }
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    public static class GatewayEndpointFactory implements Factory {

        private final SocketConnector socketFactory;

        private final List<Gateway> gateways;

        private final GatewaySelector selector;

        @Override
        public Object newInstance() {
            return create();
        }

        public GatewayEndpointFactory(SocketConnector socketFactory, List<Gateway> gateways, GatewaySelector selector) {
            this.socketFactory = socketFactory;
            this.gateways = gateways;
            this.selector = selector;
        }

        /**
         * Each new endpoint starts with a null address, so rotating to it forces a new selection
         * on the next open.
         */
        public GatewayEndpoint create() {
            return new GatewayEndpointImpl(this.socketFactory, this.gateways, this.selector);
        }
    }
}
