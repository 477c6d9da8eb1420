/*
 * Keeps a static, lazily created list of message listeners shared by all instances.
 * notifyListeners hands a string to each registered listener in the order they were added. It does
 * nothing until the first addListener call.
 */
package com.brireza.brcko.utils;

import android.content.Context;

import java.util.ArrayList;

public class ListenerRegistry {


    private Context context;
    /**
     * Static, so registrations outlive any instance. Duplicates are kept and notified once per
     * entry.
     */
    private static ArrayList<ListenerRegistry.MessageListener> listeners;

    public interface MessageListener {
        public void onMessage(String data);
    }

    public ListenerRegistry(Context context) {
        this.context = context;
    }

    public static void notifyListeners(String data) {
        if (listeners == null) return;

        for (ListenerRegistry.MessageListener listener : ListenerRegistry.listeners) {
            listener.onMessage(data);
        }
    }

    public static void addListener(ListenerRegistry.MessageListener messageListener) {

        if (listeners == null)
            listeners = new ArrayList<>();

        listeners.add(messageListener);
    }

    public static void removeListener(ListenerRegistry.MessageListener messageListener) {
        ListenerRegistry.listeners.remove(messageListener);
    }

}
