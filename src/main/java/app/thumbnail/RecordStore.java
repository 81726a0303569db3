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
                String[] fields = line.split(SEP, -1);
                if (fields.length == 5) mRecords.add(fields);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The record made for the same name and size whose thumbnail still exists, or null. */
    public synchronized ThumbTask find(ThumbTask task) {
        for (String[] fields : mRecords) {
            if (fields[0].equals(task.getName()) && fields[1].equals(String.valueOf(task.getWidth()))
                    && fields[2].equals(String.valueOf(task.getHeight())) && new File(fields[4]).isFile()) {
                try {
                    return new ThumbTask(fields[0], fields[1], fields[2], fields[3], fields[4]);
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
        for (String[] fields : mRecords) {
            if (fields[0].equals(name) && new File(fields[4]).isFile()) return fields[4];
        }
        return null;
    }

    /** Records a finished task, replacing an older record for the same name and size. */
    public synchronized void add(ThumbTask task) {
        String[] fields = task.toRecordString().split(SEP, -1);
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            String[] record = mRecords.get(i);
            if (record[0].equals(fields[0]) && record[1].equals(fields[1]) && record[2].equals(fields[2])) mRecords.remove(i);
        }
        mRecords.add(fields);
        File dir = mFile.getParentFile();
        if (dir != null && !dir.isDirectory()) dir.mkdirs();
        try (Writer out = new FileWriter(mFile)) {
            for (String[] record : mRecords) out.write(String.join(SEP, record) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
