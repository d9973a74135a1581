package com.qualato.cache;

/**
 * 接口，删除
 *
 */
public interface IRemove {
	/**
	 * 删除对象。
	 */
	void remove(Object key);
}
