package com.pelbeza.mcafeetechmaster.model;

import java.io.Serializable;

/** One help video of a category (handed to the video list as a Serializable extra). */
public class Video implements Serializable {
    public int videoId;
    public String videoName, videoUrl, category, tags, dateTime, subCategory, timeToPlay;
}
