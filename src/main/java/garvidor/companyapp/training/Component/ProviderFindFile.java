package garvidor.companyapp.training.Component;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: everything under the folder "Files" of the app's files dir,
 * one sub-folder per type (0 image, 1 video, 2 voice, 3 pdf); type -1 is the folder itself.
 */
public class ProviderFindFile {
    private final Context context;

    public ProviderFindFile(Context context) {
        this.context = context;
    }

    public File getFileByType(String name, int type) {
        return new File(folder(type), name);
    }

    private File folder(int type) {
        File dir;
        switch (type) {
            case 0:
                dir = new File(getLocalDirFiles(), "Image");
                break;
            case 1:
                dir = new File(getLocalDirFiles(), "Video");
                break;
            case 2:
                dir = new File(getLocalDirFiles(), "Voice");
                break;
            case 3:
                dir = new File(getLocalDirFiles(), "Pdf");
                break;
            default:
                dir = new File(getLocalDirFiles());
                break;
        }
        // Every lookup creates the folder when it is missing, so callers can write straight into
        // the returned file.
        dir.mkdirs();
        return dir;
    }

    public String getLocalDirFiles() {
        // Internal storage, removed with the app. Android 10 and later need no permission for it.
        return new File(context.getFilesDir(), "Files").getAbsolutePath();
    }

    public String getSdDirFiles() {
        // Needs external storage to be mounted, since getExternalFilesDir returns null otherwise.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * The pdf folder; the plain copy namePdfFile.pdf is written here for reading.
     */
    public String getLocalDirFilePdf() {
        return folder(3).getAbsolutePath();
    }
}
