package app.thumbnail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails already made, one line per ThumbTask.toRecordString() ("name;;width;;height;;
 * size;;cachePath"), kept in a file so they outlive the screen. A record answers a task only while
 * its thumbnail file still exists. All methods are synchronized: tasks run on several threads.
 */
public class RecordStore {
    private static final String SEP = ";;";
    private final File mFile;
    private final List<String[]> mRecords = new ArrayList<>();

    public RecordStore(File file) {
        mFile = file;
        if (!file.isFile()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(SEP, -1);
                if (f.length == 5) mRecords.add(f);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The record made for the same name and size whose thumbnail still exists, or null. */
    public synchronized ThumbTask find(ThumbTask task) {
        for (String[] f : mRecords) {
            if (f[0].equals(task.getName()) && f[1].equals(String.valueOf(task.getWidth()))
                    && f[2].equals(String.valueOf(task.getHeight())) && new File(f[4]).isFile()) {
                try {
                    return new ThumbTask(f[0], f[1], f[2], f[3], f[4]);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Position of the first record for name, or -1 when none. */
    public synchronized int indexOf(String name) {
        for (int i = 0; i < mRecords.size(); i++) {
            if (mRecords.get(i)[0].equals(name)) return i;
        }
        return -1;
    }

    /** The thumbnail a record for name points at ("thumburl" of ThumbTask.toJsonString), or null. */
    public synchronized String queryThumbUrl(String name) {
        for (String[] f : mRecords) {
            if (f[0].equals(name) && new File(f[4]).isFile()) return f[4];
        }
        return null;
    }

    /** Records a finished task, replacing an older record for the same name and size. */
    public synchronized void add(ThumbTask task) {
        String[] f = task.toRecordString().split(SEP, -1);
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            String[] r = mRecords.get(i);
            if (r[0].equals(f[0]) && r[1].equals(f[1]) && r[2].equals(f[2])) mRecords.remove(i);
        }
        mRecords.add(f);
        File dir = mFile.getParentFile();
        if (dir != null && !dir.isDirectory()) dir.mkdirs();
        try (Writer out = new FileWriter(mFile)) {
            for (String[] r : mRecords) out.write(String.join(SEP, r) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
