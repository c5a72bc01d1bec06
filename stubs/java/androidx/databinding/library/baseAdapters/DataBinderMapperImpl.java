// Stand-in for androidx.databinding:databinding-adapters (not served): the mapper of the base
// adapters library, which binds no layouts of its own.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
