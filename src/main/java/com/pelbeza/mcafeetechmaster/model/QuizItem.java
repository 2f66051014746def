package com.pelbeza.mcafeetechmaster.model;

/** A step of a decision-tree walk: the node shown and the option chosen on it. */
public class QuizItem {
    public String id, optionId;
}
