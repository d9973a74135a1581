/*
 * Builds a Swing tree of DefaultMutableTreeNode from a flat list of LevelNode items by matching
 * each item's PID to a parent's ID. make wraps the root item and hands it to
 * getTreeFromListByParent. That method scans the whole list for the children of each node and
 * recurses depth-first. The getListByParent overloads and getNode are lookups by parent and by ID.
 */
package com.qualato.utils.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeNodeMaker {
	public static TreeNodeMaker instance = new TreeNodeMaker();
	
	public static TreeNodeMaker getInstance() {
		if(instance == null){
			instance = new TreeNodeMaker();
		}
		return instance;
	}
	
	/**
	 * The root item is not searched for in levellist; only items whose PID equals the root's ID
	 * become its children.
	 */
	public TreeNode make(List<LevelNode> levellist, LevelNode rootnode){
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
		treeNode.setUserObject(rootnode);
		return getTreeFromListByParent(levellist, treeNode);
	}
	
	/**
	 * Returns the node passed in, now with its children attached in list order. The parent links
	 * must contain no cycle, or the recursion never ends.
	 */
	public DefaultMutableTreeNode getTreeFromListByParent(List<LevelNode> levellist, DefaultMutableTreeNode treenode){
		LevelNode data = (LevelNode)treenode.getUserObject();
		List<LevelNode> childlist = getListByParent(levellist, data);
		if(childlist != null && childlist.size()>0){
			DefaultMutableTreeNode child ;
			for(LevelNode ln : childlist){
				child = new DefaultMutableTreeNode();
				child.setUserObject(ln);
				treenode.add(child);
				getTreeFromListByParent(levellist, child);
			}
			return treenode;
		}
		return treenode;
	}
	/**
	 * Returns null for a null or empty list, and otherwise a list that may be empty. Every item's
	 * getPID must be non-null, or equals throws.
	 */
	public List<LevelNode> getListByParent(List<LevelNode> levellist, LevelNode parent){
		List<LevelNode> rtnlst = null;
		if(levellist != null && levellist.size()>0){
			rtnlst = new ArrayList<LevelNode>();
			for(LevelNode ln : levellist){
				if(ln.getPID().equals(parent.getID())){
					rtnlst.add(ln);
				}
			}
			return rtnlst;
		}
		return rtnlst;
	}
	/**
	 * Same filter, keyed by a raw parent ID instead of a node.
	 */
	public List<LevelNode> getListByParent(List<LevelNode> levellist, String pid){
		List<LevelNode> rtnlst = null;
		if(levellist != null && levellist.size()>0){
			rtnlst = new ArrayList<LevelNode>();
			for(LevelNode ln : levellist){
				if(ln.getPID().equals(pid)){
					rtnlst.add(ln);
				}
			}
			return rtnlst;
		}
		return rtnlst;
	}
	
	/**
	 * Returns the first item whose ID equals id, or null when nothing matches or the list is null
	 * or empty.
	 */
	public LevelNode getNode(List<LevelNode> levellist, String id){
		LevelNode node = null;
		if(levellist != null && levellist.size()>0){
			for(LevelNode ln : levellist){
				if(ln.getID().equals(id)){
					node = ln;
					break;
				}
			}
		}
		return node;
	}
	
}
