/*
 * Buffers items in a queue, by default an unbounded LinkedBlockingQueue, and passes them to a
 * Procable in batches of at most maxSize on two triggers. After start, CacheTask runs on ctimer
 * every waitTime ms; any add that leaves the queue at maxSize or more schedules a CacheTaskBySize
 * addWaitTime ms later, on the shared ptimer or a throwaway timer. Both drain the same queue, and
 * the size-triggered task stamps processTime, which the periodic task reads to skip its turn in
 * wait mode. Set waitTime before start, since the period is fixed when scheduled.
 */
package com.qualato.task.data;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class DataCacheTask
{
  private Queue<Object> queue;
  private int maxSize;
  private long waitTime;
  private Procable proc;
  private Timer ctimer;
  private Timer ptimer;
  private CacheTask ctask;
  private int timerState;
  private long addWaitTime;
  private boolean useOneThreadTask = true;

  private boolean processWait = false;
  private volatile Date processTime = new Date();

  public DataCacheTask()
  {
    this.ctimer = new Timer();
    this.ptimer = new Timer();
    this.ctask = new CacheTask();
    this.timerState = 0;
    this.queue = new LinkedBlockingQueue<>();
    this.maxSize = 30;
    this.waitTime = 9000L;
    this.addWaitTime = 60L;
  }

  public void addOverData(Object data) {
    // Skips null and any item already queued, judged by equals through a linear contains scan;
    // only an added item can trigger a batch.
    if ((data != null) && 
      (!this.queue.contains(data)))
    {
      this.queue.offer(data);
      if (this.queue.size() >= this.maxSize)
        doProcess();
    }
  }

  public void addData(Object data)
  {
    if (data != null) {
      this.queue.offer(data);
    }
    // Every call made while the queue holds maxSize or more schedules another batch, so a fast run
    // of adds can schedule many; batches that find the queue empty do not call the processor.
    if (this.queue.size() >= this.maxSize)
      doProcess();
  }

  public void addAll(List<?> dlist)
  {
    if (dlist != null) {
      this.queue.addAll(dlist);
    }
    if (this.queue.size() >= this.maxSize)
      doProcess();
  }

  public void addArray(Object[] objs)
  {
    if ((objs != null) && (objs.length > 0)) {
      // The default LinkedBlockingQueue rejects null elements with a NullPointerException, unlike
      // addData, which skips them.
      for (Object o : objs) {
        this.queue.offer(o);
      }
    }
    if (this.queue.size() >= this.maxSize)
      doProcess();
  }

  public void start()
  {
    // A second start while running does nothing; the first periodic batch comes waitTime ms after
    // start.
    if (this.timerState == 0) {
      this.timerState = 1;
      this.ctimer.schedule(this.ctask, this.waitTime, this.waitTime);
    }
  }

  public void stop()
  {
    // Only the periodic timer is reset; ptimer and size-triggered batches already scheduled still
    // run, and queued items stay.
    if (this.timerState == 1) {
      this.ctimer.cancel();
      //已取消的定时器和任务不能再次调度
      this.ctimer = new Timer();
      this.ctask = new CacheTask();
      this.timerState = 0;
    }
  }

  private void doProcess()
  {
    if (this.useOneThreadTask)
      this.ptimer.schedule(new CacheTaskBySize(), this.addWaitTime);
    else {
      final Timer ttimer = new Timer();
      //单次使用的定时器，任务执行完即取消，释放其线程
      ttimer.schedule(new CacheTaskBySize() {
        public void run() {
          super.run();
          ttimer.cancel();
        }
      }, this.addWaitTime);
    }
  }

  class CacheTask extends TimerTask {
    CacheTask() {
    }

    public void run() {
      Date now = new Date();

      //等待模式下，距上次按数量处理不足半个周期则跳过本次
      if ((processWait) && (now.getTime() - processTime.getTime() <= waitTime / 2L)) {
        return;
      }
      // The list is cleared after processData returns, so a processor must copy any items it
      // keeps; with no processor the polled items are dropped.
      List<Object> dlist = Collections.synchronizedList(new LinkedList<>());
      while ((queue.size() > 0) && (dlist.size() < maxSize)) {
        dlist.add(queue.poll());
      }
      if (proc != null) {
        if ((dlist != null) && (dlist.size() > 0))
          proc.processData(dlist);
      }
      else {
        System.err.println("批量提交处理器未初始化---->Processerable 为空！");
      }
      dlist.clear();
    }
  }

  class CacheTaskBySize extends TimerTask
  {
    CacheTaskBySize()
    {
    }

    public void run() {
      // Stamped before draining, so in wait mode a periodic run within waitTime/2 is skipped: with
      // 10000 ms, a run 4000 ms later skips.
      processTime = new Date();
      List<Object> dlist = Collections.synchronizedList(new LinkedList<>());
      while ((queue.size() > 0) && (dlist.size() < maxSize)) {
        dlist.add(queue.poll());
      }
      if (proc != null) {
        if ((dlist != null) && (dlist.size() > 0))
          proc.processData(dlist);
      }
      else {
        System.err.println("批量提交处理器未初始化---->Processerable 为空！");
      }
      dlist.clear();
    }
  }

  public void setDataProcesser(Procable dopt)
  {
    this.proc = dopt;
  }

  public int getMaxSize() {
    return this.maxSize;
  }

  public boolean isProcessWait() {
    return this.processWait;
  }

  public void setProcessWait(boolean processWait) {
    this.processWait = processWait;
  }

  public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
  }

  public boolean isUseOneThreadTask() {
    return this.useOneThreadTask;
  }

  public void setUseOneThreadTask(boolean useOneThreadTask) {
    this.useOneThreadTask = useOneThreadTask;
  }

  public Queue<Object> getQueue() {
    return this.queue;
  }

  public void setQueue(Queue<Object> queue) {
    this.queue = queue;
  }

  public long getWaitTime() {
    return this.waitTime;
  }

  public void setWaitTime(long waitTime) {
    this.waitTime = waitTime;
  }

  public int getTimerState() {
    return this.timerState;
  }

  public void setTimerState(int timerState) {
    this.timerState = timerState;
  }

  public long getAddWaitTime() {
    return this.addWaitTime;
  }

  public void setAddWaitTime(long addWaitTime) {
    this.addWaitTime = addWaitTime;
  }
}
