// Stand-in for okio's Timeout as the share plugin's copy of okio names it; hands on to the served okio.
package z8;

public final class u_2 extends okio.Timeout {
}
