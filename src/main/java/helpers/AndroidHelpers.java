/*
 * Static helpers with no shared state: a permission check that combines the runtime permission
 * with its app-op mode, log tag prefixing, view-tree lookups, hint propagation and a family of
 * Parcel writers. The object field writers skip null values, reserve a header with
 * writeHeaderPlaceholder, write the payload and then call finishHeader to patch in its size, so
 * those two calls must stay paired around the payload. Array and list writers put each element
 * through writeNestedParcelable, which prefixes it with its own byte length.
 */
package helpers;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;

import com.main.amihear.R;

import java.util.List;
import java.util.Objects;


public final class AndroidHelpers {
    // Returns 0 when granted, -1 when the permission is denied and -2 when the app op is denied.
    public static int checkAppPermission(Context context, String permission) {
        int pid = Process.myPid();
        final int uid = Process.myUid();
        String str = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        // A null op means the permission has no app op, so the runtime grant alone decides the
        // result.
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Falls back to the first package listed for the uid; a uid with no packages counts as
        // denied.
        if (str == null) {
            String[] out = context.getPackageManager().getPackagesForUid(uid);
            if (out == null || out.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            str = out[0];
        }
        int sni;
        if (Process.myUid() == uid && Objects.equals(context.getPackageName(), str)) {
            // On API 29 and up the op is checked first for the Binder calling uid and, only if
            // that is allowed, again for this uid with the context's op package name; unlike the
            // note calls, check calls do not record the access.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                sni = appOpsManager.checkOpNoThrow(op, android.os.Binder.getCallingUid(), str);
                if (sni == AppOpsManager.MODE_ALLOWED) {
                    sni = appOpsManager.checkOpNoThrow(op, uid, context.getOpPackageName());
                }
            } else {
                sni = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, str);
            }
        } else {
            sni = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, str);
        }
        // Any mode other than MODE_ALLOWED, such as ignored, errored or default, maps to the
        // app-op denial code.
        if (sni == AppOpsManager.MODE_ALLOWED) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.PERMISSION_DENIED_APP_OP;
        }
    }

    public static void formatMessage(String tag, String message, Object o) {
        tag = transportTag(tag);
        String.format(message, o);
    }

    public static void formatMessages(String tag, String message, Object... args) {
        tag = transportTag(tag);
        String.format(message, args);
    }

    public static void logError(String tag, String message, Throwable err) {
        Log.e(transportTag(tag), message, err);
    }

    public static View findDescendantView(View view, int viewId) {
        // A view that is not a ViewGroup yields null even when its own id matches, since only the
        // children's subtrees are searched.
        if (!(view instanceof ViewGroup)) {
            return null;
        }

        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            // findViewById checks the child itself and then its descendants, so the first child in
            // index order whose subtree holds the id wins.
            View result = child.findViewById(viewId);

            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public static void logInfo(String body) {
        Log.i(transportTag("CctTransportBackend"), body);
    }

    /**
     * Prefixes the tag, so Foo becomes TransportRuntime.Foo; logError and logInfo log under this
     * prefixed form.
     */
    public static String transportTag(String tag) {
        return "TransportRuntime.".concat(tag);
    }

    public static String interleave(String alfa, String omega) {
        // alfa must match omega in length or be one longer: "ace" with "bd" gives "abcde", "ab"
        // with "cd" gives "acbd", and "a" with "bc" throws.
        int diff = (alfa.length() - omega.length());
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder stringBuilder = new StringBuilder(alfa.length() + omega.length());
        for (int i = 0; i < alfa.length(); i++) {
            stringBuilder.append(alfa.charAt(i));
            if (omega.length() > i) {
                stringBuilder.append(omega.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    public static InputConnection applyHintText(final InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Acts only when a connection exists and the editor has no hint yet, so an existing hint
        // is never overwritten; the same connection is returned in every case.
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent viewParent = view.getParent();
            // Stops at the first WithHint ancestor or at the first parent that is not a View.
            while (viewParent instanceof View) {
                if (viewParent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) viewParent).getHint();
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
        return inputConnection;
    }

    public static void setViewLifecycleOwner(View alfa, LifecycleOwner omega) {
        alfa.setTag(R.id.view_tree_lifecycle_owner, omega);
    }

    public static void writeBundleField(Parcel dest, int fi, Bundle omega) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        dest.writeBundle(omega);
        finishHeader(dest, start);
    }

    public static void writeBinderField(Parcel dest, int fi, IBinder omega) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        dest.writeStrongBinder(omega);
        finishHeader(dest, start);
    }

    public static void writeParcelableField(Parcel dest, int fi, Parcelable omega, int r) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        omega.writeToParcel(dest, r | 0);
        finishHeader(dest, start);
    }

    public static void writeStringField(Parcel dest, int fi, String omega) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        dest.writeString(omega);
        finishHeader(dest, start);
    }

    public static void writeParcelableArrayField(Parcel dest, int fi, Parcelable[] omega, int r) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        int len = omega.length;
        dest.writeInt(len);
        for (int i = 0; i < len; i++) {
            Parcelable element = omega[i];
            if (element == null) {
                // A null element is written as a single 0 int, while non-null ones go through
                // writeNestedParcelable with the caller's flags.
                dest.writeInt(0);
            } else {
                writeNestedParcelable(dest, element, r);
            }
        }
        finishHeader(dest, start);
    }

    public static void writeParcelableListField(Parcel dest, int fi, List omega) {
        if (omega == null) return;
        int start = writeHeaderPlaceholder(dest, fi);
        int len = omega.size();
        dest.writeInt(len);
        for (int i = 0; i < len; i++) {
            @SuppressWarnings("unchecked")
            Parcelable element = (Parcelable) omega.get(i);
            if (element == null) {
                dest.writeInt(0);
            } else {
                // List elements always use flags 0, and each element must be a Parcelable or the
                // cast throws ClassCastException.
                writeNestedParcelable(dest, element, 0);
            }
        }
        finishHeader(dest, start);
    }

    // Writes a field header with a size placeholder and returns the position after it.
    public static int writeHeaderPlaceholder(Parcel p, int fi) {
        // The high half is forced to 0xFFFF, so only the low 16 bits of fi survive; the 0 after it
        // is the size slot that finishHeader fills in.
        p.writeInt(0xFFFF0000 | fi);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void writeNestedParcelable(Parcel p, Parcelable value, int parcelableFlags) {
        // The 1 is a placeholder that gets overwritten with the element's byte length once
        // writeToParcel has run, so a non-null element is stored as its length followed by its
        // bytes.
        int safePos = p.dataPosition();
        p.writeInt(1);
        int startPos = p.dataPosition();
        value.writeToParcel(p, parcelableFlags);
        int endPos = p.dataPosition();
        p.setDataPosition(safePos);
        p.writeInt(endPos - startPos);
        // Returning to endPos after patching leaves the parcel positioned after the element, ready
        // for the next write.
        p.setDataPosition(endPos);
    }

    // Fills in the size placeholder written by writeHeaderPlaceholder.
    public static void finishHeader(Parcel p, int safePos) {
        final int endPos = p.dataPosition();
        // safePos - 4 is the size slot, one 4-byte int before the payload; for example, a payload
        // from position 8 to 28 writes 20 at position 4.
        p.setDataPosition(safePos - 4);
        p.writeInt(endPos - safePos);
        p.setDataPosition(endPos);
    }

    public static void writeIntField(Parcel alfa, int fi, int r) {
        // Values from 65535 up and negative ones take the two-int form; the short form holds only
        // 0 to 65534 (65535 would pack to 0xFFFF in the high half and look like a long header).
        if (r >= 65535 || r < 0) {
            alfa.writeInt(0xFFFF0000 | fi);
            alfa.writeInt(r);
        } else {
            // The short form packs the value into the high half and the field id into the low
            // half: fi 3 with r 10 gives 0x000A0003, and an fi of 65536 or more would spill into
            // the value bits.
            alfa.writeInt(fi | r << 16);
        }
    }
}
