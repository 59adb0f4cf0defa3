/*
 * Points UpdaterDialogManager at a loopback address where nothing is expected to answer and
 * records which listener callbacks it makes. The test expects exactly one onUpdateCheckCompleted,
 * with no exit and no message.
 */
package tr.com.almedor.turkcellupdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivino.abb.ui.SplashActivity;
import com.mivino.applibrary.MeshTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An update address that cannot be reached ends the check in onUpdateCheckCompleted. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void unreachableAddressCompletesTheCheck() throws Exception {
        // started without the launcher intent, the splash runs no check of its own
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A thread-safe list, so a callback made on another thread is seen by the polling below.
        final List<String> calls = new CopyOnWriteArrayList<>();
        new UpdaterDialogManager("http://127.0.0.1:9/updates.json").startUpdateCheck(splash,
                new UpdaterDialogManager.UpdaterUiListener() {
                    @Override
                    public void onExitApplication() {
                        calls.add("exit");
                    }

                    @Override
                    public void onUpdateCheckCompleted() {
                        calls.add("completed");
                    }

                    @Override
                    public boolean onDisplayMessage(Message message) {
                        calls.add("message");
                        // Any call here is recorded whatever is returned, and a "message" entry
                        // fails the final assertion.
                        return true;
                    }
                });

        assertTrue(MeshTestSupport.waitFor(() -> !calls.isEmpty(), 20));
        // Comparing the list's text checks both which callback came and that it came once, as of
        // when the list first became non-empty.
        assertEquals("[completed]", calls.toString());
    }
}
