package com.qualato.task.data;

import java.util.List;

public abstract interface Procable
{
  public abstract int processData(List<?> list);
}
