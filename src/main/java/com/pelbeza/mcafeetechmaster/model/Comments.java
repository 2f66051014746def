package com.pelbeza.mcafeetechmaster.model;

/** One comment on a solution. */
public class Comments {
    public int commentId, userid, commentStatus, programID, replayID, solutionID, solutionType, newComment;
    public String username, comments, createdDate, displayDate, stepId, createdby, modifiedDate, modifiedBy, reason, mode;
}
