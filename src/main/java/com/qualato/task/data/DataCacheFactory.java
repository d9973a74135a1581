/*
 * Keeps one DataCacheTask per name in a static map, creating it on first request; the no-argument
 * form returns an unregistered task, and removeTask only drops the map entry without stopping its
 * timers.
 */
package com.qualato.task.data;

import java.util.HashMap;
import java.util.Map;

public class DataCacheFactory
{
  private static Map<String, DataCacheTask> cacheMap = new HashMap<>();

  private DataCacheFactory()
  {
  }

  public static DataCacheTask createTask(String taskName)
  {
    DataCacheTask dc = cacheMap.get(taskName);
    if (dc == null) {
      dc = new DataCacheTask();
      cacheMap.put(taskName, dc);
    }
    return dc;
  }

  public static DataCacheTask createTask() {
    return new DataCacheTask();
  }

  public static void removeTask(String taskName) {
    cacheMap.remove(taskName);
  }
}
