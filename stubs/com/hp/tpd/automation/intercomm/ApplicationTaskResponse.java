// Stand-in for the console framework: an application task (held in memory by TaskCommunicator) and its handle.
package com.hp.tpd.automation.intercomm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationTaskResponse {

    private final String taskUID;
    private final String name;
    private final String parentTaskUID;
    private volatile String state = "RUNNING";
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    ApplicationTaskResponse(String taskUID, String name, String parentTaskUID) {
        this.taskUID = taskUID;
        this.name = name;
        this.parentTaskUID = parentTaskUID;
    }

    public String getTaskUID() {
        return taskUID;
    }

    public String getName() {
        return name;
    }

    public String getParentTaskUID() {
        return parentTaskUID;
    }

    public String getState() {
        return state;
    }

    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    void addMessage(String message) {
        if (message != null) {
            messages.add(message);
        }
    }

    void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return name + " [" + state + "] " + getMessages();
    }
}
