/*
 * Row of the category table: an id and a title.
 */
package app.model;

public class Category {
    public int id;
    public String title;
}
