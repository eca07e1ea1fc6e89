/*
 * Groups the VideoItem entries belonging to one menu under that menu's id and name.
 */
package app.model;

import java.util.List;

public class VideoList
{
    public String menuName;
    public String menuId;
    public List<VideoItem> videos;
    /**
     * Keeps only menuId, menuName and the given list reference, so the list is shared with the
     * caller rather than copied.
     */
    public VideoList( String id,String name,String videoId, String image,String menuId,String subMenuId,String typeId,String likes,String views,String typeName,String menuName, List<VideoItem> videos)
    {
        super();
        this.menuId = menuId;
        this.menuName = menuName;
        this.videos = videos;
    }
}
