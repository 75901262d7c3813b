// Stand-in for Sponge API 7's Scheduler: runs tasks on the server's ticks, 20 a second, as the host advances time.
package org.spongepowered.api.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Scheduler {

    public static final int TICKS_PER_SECOND = 20;

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    static long ticks(long duration, TimeUnit unit) {
        return unit.toMillis(duration) * TICKS_PER_SECOND / 1000;
    }

    long currentTick() {
        return tick;
    }

    void add(Task task) {
        tasks.add(task);
    }

    /** Lets that many ticks pass, running each task when it is due. */
    public void runTicks(long count) {
        for (long i = 0; i < count; i++) {
            tick++;
            new ArrayList<>(tasks).forEach(task -> task.tick(tick));
            tasks.removeIf(Task::isCancelled);
        }
    }
}
