// Stand-in (compile only) for an R8-renamed play-services-base internal as the api/manager/* and app/signin/* library
// copies call it; the served jar keeps these internals under its own obfuscated names, so none can be pointed at.
// signininternal.ResolveAccountResponse = the gms signin.internal parcelable of that name.
package signininternal;

import android.os.Parcel;
import android.os.Parcelable;

public class ResolveAccountResponse {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel parcel) {
            // Reads nothing from the parcel, unlike the real parcelable, which restores its
            // fields.
            return new ResolveAccountResponse();
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };
}
