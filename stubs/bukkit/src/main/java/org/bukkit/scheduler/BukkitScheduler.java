// Stand-in for the Bukkit API's BukkitScheduler: runs tasks on the server's ticks, 20 a second, as the host
// advances time.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    public static final int TICKS_PER_SECOND = 20;

    private final Map<Integer, long[]> timing = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private long tick;
    private int nextId = 1;

    /** Runs the task after delay ticks, then every period ticks; the id cancels it. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        int id = nextId++;
        tasks.put(id, task);
        timing.put(id, new long[]{tick + Math.max(1, delay), period});
        return id;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
        timing.remove(id);
    }

    /** Lets that many ticks pass, running each task when it is due. */
    public void runTicks(long count) {
        for (long i = 0; i < count; i++) {
            tick++;
            for (Integer id : timing.keySet().toArray(new Integer[0])) {
                long[] when = timing.get(id);
                if (when != null && when[0] <= tick) {
                    Runnable task = tasks.get(id);
                    if (when[1] < 0) {
                        cancelTask(id);
                    } else {
                        when[0] = tick + when[1];
                    }
                    task.run();
                }
            }
        }
    }
}
