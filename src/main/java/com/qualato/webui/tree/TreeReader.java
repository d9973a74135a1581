/*
 * Source of TreeNode lists, chosen by class name in TreeViewManager and given one string
 * parameter.
 */
package com.qualato.webui.tree;

import java.util.List;

public interface TreeReader {
	public List<TreeNode> getTreeNodeList(String parm);
}
