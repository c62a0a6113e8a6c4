package f.v;

/**
 * Stand-in for the shrunk paging data source type and its factory. The project's paged sources
 * are paging-common's PositionalDataSource as well (see f.y.s.a).
 */
public interface e_2<K, V> {
    interface a<K, V> {
        e_2<K, V> a();
    }
}
