package com.solvolor.common;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread Pool implementation
 * 
 */
public abstract class AbsThreadPool {

	/**
	 * Every pool registers itself here when constructed and stays until destroy removes it.
	 * shutdownAll walks this list.
	 */
	private static ArrayList<AbsThreadPool> allPools = new ArrayList<AbsThreadPool>();

	protected BlockingQueue<Runnable> workQueue;
	protected ThreadPoolExecutor executor;
	private TrimPolicy trimPolicy;
	private boolean destroyed;

	public static class NamedThreadFactory implements ThreadFactory {

		private final AtomicInteger threadNumber = new AtomicInteger(1);

		/**
		 * The pool number counts across all factories and the thread number counts per factory,
		 * giving names like "AbsThreadPool - 1 - thread - 3".
		 */
		private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

		private final ThreadGroup group;
		private final String namePrefix;
		private Integer priority;

		public NamedThreadFactory(Integer priority) {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
			namePrefix = "AbsThreadPool - "
					+ POOL_NUMBER.getAndIncrement() + " - thread - ";
			this.priority = priority;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			// New threads inherit the creator's daemon flag, so it is forced off here.
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			if (priority == null) {
				t.setPriority(Thread.NORM_PRIORITY);
			} else {
				t.setPriority(priority);
			}
			return t;
		}
	}

	/**
	 * 
	 * The interface to judge whether the task that is executing needs to trim.
	 * 
	 */
	public static interface TrimPolicy {
		boolean shouldTrim(BlockingQueue<Runnable> workQueue);
	}

	/**
	 * A task ordered by a priority value; a higher value sorts first.
	 */
	public static class PrioritizedTask implements Comparable, Runnable {
		private Runnable task;
		protected long order;

		@SuppressWarnings("unchecked")
		@Override
		public int compareTo(Object o) {
			return compareOrder((PrioritizedTask) o);
		}

		public PrioritizedTask(Runnable task, int priority) {
			this.task = task;
			setOrder(priority);
		}

		protected void updateOrder(long order) {
			this.order = order;
		}

		public int compareOrder(PrioritizedTask rhs) {
			// A higher order sorts first. For example, rhs 5 against this 3 gives 2, so this sorts
			// after rhs. The long difference is narrowed to int, so only gaps within int range
			// compare reliably.
			return (int) (rhs.order - order);
		}

		protected void setOrder(int priority) {
			this.order = priority;
		}

		@Override
		public void run() {
			if (task != null) {
				task.run();
				// The task is dropped after it runs, so a second run does nothing.
				task = null;
			}
		}
	}

	public static class SequencedTask extends PrioritizedTask {
		private long sequence = 0;

		public SequencedTask(Runnable task) {
			super(task, 0);
		}

		@Override
		protected void updateOrder(long order) {
			// The argument is ignored. Order becomes this instance's own update count, which wraps
			// to 0 after reaching Long.MAX_VALUE.
			this.order = ++sequence;
			if (sequence == Long.MAX_VALUE) {
				sequence = 0;
			}
		}
	}

	protected TrimPolicy createTrimPolicy() {
		return null;
	}

	protected ThreadFactory createThreadFactory() {
		return new NamedThreadFactory(Thread.NORM_PRIORITY);
	}

	/**
	 * Get core pool size
	 *
	 * @return number of core pool to create
	 */
	protected abstract int getCorePoolSize();

	/**
	 * Get the maximum thread pool size
	 *
	 * @return The maximum number of thread pool
	 */
	protected abstract int getMaximumPoolSize();

	/**
	 * Gets the thread keep alive time
	 * 
	 * @return The thread keep alive time
	 */
	protected abstract long getKeepAliveTime();

	/**
	 * Gets the thread keep alive time of the unit
	 *
	 * @return The thread keep alive time of the unit
	 */
	protected abstract TimeUnit getKeepAliveUnit();

	/**
	 * Creates the work queue used by the executor.
	 *
	 * @return Work queue
	 */
	protected abstract BlockingQueue<Runnable> createWorkQueue();

	public AbsThreadPool() {
		synchronized (AbsThreadPool.class) {
			allPools.add(this);
		}
		destroyed = false;
	}

	private boolean ensureExecutor() {
		if (destroyed) {
			return false;
		}
		// The queue is made only when no executor exists, so an executor shut down elsewhere is
		// rebuilt on the old queue.
		if (executor == null) {
			workQueue = createWorkQueue();
		}
		if (executor == null || executor.isShutdown()) {
			trimPolicy = createTrimPolicy();
			executor = new ThreadPoolExecutor(getCorePoolSize(),
					getMaximumPoolSize(), getKeepAliveTime(),
					getKeepAliveUnit(), workQueue, createThreadFactory());
		}
		return true;
	}

	/**
	 * The task submitted to the current thread pool.
	 * 
	 * @param runnable
	 */
	public final void execute(Runnable runnable) {
		// A null runnable, or a null result from wrapTask, is silently ignored.
		if (runnable == null) {
			return;
		}
		Runnable task = wrapTask(runnable);
		if (task == null) {
			return;
		}
		// Ensuring, trimming and submitting happen under one lock so shutdownExecutor and destroy
		// cannot interleave with them.
		synchronized (this) {
			if (!ensureExecutor()) {
				return;
			}
			trimQueue();
			executor.execute(task);
		}
	}

	protected void trimQueue() {
		if (trimPolicy == null) {
			return;
		}
		BlockingQueue<Runnable> queue = executor.getQueue();
		// Tasks are dropped from the head while the policy says so, and dropped tasks never run.
		// The policy must eventually return false, because poll on an empty queue just returns
		// null.
		while (trimPolicy.shouldTrim(queue)) {
			queue.poll();
		}
	}

	protected Runnable wrapTask(Runnable task) {
		return task;
	}

	protected boolean isAutoShutdown() {
		return true;
	}

	public final void shutdownExecutor() {

		synchronized (this) {
			if (executor != null && !executor.isShutdown()) {
				// Running tasks finish, but queued ones are cleared and never run. The next
				// execute builds a new executor.
				executor.shutdown();
				if (workQueue != null) {
					workQueue.clear();
					workQueue = null;
				}
				executor = null;
				trimPolicy = null;
			}
		}
	}

	/**
	 * Destructor of the thread pool.
	 * <p/>
	 * <p/>
	 * You can destruct the thread pool when you are sure it is no longer needed.
	 * Note that: be sure!
	 * <p/>
	 * <p/>
	 * Tasks submitted after the destructor are ignored.
	 */
	public final void destroy() {
		synchronized (this) {
			if (destroyed) {
				return;
			}
			shutdownExecutor();
			// Set after shutdown so later execute calls return without rebuilding the executor.
			destroyed = true;
			onDestroy();
		}
		synchronized (AbsThreadPool.class) {
			allPools.remove(this);
		}
	}

	protected void onDestroy() {

	}

	/**
	 * Locks the class rather than each pool. Pools whose isAutoShutdown returns false keep
	 * running.
	 */
	public static synchronized void shutdownAll() {
		for (AbsThreadPool pool : allPools) {
			if (pool.isAutoShutdown()) {
				pool.shutdownExecutor();
			}
		}
	}
}
