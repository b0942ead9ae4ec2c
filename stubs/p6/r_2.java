// Stand-in for the Flutter embedding's method result under the share plugin's short name; i is success (q6.q_2).
package p6;

public interface r_2 extends q6.q_2 {
}
