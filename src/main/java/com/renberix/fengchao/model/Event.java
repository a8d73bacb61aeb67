package com.renberix.fengchao.model;

/**
 * An EventBus message: an action name (the values of config.EventKey) with optional data.
 */
public class Event<T> {

    private String action;
    private T data;

    public Event(String action) {
        this.action = action;
    }

    public Event(String action, T data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
