package com.evsatro.model;

import android.graphics.Bitmap;

/**
 * The app-wide EventBus message. Subscribers act on the action string; s1, s2, b and bitmap carry
 * what that action needs (a count, a title, an address and its tag, a result flag, an image).
 */
public class MessageEvent {
    public String action;
    public String s1;
    public String s2;
    public boolean b;
    public Bitmap bitmap;

    public MessageEvent(String action) {
        this.action = action;
    }

    public MessageEvent(String action, String s1) {
        this.action = action;
        this.s1 = s1;
    }
}
