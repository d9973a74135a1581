/*
 * Loads classes by name through Class.forName and turns a missing class into an
 * IllegalArgumentException.
 */
package com.qualato.utils;

/**
 * 按类名加载类
 */
public class SysClassLoader {
	
	/**
	 * 按类名加载类，找不到时抛出运行时异常
	 */
	public static Class<?> loadClassByName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("类未找到：" + className, e);
		}
	}
	
	/**
	 * 按类型的类名重新加载该类，返回类本身（调用方再实例化）
	 */
	public static Object newObjectByClass(Class<?> classType) {
		// Returns the Class found by name, not an instance.
		return loadClassByName(classType.getName());
	}
}
