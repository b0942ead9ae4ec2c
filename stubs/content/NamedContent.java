// Stand-in for the share plugin's file to share: its bytes, loaded suspending, and its name.
package content;

public interface NamedContent {
    Object load(cont.Resumable continuation);

    String name();
}
