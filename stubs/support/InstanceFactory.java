// Stand-in for the JSON library's object constructor (com.google.gson.internal.ObjectConstructor).
package support;

public interface InstanceFactory {
    Object construct();
}
