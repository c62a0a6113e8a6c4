/*
 * Row of the feed table, with the is_* columns kept as ints.
 */
package app.model;

public class Feed {
    public int id;
    public int categoryId;
    public String name;
    public String url;
    public String web;
    public String googleBlogId;
    public int isJson;
    public int isGoogleJson;
    public int isWordpressJson;
}
