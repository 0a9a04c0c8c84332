/*
 * Declares the gluedataplane policy actions as enum constants usable wherever the SDK expects an
 * Action. Each constant's literal goes through the private constructor into the final action
 * field, and getActionName returns it, so GetCrawler yields "gluedataplane:GetCrawler".
 */
package com.amazonaws.auth.policy.actions;

import com.amazonaws.auth.policy.Action;

public enum GluedataplaneActions implements Action {
    /**
     * The "*" suffix matches all gluedataplane actions, including GetSchemaMatch and any not
     * declared here.
     */
    AllGluedataplaneActions("gluedataplane:*"),
    CreateClassifier("gluedataplane:CreateClassifier"),
    CreateCrawler("gluedataplane:CreateCrawler"),
    CreateScript("gluedataplane:CreateScript"),
    DeleteClassifier("gluedataplane:DeleteClassifier"),
    DeleteCrawler("gluedataplane:DeleteCrawler"),
    GetClassifier("gluedataplane:GetClassifier"),
    GetClassifiers("gluedataplane:GetClassifiers"),
    GetCrawler("gluedataplane:GetCrawler"),
    GetCrawlerMetrics("gluedataplane:GetCrawlerMetrics"),
    GetCrawlers("gluedataplane:GetCrawlers"),
    GetDataflowGraph("gluedataplane:GetDataflowGraph"),
    GetMapping("gluedataplane:GetMapping"),
    GetPlan("gluedataplane:GetPlan"),
    GetSchemaMatch("gluedataplane:GetSchemaMatch"),
    StartCrawler("gluedataplane:StartCrawler"),
    StartCrawlerSchedule("gluedataplane:StartCrawlerSchedule"),
    /**
     * Operation names shared with the glue enum, such as StopCrawler, form different action
     * strings here because the prefix differs.
     */
    StopCrawler("gluedataplane:StopCrawler"),
    StopCrawlerSchedule("gluedataplane:StopCrawlerSchedule"),
    UpdateClassifier("gluedataplane:UpdateClassifier"),
    UpdateCrawler("gluedataplane:UpdateCrawler"),
    UpdateCrawlerSchedule("gluedataplane:UpdateCrawlerSchedule");

    private final String action;

    private GluedataplaneActions(String action) {
        this.action = action;
    }

    @Override
    public String getActionName() {
        return this.action;
    }
}
