package app.task;

/**
 * A unit of background work for {@link TaskExecutor}: tasks with a lower priority value run first.
 * Subclasses override {@link #run()}, {@link #execute()} or {@link #perform()}; each calls the next.
 */
public abstract class Task implements Runnable, Comparable<Task> {

	public final int priority;
	public final String name;

	public Task(int priority, String name) {
		this.priority = priority;
		this.name = name;
	}

	// the third value of the merged task classes carries nothing that the tasks read
	public Task(int priority, String name, int kind) {
		this(priority, name);
	}

	@Override
	public void run() {
		execute();
	}

	public void execute() {
		perform();
	}

	public void perform() {
	}

	@Override
	public int compareTo(Task other) {
		return Integer.compare(priority, other.priority);
	}

	@Override
	public String toString() {
		return "Task[" + priority + "] " + name;
	}

}
