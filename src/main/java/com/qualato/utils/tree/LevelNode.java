/*
 * Item in a flat list that points to its parent by giving the parent's ID as its PID.
 */
package com.qualato.utils.tree;

public interface LevelNode {
	public String getPID();
	public String getID();
}
