// Stand-in for the array client API: task kinds.
package com.tpd.inform.data.task;

public enum TPDTaskType {
    USER_OPERATION
}
