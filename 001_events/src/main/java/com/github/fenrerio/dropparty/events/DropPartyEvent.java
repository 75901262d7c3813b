package com.github.fenrerio.dropparty.events;

import com.github.fenrerio.dropparty.libs.TextLibs;

import java.util.concurrent.TimeUnit;

import org.spongepowered.api.scheduler.Task;

/**
 * A running drop party: its runnable, repeated once a second until the party ends.
 */
public class DropPartyEvent {

    private final String name;
    private final DropPartyRunnable runnable;
    private Task task;

    DropPartyEvent(String name, DropPartyRunnable runnable) {
        this.name = name;
        this.runnable = runnable;
    }

    public String getName() {
        return name;
    }

    void start(Object plugin) {
        task = Task.builder().execute(runnable).interval(1, TimeUnit.SECONDS).name("Drop party " + name).submit(plugin);
        TextLibs.sendConsoleMessage("The drop party " + name + " has started.");
    }

    /** Stops the party's repeating task and clears the current party. */
    public void endEvent() {
        task.cancel();
        EventManager.clearCurrentParty();
        TextLibs.sendConsoleMessage("The drop party " + name + " has ended.");
    }
}
