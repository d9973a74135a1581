/*
 * Batch callback; DataCacheTask ignores the returned count.
 */
package com.qualato.task.data;

import java.util.List;

public interface Procable
{
  public int processData(List<?> list);
}
