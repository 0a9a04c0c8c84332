/*
 * Lists the policy action strings under the dacia prefix as enum constants, one wildcard plus one
 * per operation; getActionName returns the string each constant was built with, so DeleteSchedule
 * gives "dacia:DeleteSchedule".
 */
package com.amazonaws.auth.policy.actions;

import com.amazonaws.auth.policy.Action;

public enum DaciaActions implements Action {
    AllDaciaActions("dacia:*"),
    DeleteSchedule("dacia:DeleteSchedule"),
    DescribeSchedule("dacia:DescribeSchedule"),
    DisableSchedule("dacia:DisableSchedule"),
    EnableSchedule("dacia:EnableSchedule"),
    ListNextRunDates("dacia:ListNextRunDates"),
    ListSchedules("dacia:ListSchedules"),
    PutSchedule("dacia:PutSchedule"),
    ValidateSchedule("dacia:ValidateSchedule");

    private final String action;

    private DaciaActions(String action) {
        this.action = action;
    }

    @Override
    public String getActionName() {
        return this.action;
    }
}
