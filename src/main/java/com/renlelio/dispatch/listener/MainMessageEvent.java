package com.renlelio.dispatch.listener;

/**
 * EventBus 消息: event 是接收方 (如 "MainActivity.class"), source 是要做的事 (如 "closemain")。
 */
public class MainMessageEvent {
    private final String event;
    private final String source;

    /**
     * Both values are stored as given, and null is not checked here.
     */
    public MainMessageEvent(String event, String source) {
        this.event = event;
        this.source = source;
    }

    public String getEvent() {
        return event;
    }

    public String getSource() {
        return source;
    }
}
