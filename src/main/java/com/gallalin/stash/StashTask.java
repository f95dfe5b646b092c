/*
 * Schedules a Runnable a number of ticks ahead and registers itself in ClientUtil.taskQueue under
 * its name; run does nothing until due, then unregisters and executes.
 */
package com.gallalin.stash;

import com.gallalin.GallaLin;
import com.gallalin.util.ClientUtil;

public class StashTask {
	
  long ticks;
  Runnable run;
  String name;

  public static StashTask of(long ticks, Runnable run, String name) {
    return new StashTask(ticks, run, name);
  }

  public StashTask(long ticks, Runnable run, String name) {
    // The delay is relative: 20 given at tick 100 becomes due at tick 120.
    this.ticks = GallaLin.ticks + ticks;
    this.run = run;
    this.name = name;

    ClientUtil.taskQueue.put(name, this);
  }

  boolean canRun() {
    return GallaLin.ticks >= this.ticks;
  }

  public void run() {
    if (!canRun()) return;

    ClientUtil.taskQueue.remove(this.name);
    this.run.run();
  }
}
