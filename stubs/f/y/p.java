/*
 * Each a() compiles a new statement, which c() closes.
 */
package f.y;

/**
 * Stand-in for the shrunk Room shared statement: the SQL comes from b(), a() compiles it and
 * c() closes it again.
 */
public abstract class p {
    public final k_2 database;

    public p(k_2 database) { this.database = database; }

    public abstract String b();

    public f.a0.a.f_2 a() { return database.compileStatement(b()); }

    public void c(f.a0.a.f_2 statement) { statement.statement.close(); }
}
