/*
 * Holds a movie type's id, name and image URL, set once by the constructor.
 */
package app.model;

public class MovieType
{
    public String id;
    public String image;
    public String name;

    public MovieType( String id, String name, String image)
    {
        super();
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
