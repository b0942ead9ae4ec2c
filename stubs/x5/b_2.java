// Stand-in for the dependency-injection provider interface (javax.inject-style Provider).
package x5;

public interface b_2 {
    Object get();
}
