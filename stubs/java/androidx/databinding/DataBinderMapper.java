// Stand-in for androidx.databinding:databinding-runtime (not served): the base of the generated
// binder mappers; a mapper lists the mappers of the libraries it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Declares only collectDependencies, which returns an empty list as androidx's does. The library's
 * abstract getDataBinder, getLayoutId and convertBrIdToString are absent here.
 */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
