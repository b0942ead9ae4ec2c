// Stand-in for the HTTP client's two-way streams (a source and a sink on one connection).
package stream;

public interface DuplexStream {
    ReadStream source();

    WriteStream sink();
}
