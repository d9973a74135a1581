package com.qualato.webui.tree;

import com.qualato.utils.tree.LevelNode;

/**
 * 树节点，即带有节点号和父节点号的层级节点
 */
public interface TreeNode extends LevelNode {
}
