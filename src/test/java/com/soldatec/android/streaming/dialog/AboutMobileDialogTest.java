package com.soldatec.android.streaming.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "About" item of a phone's navigation drawer: the user, the enabled smartcards and the developer. */
@RunWith(RobolectricTestRunner.class)
public class AboutMobileDialogTest extends AppTestBase {

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE, AppHost.dataWith("X_DEVELOPED_BY", "Soldatec"));
	}

	@Test
	public void aboutShowsUserSmartcardsAndDeveloper() throws Exception {
		MainActivity activity = host.startLoggedIn();
		activity.drawerLayout.openDrawer(GravityCompat.START);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.navigationView.getMenu().performIdentifierAction(R.id.navAbout, 0);

		AboutMobileDialog about = (AboutMobileDialog) host.waitForFragment("about_mobile_dialog", 5000);
		assertNotNull("the about dialog is not shown", about);
		assertEquals(AppHost.USER, about.userText.getText().toString());
		// only the enabled licence with a PIN
		assertEquals("basic", about.smartcardText.getText().toString());
		assertEquals("Soldatec", about.developedByText.getText().toString());
		assertEquals(View.VISIBLE, about.developedText.getVisibility());

		about.closeButton.performClick();
		AppHost.waitUntil(() -> !about.isAdded(), 5000);
		assertFalse(about.isAdded());
	}
}
