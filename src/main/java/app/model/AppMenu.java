/*
 * Holds a menu's id, name and image URL. The colors and subMenu arguments are accepted but not
 * kept.
 */
package app.model;

public class AppMenu
{
    public String id;
    public String image;
    public String name;
    public AppMenu(String id, String name, String image, String colors, String subMenu)
    {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
