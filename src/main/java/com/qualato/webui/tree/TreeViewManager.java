/*
 * Loads a class by name, creates it with its no-argument constructor and, if it is a TreeReader,
 * returns its node list for parm. A failure, or a class that is not a TreeReader, yields an empty
 * list after printing the error; a null returned by the reader is passed through.
 */
package com.qualato.webui.tree;

import com.qualato.utils.SysClassLoader;

import java.util.LinkedList;
import java.util.List;

public class TreeViewManager {

	public static List<TreeNode> getTreeNodeList(String classPath, String parm) {
		List<TreeNode> tnList = new LinkedList<TreeNode>();
		try {
			Class<?> clazz = SysClassLoader.loadClassByName(classPath);
			Object o = clazz.newInstance();
			if (o instanceof TreeReader) {
				TreeReader tr = (TreeReader)o;
				tnList = tr.getTreeNodeList(parm);
			}
		} catch (Exception e) {
			System.err.println(new StringBuilder("树节点列表读取错误：").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
		return tnList;
	}
	
}
