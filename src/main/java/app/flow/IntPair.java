/*
 * Mutable pair of public ints, both zero unless passed to the constructor.
 */
package app.flow;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(){
    }

    public IntPair(int first, int second){
        this.first = first;
        this.second = second;
    }
}
