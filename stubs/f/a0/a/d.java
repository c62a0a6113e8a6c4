/*
 * Implemented by f_2, which binds straight to a statement, and by m_2, which stores the values for
 * later.
 */
package f.a0.a;

/**
 * Stand-in for the shrunk androidx.sqlite program: binds values by 1-based position.
 */
public interface d {
    void X(int index, long value);
    void y(int index);
    void p(int index, String value);
}
