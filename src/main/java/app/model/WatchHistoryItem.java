/*
 * Holds the eleven string fields used for videos elsewhere, the same values
 * VideoHelper.saveWatchedVideo writes into db_watch, plus an int rowType.
 */
package app.model;

public class WatchHistoryItem
{
    public String id;
    public String image;
    public String likes;
    public String menuId;
    public String menuName;
    public String name;
    public String subMenuId;
    public String typeId;
    public String typeName;
    public String videoId;
    public String views;
    /**
     * Unlike the other fields this is an int; the constructor takes it as its last argument and
     * stores it unchanged.
     */
    public int rowType;

    public WatchHistoryItem( String id, String name,String videoId, String image,String menuId,String subMenuId,String typeId,String likes,String views,String typeName, String menuName, int rowType)
    {
        super();
        this.id = id;
        this.name = name;
        this.videoId = videoId;
        this.image = image;
        this.menuId = menuId;
        this.subMenuId = subMenuId;
        this.typeId = typeId;
        this.likes = likes;
        this.views = views;
        this.typeName = typeName;
        this.menuName = menuName;
        this.rowType = rowType;
    }
}
