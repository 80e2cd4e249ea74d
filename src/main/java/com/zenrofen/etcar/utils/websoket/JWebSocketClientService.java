/*
 * An Android service that creates and connects a single websocket client in onCreate, using the
 * server address with the saved token added as a query parameter. Each incoming text is posted to
 * the main thread and broadcast from there. Bound components reach the service through its binder
 * to call sendMsg. onDestroy drops broadcasts that are still pending and then closes the socket.
 */
package com.zenrofen.etcar.utils.websoket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenrofen.etcar.utils.Constant;

import java.net.URI;

/**
 * Keeps the websocket to the server open while the app runs, and broadcasts every text it
 * receives as "com.xch.servicecallback.content" with extra "message".
 */
public class JWebSocketClientService extends Service {
    public JWebSocketClient client;
    private final JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    /**
     * A main-looper handler, because the library calls onMessage on its own connection thread and
     * the broadcasts are sent from the main thread instead.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSocketClient();
    }

    private void initSocketClient() {
        // The token is read once, at creation; a token that changes later does not reach this
        // connection.
        URI uri = URI.create(Constant.WS_URL + "?token=" + Constant.token);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                mHandler.post(() -> {
                    Intent intent = new Intent("com.xch.servicecallback.content");
                    intent.putExtra("message", message);
                    sendBroadcast(intent);
                });
            }
        };
        client.connect();
    }

    /**
     * A message is dropped without an error while the socket is not yet open or after it has
     * closed, and nothing queues it for later.
     */
    public void sendMsg(String msg) {
        if (client != null && client.isOpen()) {
            client.send(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the queued posts first stops broadcasts for messages that arrived just before
        // shutdown.
        mHandler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }
}
