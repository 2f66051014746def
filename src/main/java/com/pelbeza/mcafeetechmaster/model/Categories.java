package com.pelbeza.mcafeetechmaster.model;

public class Categories {
    public int categoryId;
    public String categoryName;
}
