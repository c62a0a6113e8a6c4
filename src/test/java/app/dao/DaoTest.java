/*
 * Checks the DAOs' queries against the app's real database, already seeded at startup. Tests cover
 * inserts, replacement on a repeated id, lookups that return null, ordering, paging and deletes.
 * Small factory helpers set only the columns a query reads. Each test writes rows through one DAO
 * method and reads them back through others, so writes and reads are checked together. page turns
 * any paged DataSource into a plain list, and map pulls one field from each row for compact list
 * assertions.
 */
package app.dao;

import androidx.paging.DataSource;
import androidx.paging.PagedList;

import app.AppTestBase;
import app.model.Category;
import app.model.Feed;
import app.model.VideoItem;
import app.reader.core.db.entity.EntryItem;
import app.setup.model.SearchEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The DAOs as AppDatabase hands them out, on a freshly seeded database. */
public class DaoTest extends AppTestBase {
    /**
     * The fetch and notify executors run inline, so the first load finishes before build returns.
     * Copying into an ArrayList reads every loaded item; the test data stays far below one 20-row
     * page.
     */
    static <T> List<T> page(DataSource<Integer, T> source) {
        return new ArrayList<>(new PagedList.Builder<>(source, 20)
                .setFetchExecutor(Runnable::run).setNotifyExecutor(Runnable::run).build());
    }

    static <T> List<Object> map(List<T> items, Function<T, Object> field) {
        List<Object> values = new ArrayList<>();
        for (T item : items) values.add(field.apply(item));
        return values;
    }

    @Test public void categoriesInsertListFindAndClear() {
        CategoryDao dao = db.getCategoryDao();
        dao.clear();
        Category category = new Category(); category.title = "News";
        // The same object inserted twice with its id unset gets two different ids, so an unset id
        // means a new row each time.
        long first = dao.insert(category);
        long second = dao.insert(category);
        assertNotEquals(first, second);
        category.id = (int) first; category.title = "World";
        // Inserting with an existing id returns that id again and overwrites the title, giving two
        // rows rather than three.
        assertEquals(first, dao.insert(category));
        assertEquals(asList("World", "News"), map(dao.getAll(), c -> c.title));
        assertEquals("World", dao.getById((int) first).title);
        assertNull(dao.getById(999));
        dao.clear();
        assertTrue(dao.getAll().isEmpty());
    }

    static SearchEntry search(int feedId, String title, String url, long millis) {
        SearchEntry e = new SearchEntry(); e.feedId = feedId; e.title = title; e.url = url; e.dateMillis = millis;
        e.author = "author"; e.content = "content"; e.isUnread = 1;
        return e;
    }

    @Test public void searchEntriesStoreCountFindPageAndDelete() {
        SearchEntryDao dao = db.getSearchEntryDao();
        // insertAll returns one id per row, four here, including the row whose title and url are
        // null.
        assertEquals(4, dao.insertAll(asList(search(1, "A", "u1", 100), search(1, "B", "u1", 200),
                search(2, "C", "u2", 300), search(2, null, null, 0))).size());
        assertEquals(2, dao.countByFeedAndUrl(1, "u1"));
        // SQL equality never matches NULL, so the row with a null url is not counted; the same
        // holds for the null title below.
        assertEquals(0, dao.countByFeedAndUrl(2, null));
        assertEquals(1, dao.countByFeedTitleAndDateMillis(1, "B", 200));
        assertEquals(0, dao.countByFeedTitleAndDateMillis(2, null, 0));
        SearchEntry c = dao.findByFeedAndUrl(2, "u2");
        assertEquals("content", c.content);
        assertNull(dao.findByFeedAndUrl(1, "u2"));
        assertNull(dao.findByUrl(null));
        c.title = "C2";
        assertEquals(1, dao.updateAll(asList(c)));
        assertEquals("C2", dao.findByUrl("u2").title);
        // Four rows page as three, with urls u1, u2 and null, so the two u1 rows of feed 1
        // collapse into one.
        List<SearchEntry> rows = page(dao.pagedSearchEntries().create());
        assertEquals(3, rows.size());
        assertTrue(map(rows, (SearchEntry e) -> e.url).containsAll(asList("u1", "u2", null)));
        // The paged rows carry no content, although every inserted row had some.
        assertNull(rows.get(0).content);
        dao.deleteAll();
        assertNull(dao.findByUrl("u2"));
    }

