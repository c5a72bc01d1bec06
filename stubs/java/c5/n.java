// Stand-in for c5.n, the R8 name of material's internal ViewUtils, as ui/sheet/SheetStateListener names it: only its
// OnApplyWindowInsetsListener type a_2. The copy's listener body was lost, so it declares no method here.
package c5;

public final class n {
    private n() {
    }

    public interface a_2 {
    }
}
