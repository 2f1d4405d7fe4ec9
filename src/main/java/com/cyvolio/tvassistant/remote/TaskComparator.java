/*
 * Sorts remote tasks by highest task ID first; the raw compare casts both arguments to
 * XLRC_REMOTETASK.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

import java.util.Comparator;

class TaskComparator implements Comparator {
    final RemoteDownloadPanel taskActivity;

    TaskComparator(RemoteDownloadPanel taskActivity) {
        this.taskActivity = taskActivity;
    }

    // 按任务ID降序
    public int compareByTaskId(XLRC_REMOTETASK lhs,
                               XLRC_REMOTETASK rhs) {
        // Uses comparisons rather than subtraction, so large IDs cannot overflow; for 7 against 9
        // it returns 1, which puts 9 first.
        return lhs.taskid == rhs.taskid ? 0 : lhs.taskid < rhs.taskid ? 1 : -1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTaskId((XLRC_REMOTETASK) lhs, (XLRC_REMOTETASK) rhs);
    }
}
