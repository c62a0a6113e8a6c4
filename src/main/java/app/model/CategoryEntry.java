/*
 * Holds one youtube_type row; its constructor takes every column but id, which getAll sets after
 * construction and a fresh entry leaves at 0.
 */
package app.model;

/**
 * A YouTube playlist or channel of the defaults, stored in youtube_type.
 */
public class CategoryEntry {
    public int id;
    public String youtubeId;
    public String name;
    /** 0 for a playlist id (starting with "PL"), 1 for any other id. */
    public int grantType;
    public int flags;

    public CategoryEntry(String youtubeId, String name, int grantType, int flags) {
        this.youtubeId = youtubeId;
        this.name = name;
        this.grantType = grantType;
        this.flags = flags;
    }
}
