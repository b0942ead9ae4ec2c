// Stand-in for the dependency-injection provider interface (javax.inject-style Provider).
package inject;

public interface Provider {
    Object get();
}
