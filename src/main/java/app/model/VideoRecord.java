/*
 * Stores one video's details in public string fields set once by the constructor. These are the
 * video and record ids, name, thumbnail image, menu, sub-menu and type identifiers with their
 * display names, and like and view counts held as text.
 */
package app.model;

public class VideoRecord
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
    public VideoRecord(String id, String name, String videoId, String image,String menuId,String subMenuId,String typeId,String likes,String views,String typeName, String menuName)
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
    }
    public String getImage()
    {
        return this.image;
    }
    public String getName()
    {
        return this.name;
    }
}
