/*
 * A Java-WebSocket client whose open, message, close and error callbacks do nothing, so a subclass
 * chooses what to handle; connecting and sending come from WebSocketClient.
 */
package com.zenrofen.etcar.utils.websoket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The driver's websocket; JWebSocketClientService overrides onMessage to pass each text on.
 */
public class JWebSocketClient extends WebSocketClient {
    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
