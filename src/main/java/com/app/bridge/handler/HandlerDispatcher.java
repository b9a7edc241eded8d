package com.app.bridge.handler;

import com.web.bean.JsonMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class HandlerDispatcher {
    public static void dispatchToHandlers(
            List<String> dispatchedMethods,
            int index,
            String method,
            BridgeHandlerBase handler,
            JsonMessage jsonMessage,
            WVJBWebView.WVJBResponseCallback callback,
            JSONObject jsonObject
    ) {
        Method[] methods = handler.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }

            if (!m.isAnnotationPresent(BridgeAction.class)) {
                continue;
            }

            BridgeAction annotation = m.getAnnotation(BridgeAction.class);
            String annotationName = annotation.name();
            if (annotationName.equals(method)) {
                dispatchedMethods.add(annotationName);

                try {
                    switch (index) {
                        case 1:
                            m.invoke(handler, jsonObject, callback);
                            break;
                        default:
                            m.invoke(handler, jsonMessage, callback);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    callback.onResult(handler.buildErrorMessage(jsonMessage.getId(), handler.errorKey, e.getMessage()));
                }
            }
        }
    }
}
