package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

	@Test
	public void submittedTaskRunsInTheBackground() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Thread[] ranOn = new Thread[1];
		TaskExecutor.submit(new Task(5, "test") {
			@Override
			public void perform() {
				ranOn[0] = Thread.currentThread();
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), ranOn[0]);
	}

	@Test
	public void labelledRunnableRunsOnTheMainLooper() {
		List<Thread> ranOn = new ArrayList<>();
		TaskExecutor.runOnMainThread(() -> ranOn.add(Thread.currentThread()), "test");
		assertTrue(ranOn.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ranOn.size());
		assertSame(Looper.getMainLooper().getThread(), ranOn.get(0));
	}

}
