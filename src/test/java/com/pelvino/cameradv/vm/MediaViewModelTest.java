/*
 * Robolectric test that loads the camera listing from a StandInCamera rule into MediaViewModel and
 * waits for its LiveData to fill. It then checks the date-header layout of the whole list and of
 * the lists left by filters 0 and 1. check walks each list, records every header as date x count,
 * and asserts that every file points back to a header with the same date.
 */
package com.pelvino.cameradv.vm;

import static org.junit.Assert.assertEquals;

import com.pelvino.cameradv.bean.FileBean;
import com.pelvino.cameradv.ly.StandInCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The camera's listing grouped under date headers, whole and filtered. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewModelTest {

    @Rule
    public StandInCamera cam = new StandInCamera(true);

    /** Each file points at its own date header, and position - groupCount is its index among the files. */
    private static String check(List<FileBean> list) {
        List<String> shape = new ArrayList<>();
        int files = 0;
        for (int i = 0; i < list.size(); i++) {
            FileBean bean = list.get(i);
            if (bean.getType() == FileBean.TYPE_DATE) {
                shape.add(bean.getTime() + "x" + bean.getMediaCount());
                continue;
            }
            FileBean header = list.get(bean.getGroupIndex());
            assertEquals(FileBean.TYPE_DATE, header.getType());
            assertEquals(bean.getTime(), header.getTime());
            // Example: with headers at positions 0 and 3, the file at position 4 has groupCount 2
            // and is file number 2, counting from 0.
            assertEquals(files++, i - bean.getGroupCount());
        }
        return String.join(",", shape);
    }

    @Test
    public void groupsByDateAndKeepsHeadersRightWhenFiltered() {
        MediaViewModel vm = new MediaViewModel();
        vm.loadMediaList(RuntimeEnvironment.getApplication());
        StandInCamera.await(() -> vm.getMediaList().getValue() != null);
        // Newest date first: 7 entries, two headers followed by 2 and 3 files.
        assertEquals("2024-05-02x2,2024-05-01x3", check(vm.getMediaList().getValue()));

        vm.updateFilter(RuntimeEnvironment.getApplication(), 0);
        // The list is already non-null here, so the wait is on its size: 4 means two headers with
        // one file under each.
        StandInCamera.await(() -> vm.getMediaList().getValue().size() == 4);
        assertEquals("2024-05-02x1,2024-05-01x1", check(vm.getMediaList().getValue()));

        vm.updateFilter(RuntimeEnvironment.getApplication(), 1);
        StandInCamera.await(() -> vm.getMediaList().getValue().size() == 5);
        assertEquals("2024-05-02x1,2024-05-01x2", check(vm.getMediaList().getValue()));
    }
}
