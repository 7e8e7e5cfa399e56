package com.soldatec.android.streaming.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;

import app.cells.OtherCellViewHolder;
import app.cells.TestConnectionAction;

/**
 * The connection test of the "Other" row on a set-top box whose operator configures a TMS: the DRM server
 * (the middleware stand-in) answers, the TMS port (a closed local port) does not.
 */
@RunWith(RobolectricTestRunner.class)
public class TestConnectionDialogTest extends AppTestBase {

	int closedPort;

	@Before
	public void startHost() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		host = new AppHost(AppHost.Device.STB,
				AppHost.dataWith("X_TMS_URL", "http://localhost:" + closedPort, "X_TMS_PORTS", "[" + closedPort + "]"));
	}

	@Test
	public void testConnectionCellShowsEachCheck() throws Exception {
		MainActivity activity = host.startLoggedIn();
		RecyclerView cells = activity.mainFragment.actionListFragment.otherRow.recyclerView;
		// the row lays out its cells on the next frames
		AppHost.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return cells.getChildCount() > 1;
		}, 5000);
		View testCell = null;
		for (int i = 0; i < cells.getChildCount(); i++) {
			OtherCellViewHolder holder = (OtherCellViewHolder) cells.getChildViewHolder(cells.getChildAt(i));
			if (holder.action instanceof TestConnectionAction) {
				testCell = cells.getChildAt(i);
			}
		}
		assertNotNull("no test connection cell in the Other row", testCell);
		testCell.performClick();

		TestConnectionDialog dialog = (TestConnectionDialog) host.waitForFragment("test_connection_dialog", 5000);
		assertNotNull("the test connection dialog is not shown", dialog);
		AppHost.waitUntil(() -> dialog.tmsPingResult.getText().length() > 0, 20000);

		assertEquals("OK", dialog.networkResult.getText().toString());
		assertTrue(dialog.systemTimeResult.getText().length() > 0);
		assertEquals("the DRM server", "OK", dialog.cableviewConnectionResult.getText().toString());
		assertEquals("the TMS port", "Port not reachable: " + closedPort, dialog.tmsConnectionResult.getText().toString());
		assertEquals("the TMS host", "OK", dialog.tmsPingResult.getText().toString());
		assertEquals(View.GONE, dialog.cableviewPingResult.getVisibility());
		assertEquals(View.GONE, dialog.tmsConnectionProgress.getVisibility());

		dialog.closeButton.performClick();
		AppHost.waitUntil(() -> !dialog.isAdded(), 5000);
		assertTrue("Close leaves the dialog open", !dialog.isAdded());
		assertTrue(!dialog.running);
	}
}
