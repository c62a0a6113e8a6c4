/*
 * Declares inserting, listing, fetching by id and clearing category rows.
 */
package app.dao;

import app.model.Category;

import java.util.List;

public interface CategoryDao {
    long insert(Category category);
    List<Category> getAll();
    Category getById(int id);
    void clear();
}
