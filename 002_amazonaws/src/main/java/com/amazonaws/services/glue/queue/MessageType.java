package com.amazonaws.services.glue.queue;

public enum MessageType {

    TASK,       // normal incoming task

    STOP_WORKER; // control message requesting the worker to stop

    /**
     * Every value other than TASK counts as a control message, so any new value is treated as
     * control.
     */
    public boolean isControlMsg() {
        return this != TASK;
    }
}
