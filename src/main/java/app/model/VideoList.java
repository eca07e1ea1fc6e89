package app.model;

import java.util.List;

public class VideoList
{
    public String categoryId;
    public String title;
    public List<VideoItem> videos;
    public VideoList( String name,String name2,String name3, String name4,String name5,String name6,String name7,String name8,String name9,String name10,String categoryId, List<VideoItem> videos)
    {
        super();
        this.title = name5;
        this.categoryId = categoryId;
        this.videos = videos;
    }
}
