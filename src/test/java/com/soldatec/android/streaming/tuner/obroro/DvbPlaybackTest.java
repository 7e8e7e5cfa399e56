package com.soldatec.android.streaming.tuner.obroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.PlayVideoData;
import app.video.VideoFragment;
import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.dvb.DvbStandIn;

/**
 * An installed set-top box: at the start the app takes the DVB stack's services (their dvb:// URLs joined to
 * the operator's services), and a DVB channel plays through the box's player, which tunes the tuner.
 */
@RunWith(RobolectricTestRunner.class)
public class DvbPlaybackTest extends DvbSteps {

	@Test
	public void dvbChannelPlaysThroughTheTuner() throws Exception {
		startInstalledBox();
		assertEquals(Arrays.asList("Stand-in One", "Stand-in Sport", "Stand-in Radio", "Stand-in Kids", "Stand-in Late",
				"Stand-in Premium"), dvbServiceNames());
		VideoFragment video = activity.videoFragment;

		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(service("Stand-in Kids"), false, 0));

		assertTrue("the tuner plays " + DvbStandIn.playingService() + ", the player " + video.currentUrl,
				runUntil(() -> "Stand-in Kids".equals(DvbStandIn.playingService()), 10000));
		assertTrue(video.currentUrl.startsWith("dvb://4"));
		assertEquals(31400, DvbStandIn.lockedFrequency());
		assertEquals("Stand-in Kids", video.currentItem.getName());
	}
}
