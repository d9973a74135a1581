/*
 * Demonstrates DataCacheTask: registers itself under TEST01 as the batch processor with batches of
 * at most 20, a 10-second period and wait mode, then queues 3500 strings. processData sleeps 100
 * ms per item. main returns after queuing, but the task's non-daemon Timer threads keep the JVM
 * running.
 */
package com.qualato.task.data;

import com.qualato.utils.CommonUtils;

import java.util.List;

public class CacheTaskDemo
  implements Procable
{
  public static void main(String[] args)
  {
    DataCacheTask dc = DataCacheFactory.createTask("TEST01");
    dc.setDataProcesser(new CacheTaskDemo());
    dc.setWaitTime(10000L);
    dc.setMaxSize(20);
    dc.setUseOneThreadTask(true);
    dc.setProcessWait(true);
    dc.start();
    System.out.println(CommonUtils.getStDateTime() + " 开始执行");
    for (int i = 0; i < 3500; i++) {
      dc.addData("test0" + i);
    }
    System.err.println(CommonUtils.getStDateTime() + "增加完毕！");
  }

  public int processData(List<?> list)
  {
    System.out.println(CommonUtils.getStDateTime() + " 缓存数据被调用！" + " size:" + list.size());

    for (Object o : list) {
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return list == null ? 0 : list.size();
  }
}
