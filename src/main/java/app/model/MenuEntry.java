package app.model;

public class MenuEntry
{
    public String id;
    public String image;
    public String name;

    public MenuEntry( String id, String name, String image)
    {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
