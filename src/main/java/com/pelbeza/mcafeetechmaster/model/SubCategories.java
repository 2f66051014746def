package com.pelbeza.mcafeetechmaster.model;

public class SubCategories {
    public int subCategoryId;
    public String subCategoryName;
}
