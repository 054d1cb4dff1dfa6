/*
 * Tests DbAdapter under Robolectric against a real SQLite database, created and opened before each
 * test and closed after it. Rows enter only through insert, which derives every column from the
 * ids. Each test checks what the adapter's queries read back: per-user training, course and file
 * lists, last-activity order, play positions by token, and status updates and deletes.
 */
package garvidor.companyapp.training.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
    private DbAdapter db;

    @Before
    public void setUp() {
        db = new DbAdapter(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Stores a file row the way the course list does after a download. */
    private void insert(String id, String user, String train, String course, int type, int sort) {
        // Derived values make read-backs predictable: id f2 gives token-f2, and training t1 gives
        // train t1 and /t/t1.jpg. Status always starts at 2.
        Obj_File f = new Obj_File();
        f.setId(id);
        f.setName("name " + id);
        f.setToken("token-" + id);
        f.setStatus(2);
        f.setType(type);
        f.setSort(sort);
        f.setSize("2048");
        f.setTime("12");
        f.setId_train(train);
        f.setName_train("train " + train);
        f.setImg_train("/t/" + train + ".jpg");
        f.setId_course(course);
        f.setName_course("course " + course);
        f.setCourse_img("/c/" + course + ".jpg");
        f.setUser_id(user);
        db.INSERT_Files(f);
    }

    private static List<String> ids(List<Obj_File> files) {
        List<String> ids = new ArrayList<>();
        for (Obj_File f : files) ids.add(f.getId());
        return ids;
    }

    @Test
    public void offlineListsGroupTrainingsCoursesAndFilesPerUser() {
        // u1 gets four files in t1 (courses c1 and c2) and t2 (course c3). u2 gets one file in t1,
        // course c9, which u1's lists must not show.
        insert("f1", "u1", "t1", "c1", 1, 2);
        insert("f2", "u1", "t1", "c1", 3, 1);
        insert("f3", "u1", "t1", "c2", 2, 1);
        insert("f4", "u1", "t2", "c3", 1, 1);
        insert("f5", "u2", "t1", "c9", 1, 1);

        List<Obj_Data> trains = db.SELECT_LISTTrain("u1");
        assertEquals(2, trains.size());
        assertEquals("t1", trains.get(0).getUuid());
        assertEquals("train t1", trains.get(0).getTitle());
        assertEquals("/t/t1.jpg", trains.get(0).getImagePath());

        List<Obj_Data> courses = db.SELECT_LISTCourse("t1", "u1");
        assertEquals(2, courses.size());
        assertEquals("c1", courses.get(0).getUuid());
        assertEquals("course c2", courses.get(1).getTitle());
        assertEquals("/c/c2.jpg", courses.get(1).getImagePath());
        // u2 sees only its c9 under t1, so course lists are filtered by user.
        assertEquals(1, db.SELECT_LISTCourse("t1", "u2").size());

        List<Obj_File> files = db.SELECT_LISTFile("c1", "u1", false);
        // f2 (sort 1) comes before f1 (sort 2) although it was stored later, so files come in sort
        // order.
        assertEquals(List.of("f2", "f1"), ids(files));
        assertEquals("token-f2", files.get(0).getToken());
        assertEquals("train t1", files.get(0).getName_train());
        assertEquals("2048", files.get(0).getSize());
        assertEquals(0, db.SELECT_LISTFile("c1", "u2", false).size());

        assertEquals(List.of("f2"), ids(db.SELECT_LISTFile_Type("c1", 3, "u1")));
    }

    @Test
    public void lastActivityPutsLatestViewedFirstThenNewestStored() {
        insert("a", "u1", "t1", "c1", 1, 1);
        insert("b", "u1", "t1", "c1", 1, 2);
        insert("c", "u1", "t1", "c1", 1, 3);
        insert("d", "u1", "t1", "c1", 1, 4);
        view("b", "u1");
        view("a", "u1");
        view("d", "u2");

        // Both u1 views carry time 1000, so a ranks above b only by being viewed later. d, viewed
        // only by u2, counts as unviewed for u1 and comes before c, being both stored later and
        // sorted higher.
        assertEquals(List.of("a", "b", "d", "c"), ids(db.SELECT_LISTFile("c1", "u1", true)));
    }

    private void view(String file, String user) {
        Obj_ViewFile v = new Obj_ViewFile();
        v.setId_file(file);
        v.setId_user(user);
        v.setTime("1000");
        v.setType_file("1");
        db.INSERT_ViewFile(v);
    }

    @Test
    public void videoPlayerStoresAndReadsPositionByToken() {
        insert("f1", "u1", "t1", "c1", 1, 1);
        // No position is stored before UPDATE_Final_Time, so the lookup gives null.
        assertNull(db.Select_Pos_By_Id("token-f1"));

        db.UPDATE_Final_Time("token-f1", "65000");

        assertEquals("65000", db.Select_Pos_By_Id("token-f1"));
        assertNull(db.Select_Pos_By_Id("token-other"));
    }

    @Test
    public void downloadRowsAreFoundUpdatedAndDeleted() {
        insert("f1", "u1", "t1", "c1", 1, 1);
        insert("f2", "u1", "t1", "c1", 1, 2);
        // An unknown token gives 0 rather than null, and the first stored row gets 1.
        assertEquals(0, db.getIdFileMediaByLink("token-none"));
        int id = db.getIdFileMediaByLink("token-f1");
        assertEquals(1, id);

        db.UPDATE_STATUS_DOWNLOAD("token-f1", 1);
        // f1 has sort 1, so get(0) is the row whose status went from 2 to 1.
        assertEquals(1, db.SELECT_LISTFile("c1", "u1", false).get(0).getStatus());

        db.DELETE_BYID_File("f1");
        assertEquals(List.of("f2"), ids(db.SELECT_LISTFile("c1", "u1", false)));

        // Clearing the files table also empties the training list, which is built from those rows.
        db.DELETE_ALL_DATA_TABLE("files");
        assertEquals(0, db.SELECT_LISTTrain("u1").size());
    }
}