    static VideoItem video(int typeId, String videoId, long millis) {
        // The title is set to the video id so that renaming in the test is visible.
        VideoItem v = new VideoItem(); v.typeId = typeId; v.videoId = videoId; v.dateMillis = millis; v.title = videoId;
        return v;
    }

    @Test public void youtubeVideosStoreFindPageAndDelete() {
        YoutubeVideoDao dao = db.getYoutubeVideoDao();
        // insertAll returns an array here, unlike the search DAO's list.
        assertEquals(4, dao.insertAll(asList(video(1, "v1", 300), video(1, "v2", 100), video(1, "v3", 200), video(2, "v4", 0))).length);
        assertEquals(1, dao.countByTypeAndVideoId(1, "v2"));
        assertEquals(0, dao.countByTypeAndVideoId(1, null));
        assertNull(dao.findByTypeAndVideoId(2, "v1"));
        VideoItem v2 = dao.findByTypeAndVideoId(1, "v2");
        v2.title = "renamed";
        assertEquals(1, dao.updateAll(asList(v2)));
        assertEquals("renamed", dao.findByTypeAndVideoId(1, "v2").title);
        // Newest first by dateMillis: v1 at 300, v3 at 200, v2 at 100.
        assertEquals(asList("v1", "v3", "v2"), map(page(dao.getPagedByType(1).create()), (VideoItem v) -> v.videoId));
        assertTrue(dao.getPagedByTypeSortedById(1).create() instanceof VideoItemSourceB);
        // v1, v2, v3 follow insertion order, which is also id order, even though the dates would
        // order them differently.
        assertEquals(asList("v1", "v2", "v3"), map(page(dao.getPagedByTypeSortedById(1).create()), (VideoItem v) -> v.videoId));
        // deleteByType removes type 1 only; the type 2 video survives until deleteAll.
        dao.deleteByType(1);
        assertEquals(0, dao.countByTypeAndVideoId(1, "v1"));
        assertEquals(1, dao.countByTypeAndVideoId(2, "v4"));
        dao.deleteAll();
        assertEquals(0, dao.countByTypeAndVideoId(2, "v4"));
    }

    static Feed feed(int categoryId, String name, String url) {
        Feed f = new Feed(); f.categoryId = categoryId; f.name = name; f.url = url; f.isJson = 1;
        return f;
    }

