package com.pelbeza.mcafeetechmaster.model;

/** One solution row of the self-help list: an article (type 1) or a decision tree (type 2). */
public class TopArticles {
    public int solutionID, solutionType, solutionCategoryID, hitCount, rating, expertVote;
    public String solutionName, solutionDescription, updatedDate;
}
