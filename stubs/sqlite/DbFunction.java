// Stand-in for the event transport library's store function (a database or cursor in, a value out).
package sqlite;

public interface DbFunction {
    Object apply(Object input);
}