    @Test public void feedsStoreListByCategoryCountAndDelete() {
        FeedDao dao = db.getFeedDao();
        // Cleared first so the seeded feeds do not appear in the getAll list.
        dao.deleteAll();
        dao.insertAll(asList(feed(1, "a", "ua"), feed(1, "b", "ub"), feed(2, "c", "uc")));
        assertEquals(asList("a", "b", "c"), map(dao.getAll(), f -> f.name));
        assertEquals(2, dao.countByCategory(1));
        assertEquals(asList("c"), map(dao.getByCategory(2), f -> f.name));
        assertEquals(1, dao.getByCategory(2).get(0).isJson);
        // A category with no feeds gives an empty list, not null.
        assertTrue(dao.getByCategory(3).isEmpty());
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    static EntryItem entry(int feedId, String title, String url, long millis) {
        EntryItem e = new EntryItem(); e.feedId = feedId; e.title = title; e.url = url; e.dateMillis = millis; e.isUnread = 1;
        return e;
    }

    /** e1 (feed 1, oldest), e2 (feed 1, newest), e3 (feed 2): their ids. */
    int[] entries(FeedItemDao dao) {
        // insertItems returns ids in input order, which the returned array relies on: index 1 is
        // e2 and index 2 is e3.
        int e1 = (int) dao.insertItem(entry(1, "Alpha news", "u1", 100));
        List<Long> more = dao.insertItems(asList(entry(1, "Beta", "u2", 300), entry(2, "Gamma news", "u3", 200)));
        return new int[] { e1, more.get(0).intValue(), more.get(1).intValue() };
    }

    @Test public void feedEntriesStoreUpdateAndFind() {
        FeedItemDao dao = db.getFeedItemDao();
        int[] ids = entries(dao);
        EntryItem e1 = dao.getItem(ids[0]);
        e1.title = "Alpha";
        assertEquals(1, dao.updateItems(asList(e1)));
        assertEquals("Alpha", dao.getTitle(ids[0]));
        assertEquals(ids[2], dao.findItemByUrl("u3").id);
        assertEquals(ids[1], dao.findItem(1, "u2").id);
        assertNull(dao.findItem(2, "u2"));
        assertNull(dao.getItem(999));
        // The result comes back newest first (e2 at 300, then e1 at 100), not in the order the ids
        // were passed.
        assertEquals(asList(ids[1], ids[0]), map(dao.getItemsByIds(asList((long) ids[0], (long) ids[1])), e -> e.id));
        // Titles and urls are ordered by date descending: 300, 200, 100.
        assertEquals(asList("Beta", "Gamma news", "Alpha"), dao.getTitles());
        assertEquals(asList("u2", "u3", "u1"), dao.getUrls());
        assertEquals(asList(ids[1], ids[2], ids[0]), dao.getAllIds());
        // Moves e1 from 100 to 400, so it becomes the newest entry in feed 1.
        assertEquals(1, dao.updateItemDate(1, "u1", 400));
        // The direction is passed as text and works in either case: DESC gives e1 (400), e2 (300);
        // asc with limit 1 gives only e2 (300).
        assertEquals(asList(ids[0], ids[1]), map(dao.loadFeedItems(1, "DESC", 5), e -> e.id));
        assertEquals(asList(ids[1]), map(dao.loadFeedItems(1, "asc", 1), e -> e.id));
    }

    @Test public void feedEntriesMarkReadUnreadAndBookmarkedByUrlList() {
        FeedItemDao dao = db.getFeedItemDao();
        int[] ids = entries(dao);
        // The first argument is a feed id, so u3, which belongs to feed 2, stays unread while u1
        // is marked read and recent.
        dao.markItemsRead(1, asList("u1", "u3"));
        assertEquals(0, dao.getItem(ids[0]).isUnread);
        assertEquals(1, dao.getItem(ids[0]).isRecentRead);
        assertEquals(1, dao.getItem(ids[2]).isUnread);
        assertArrayEquals(new int[] { ids[1] }, dao.getUnreadIds(1));
        assertArrayEquals(new int[] { ids[0] }, dao.getAllReadIds());
        assertArrayEquals(new int[] { ids[0] }, dao.getRecentIds(1));
        // Marking unread also clears isRecentRead.
        dao.markItemsUnread(1, asList("u1"));
        assertEquals(1, dao.getItem(ids[0]).isUnread);
        assertEquals(0, dao.getItem(ids[0]).isRecentRead);
        // Here the first argument is the bookmark value, not a feed id: u2 in feed 1 and u3 in
        // feed 2 are both bookmarked, and 0 later removes u3.
        dao.setItemsBookmarked(1, asList("u2", "u3"));
        assertArrayEquals(new int[] { ids[1], ids[2] }, dao.getAllBookmarkedIds());
        dao.setItemsBookmarked(0, asList("u3"));
        assertArrayEquals(new int[] { ids[1] }, dao.getBookmarkedIds());
    }

    @Test public void feedEntriesCountAndListIds() {
        FeedItemDao dao = db.getFeedItemDao();
        int[] ids = entries(dao);
        assertEquals(3, dao.countAll());
        assertEquals(2, dao.countUnreadInFeed(1));
        // The second argument is text: "1" gives 1 and "10" gives 2, all of feed 1, so here it
        // acts as an upper bound on the count.
        assertEquals(1, dao.countItems(1, "1"));
        assertEquals(2, dao.countItems(1, "10"));
        assertEquals(1, dao.countByTitle("Beta"));
        assertEquals(1, dao.countByUrl("u1"));
        assertEquals(0, dao.countByUrl(null));
        f.y.m_2 query = f.y.m_2.n("SELECT COUNT(*) FROM entry WHERE feed_id = ?", 1);
        query.X(1, 2);
        // The expected 1 is feed 2's entry count; feed 1 holds two.
        assertEquals(1, dao.countByQuery(query));
        // Id lists are newest first: in feed 1, e2 at 300 comes before e1 at 100.
        assertArrayEquals(new int[] { ids[1], ids[0] }, dao.getItemIdsByFeed(1));
        assertArrayEquals(new int[] { ids[2] }, dao.getIdsByFeed(2));
        assertArrayEquals(new int[] { ids[1], ids[2], ids[0] }, dao.getAllUnreadIds());
        // "NEWS" matches "Gamma news" and "Alpha news", so the match ignores case; the results are
        // newest first.
        assertArrayEquals(new int[] { ids[2], ids[0] }, dao.getIdsByQuery("NEWS"));
        assertArrayEquals(new int[] { ids[2] }, dao.getIdsByUrl("u3"));
        // Marking e3 read also makes it the only recent-read entry for both recent-read queries.
        dao.markItemsRead(2, asList("u3"));
        assertArrayEquals(new int[] { ids[2] }, dao.getRecentReadIds());
        assertArrayEquals(new int[] { ids[2] }, dao.getRecentlyReadIds());
    }

    @Test public void feedEntriesPageThroughTheirOwnSources() {
        FeedItemDao dao = db.getFeedItemDao();
        entries(dao);
        String e1 = "Alpha news", e2 = "Beta", e3 = "Gamma news";
        dao.markItemsRead(1, asList("u1"));
        dao.setItemsBookmarked(1, asList("u2"));
        // Each row holds a factory, the exact DataSource class it must create, and the titles in
        // the expected order. e1 is read and e2 is bookmarked, which decides the bookmarked,
        // recent and unread rows.
        Object[][] cases = {
                { dao.getBookmarkedFactory(1), FeedItemSourceD.class, asList(e2) },
                { dao.getItemsByFeedFactory(1), FeedItemSourceF.class, asList(e2, e1) },
                { dao.getAllItemsFactory(), FeedItemSourceG.class, asList(e2, e3, e1) },
                { dao.getFactoryByQuery("news"), FeedItemSourceH.class, asList(e3, e1) },
                { dao.getFactoryByFeed(2), FeedItemSourceI.class, asList(e3) },
                { dao.getFactoryByUrl("u1"), FeedItemSourceJ.class, asList(e1) },
                { dao.getRecentItemsFactory(), FeedItemSourceK.class, asList(e1) },
                { dao.getRecentReadFactory(), FeedItemSourceL.class, asList(e1) },
                { dao.getBookmarkedItemsFactory(), EntryRowMapper.class, asList(e2) },
                { dao.getRecentFactory(1), EntryRowMapperB.class, asList(e1) },
                { dao.getUnreadFactory(), EntryRowMapperC.class, asList(e2, e3) },
                { dao.getUnreadItemsFactory(), EntryRowMapperD.class, asList(e2, e3) },
        };
        for (Object[] c : cases) {
            DataSource<Integer, EntryItem> source = ((DataSource.Factory<Integer, EntryItem>) c[0]).create();
            assertSame(c[1], source.getClass());
            List<EntryItem> items = page(source);
            // The class name is the failure message, so a failing row names its source.
            assertEquals(c[1].toString(), c[2], map(items, e -> e.title));
        }
    }

    @Test public void feedEntriesDeleteByFeedUrlAgeAndIds() {
        FeedItemDao dao = db.getFeedItemDao();
        Feed two = feed(1, "two", "https://two.example/feed");
        // The id is set explicitly so the entry inserted with feedId 7 belongs to this feed.
        two.id = 7;
        db.getFeedDao().insertAll(asList(two));
        int[] ids = entries(dao);
        int e4 = (int) dao.insertItem(entry(7, "Delta", "u4", 50));
        // Deleting by feed url removes that feed's entry e4 and leaves the three entries of feeds
        // 1 and 2.
        dao.deleteFeed("https://two.example/feed");
        assertNull(dao.getItem(e4));
        assertEquals(3, dao.countAll());
        dao.markItemsRead(1, asList("u1", "u2"));
        dao.markItemsRead(2, asList("u3"));
        dao.setItemsBookmarked(1, asList("u2"));
        List<EntryItem> notRecent = dao.getItemsByIds(asList((long) ids[0], (long) ids[1]));
        for (EntryItem e : notRecent) e.isRecentRead = 0;
        // e1 and e2 lose their recent flag, so only e3 stays recent.
        dao.updateItems(notRecent);
        // Only e1 goes: it is read, not recent and not bookmarked, while e2 is kept as bookmarked
        // and e3 as recent.
        dao.deleteOldItems();
        assertNull(dao.getItem(ids[0]));
        assertEquals(2, dao.countAll());
        dao.deleteItems(asList(ids[1], ids[2]));
        assertEquals(0, dao.countAll());
    }
}
