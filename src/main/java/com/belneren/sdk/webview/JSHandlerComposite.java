/*
 * Routes web-page responses to listeners registered under action codes, running each dispatch on
 * the thread of the given Handler. Listeners are registered with put or putAll before responses
 * arrive. Both onResponseWebJs overloads post a Runnable that finds the listener for the action
 * and forwards the arguments unchanged.
 */
package com.belneren.sdk.webview;

import android.os.Handler;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 监听web交互代理类
 */
public class JSHandlerComposite implements JsListener {

    /**
     * Maps each action code to one listener; a code never holds more than one listener.
     */
    private Map<Integer, JsListener> handlers = new HashMap<Integer, JsListener>();
    private Handler handler;

    /**
     * 构造器
     *
     * @param handler
     */
    public JSHandlerComposite(Handler handler) {
        this.handler = handler;
    }

    /**
     * 添加一些方法
     *
     * @param key
     * @param jsHandler
     */
    public void put(Integer key, JsListener jsHandler) {
        // The first registration wins: a duplicate key is ignored rather than replaced, and null
        // keys or null listeners are skipped.
        if (key != null && jsHandler != null && !handlers.containsKey(key)) {
            handlers.put(key, jsHandler);
        }
    }

    /**
     * 添加所有方法
     *
     * @param handlerMap
     */
    public void putAll(Map<Integer, JsListener> handlerMap) {
        // A null or empty map adds nothing; each entry goes through put, so the duplicate and null
        // rules apply.
        if (handlerMap != null && handlerMap.size() > 0) {
            Set<Map.Entry<Integer, JsListener>> entrySet = handlerMap.entrySet();
            for (Map.Entry<Integer, JsListener> entry : entrySet) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 清除所有方法
     */
    public void clear() {
        handlers.clear();
    }

    /**
     * 响应js
     *
     * @param action       请求动作
     * @param onResponse
     */
    @Override
    public void onResponseWebJs(final int action, final String onResponse) {
        // The lookup runs later on the Handler's thread, not on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, JsListener>> iterator = handlers.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, JsListener> entry = iterator.next();
                    // getKey() unboxes the Integer for an int comparison; if nothing matches, the
                    // response is dropped with no callback.
                    if (action == entry.getKey()) {
                        JsListener jsListener = entry.getValue();
                        jsListener.onResponseWebJs(action, onResponse);
                        // Keys are unique, so stopping at the first match skips no listener.
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onResponseWebJs(final int action, final String onResponse, final WebView webView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<Integer, JsListener>> iterator = handlers.entrySet()
                        .iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, JsListener> entry = iterator.next();
                    // Same lookup as the two-argument form, with the WebView passed through.
                    if (action == entry.getKey()) {
                        JsListener jsListener = entry.getValue();
                        jsListener.onResponseWebJs(action, onResponse, webView);
                        break;
                    }
                }
            }
        });
    }
}
