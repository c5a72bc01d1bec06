// Stand-in (compile only) for a Firebase internal under the renamed name that the app/versioning/* and app/tasks/*
// library copies use; Firebase (common, components, Crashlytics) is not served.
// FileStore = Crashlytics' file store of a version-stamped files directory.
package filestore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileStore {
    public interface VersionSource {
        int getVersionCode();
    }

    public VersionSource versionSource;
    public File directory;

    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        File[] listed = directory == null ? null : directory.listFiles();
        if (listed != null) {
            for (File file : listed) {
                files.add(file);
            }
        }
        return files;
    }

    public static int readVersionCode(File file, boolean fallback) {
        return -1;
    }

    public static void delete(File file) {
        file.delete();
    }
}
