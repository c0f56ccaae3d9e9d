// Stand-in for the lzyzsd JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way message bridge. Each loaded page gets window.WebViewJavascriptBridge
 * (callHandler(name, data, callback), registerHandler(name, fn(data, reply)), send(data, callback),
 * init(defaultFn)) and a "WebViewJavascriptBridgeReady" document event. Page-to-Java messages come
 * in through an addJavascriptInterface object; Java-to-page messages go out through
 * loadUrl("javascript:..."), held back until the first page has loaded.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "AndroidJsBridge";

    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) return;"
            + "var handlers = {}, callbacks = {}, uid = 0, defaultHandler = null;"
            + "function post(message, callback) {"
            + "  if (callback) { var id = 'js_cb_' + (++uid) + '_' + new Date().getTime(); callbacks[id] = callback; message.callbackId = id; }"
            + "  " + NATIVE_NAME + ".send(JSON.stringify(message));"
            + "}"
            + "function handle(json) {"
            + "  var message = JSON.parse(json);"
            + "  if (message.responseId) {"
            + "    var callback = callbacks[message.responseId];"
            + "    if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "    return;"
            + "  }"
            + "  var reply = function(data) {"
            + "    if (message.callbackId) " + NATIVE_NAME + ".send(JSON.stringify({responseId: message.callbackId, responseData: data}));"
            + "  };"
            + "  var handler = (message.handlerName && handlers[message.handlerName]) || defaultHandler;"
            + "  if (handler) handler(message.data, reply);"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function(handler) { defaultHandler = handler; },"
            + "  send: function(data, callback) { post({data: data}, callback); },"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  callHandler: function(name, data, callback) { post({handlerName: name, data: data}, callback); },"
            + "  _handleMessageFromNative: handle"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<String> startupMessages = new ArrayList<String>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName; its reply goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message.toString());
        } else {
            dispatchMessage(message.toString());
        }
    }

    private void dispatchMessage(String json) {
        // loadUrl decodes %XX in a javascript: URL, so '%' goes as a JS escape.
        String literal = JSONObject.quote(json).replace("%", "\\u0025");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");");
    }

    /** Handles one message from the page, on the UI thread. */
    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(valueAsString(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queueMessage(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(valueAsString(message, "data"), reply);
        }
    }

    /** A string value as it is; an object or array as its JSON text; null when absent. */
    private static String valueAsString(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private class NativeReceiver {
        @JavascriptInterface
        public void send(final String json) {
            post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge script is inlined here as a string. The library loads it from a
            // JavaScript asset file when each page finishes loading.
            loadUrl("javascript:" + BRIDGE_JS);
            if (startupMessages != null) {
                List<String> messages = startupMessages;
                startupMessages = null;
                for (String json : messages) {
                    dispatchMessage(json);
                }
            }
        }
    }
}
