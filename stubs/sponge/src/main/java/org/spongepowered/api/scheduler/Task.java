// Stand-in for Sponge API 7's Task: a runnable the scheduler runs after a delay and then every interval, in ticks.
package org.spongepowered.api.scheduler;

import java.util.concurrent.TimeUnit;

import org.spongepowered.api.Sponge;

public final class Task {

    private final Runnable runnable;
    private final long interval;
    private long nextTick;
    private boolean cancelled;

    private Task(Runnable runnable, long delay, long interval, long now) {
        this.runnable = runnable;
        this.interval = interval;
        this.nextTick = now + Math.max(1, delay);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean cancel() {
        boolean wasRunning = !cancelled;
        cancelled = true;
        return wasRunning;
    }

    boolean isCancelled() {
        return cancelled;
    }

    /** Runs the task when it is due at this tick; a task without an interval is then done. */
    void tick(long now) {
        if (!cancelled && now >= nextTick) {
            runnable.run();
            nextTick = now + interval;
            cancelled |= interval <= 0;
        }
    }

    public static final class Builder {
        private Runnable runnable;
        private long delay;
        private long interval;

        public Builder execute(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public Builder delay(long delay, TimeUnit unit) {
            this.delay = Scheduler.ticks(delay, unit);
            return this;
        }

        public Builder interval(long interval, TimeUnit unit) {
            this.interval = Scheduler.ticks(interval, unit);
            return this;
        }

        public Builder name(String name) {
            return this;
        }

        public Task submit(Object plugin) {
            Scheduler scheduler = Sponge.getScheduler();
            Task task = new Task(runnable, delay, interval, scheduler.currentTick());
            scheduler.add(task);
            return task;
        }
    }
}
