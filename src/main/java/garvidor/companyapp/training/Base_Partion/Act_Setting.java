package garvidor.companyapp.training.Base_Partion;

import java.io.File;

/**
 * Settings helpers used from other screens.
 */
public class Act_Setting {

    /**
     * Deletes the folder with all it holds; a missing folder is left alone.
     */
    public static void deleteDirectory(File dir) {
        // listFiles() returns null for a plain file or a missing path. The recursion stops there
        // and only delete() runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteDirectory(child);
        }
        // Runs after the children are gone, because delete() fails on a folder that still holds
        // files. Its result is ignored.
        dir.delete();
    }
}
