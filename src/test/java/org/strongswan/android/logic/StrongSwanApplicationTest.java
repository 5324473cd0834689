/*
 * Checks that Robolectric created the manifest's application, that onCreate stored that instance
 * for getContext, and that the database it opened is open.
 */
package org.strongswan.android.logic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.telreren.android.db.AppDb;

@RunWith(RobolectricTestRunner.class)
public class StrongSwanApplicationTest {

    @Test
    public void startKeepsTheContextAndOpensTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StrongSwanApplication);
        // assertSame requires the very same object, not merely an equal one.
        assertSame(RuntimeEnvironment.getApplication(), StrongSwanApplication.getContext());
        assertTrue(AppDb.getAppDB().getOpenHelper().getWritableDatabase().isOpen());
    }
}
