/*
 * Marker interface that adds only a type parameter to b_2.
 */
package b9;

public interface ResultContract<T> extends b_2 {

}
