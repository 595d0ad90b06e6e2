/*
 * Checks that the shipped base is copied on a first start and that a later start keeps the
 * player's changes.
 */
package com.telronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class DataTest extends AppTestBase {

    @Test
    public void firstStartCopiesTheShippedBase() throws Exception {
        File file = app.getDatabasePath("telronix.db");
        assertFalse(file.exists());
        Data data = new Data(app);
        data.createDataBase();
        assertTrue(file.exists());
        assertTrue(data.openDataBase());
        for (int id = 1; id <= 9; id++) {
            // Rows 1 to 5 ship with count 0 and rows 6 to 9 with count 3.
            assertEquals(id < 6 ? 0 : 3, count(id));
        }
        assertEquals("", cell("arc", 1));
        assertTrue(rows() > 100);
        data.close();
    }

    @Test
    public void laterStartKeepsWhatThePlayerSaved() throws Exception {
        setRow(1, 1, "Անի");
        // setRow already made the file, so this copy returns early and the edits stay.
        new Data(app).createDataBase();
        assertEquals(1, count(1));
        assertEquals("Անի", cell("arc", 1));
    }
}
