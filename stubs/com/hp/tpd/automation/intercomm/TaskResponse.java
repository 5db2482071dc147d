// Stand-in for the console framework: the handle of a task that follows a created object.
package com.hp.tpd.automation.intercomm;

public class TaskResponse {

    private final ApplicationTaskResponse task;

    TaskResponse(ApplicationTaskResponse task) {
        this.task = task;
    }

    public String getTaskUID() {
        return task.getTaskUID();
    }

    public String getState() {
        return task.getState();
    }
}
