// Stand-in for b4.a_2, an R8-merged class of the app (a Kotlin sequences facade merged with progressbutton helpers)
// that c9/e_2 extends; c9 calls none of its members, so it declares none.
package b4;

public class a_2 {
}
