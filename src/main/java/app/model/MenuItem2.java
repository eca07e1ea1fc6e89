package app.model;

public class MenuItem2
{
    public String id;
    public String image;
    public String name;
    public MenuItem2(String id, String name, String image, String colors, String subMenu)
    {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
