/*
 * Holds one XML element in memory as a name, a text value, an attribute map and an ordered list of
 * child elements. The map and the list are created on first add and set back to null when emptied
 * by remove or clear. Callers of getProperty and getCnode must therefore expect null instead of an
 * empty collection. Most add methods have an append twin that returns this for chaining.
 */
package com.qualato.xmlutil.model;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 数据模型
 *
 */
public class XmlNode {
	  private String nname ;
	  private String nvalue ;
	  private Map<String,String> property;
	  //子节点
	  private List<com.qualato.xmlutil.model.XmlNode> cnode;
	  
	  /**
	   * Starts with empty strings for name and value and with no attributes or children.
	   */
	  public XmlNode(){
		  this.nname = "";
		  this.nvalue = "";
		  this.property = null;
		  this.cnode = null;
	  }
	  
	  /**
	   * Stores the given map and list directly, so later adds write into the caller's own
	   * collections.
	   */
	  public XmlNode(String nname,String nvalue,Map<String,String> property,List<XmlNode> cnode){
		  this.nname = nname;
		  this.nvalue = nvalue;
		  this.property = property;
		  this.cnode = cnode;
	  }
	  
	  /**
	   * Ignores a null or empty name and a null value; a name that already exists is overwritten.
	   */
	  public void addProperty(String name,String value){
		  if(name == null || "".equals(name) || value == null) return;
		  if(property==null){
			  property = new HashMap<String, String>();
		  }		  
		  property.put(name, value);
	  }
	  
	  /**
	   * Same rules as addProperty but returns this, so
	   * node.appendProperty("a","1").appendProperty("b","2") sets both attributes.
	   */
	  public XmlNode appendProperty(String name,String value){
		  if(name == null || "".equals(name) || value==null) return this;
		  if(property==null){
			  property = new HashMap<String, String>();
		  }		  
		  property.put(name, value);
		  return this;
	  }
	  
	  /**
	   * Returns null when there is no map or the name is absent. Removing the last entry sets the
	   * map back to null.
	   */
	  public String removeProperty(String name){
		  if(property == null || !property.containsKey(name)) return null;
		  String value = property.remove(name);
		  if(property.isEmpty()) property = null;
		  return value;
	  }
	  
	  public void clearProperty(){
		  if(property == null) return;
		  property.clear();
		  property = null;
	  }
	  
	  /**
	   * A null child is skipped.
	   */
	  public void addChildNode(XmlNode child){
		  if(child == null) return;
		  if(cnode==null){
			  cnode = new LinkedList<com.qualato.xmlutil.model.XmlNode>();
		  }		  
		  cnode.add(child);
	  }
	  
	  /**
	   * Unlike the single-argument form, this always adds a child, even when every argument is
	   * null.
	   */
	  public void addChildNode(String cname,String cvalue,Map<String,String> cprop,List<XmlNode> ccnode){
		  if(cnode==null){
			  cnode = new LinkedList<com.qualato.xmlutil.model.XmlNode>();
		  }	
		  XmlNode xn = new XmlNode(cname,cvalue,cprop,ccnode);
		  cnode.add(xn);
	  }
	  
	  public XmlNode appendChildNode(XmlNode child){
		  if(child == null) return this;
		  if(cnode==null){
			  cnode = new LinkedList<com.qualato.xmlutil.model.XmlNode>();
		  }		  
		  cnode.add(child);
		  return this;
	  }
	  
	  /**
	   * Chaining twin of the four-argument addChildNode.
	   */
	  public XmlNode appendChildNode(String cname,String cvalue,Map<String,String> cprop,List<XmlNode> ccnode){
		  if(cnode==null){
			  cnode = new LinkedList<com.qualato.xmlutil.model.XmlNode>();
		  }	
		  XmlNode xn = new XmlNode(cname,cvalue,cprop,ccnode);
		  cnode.add(xn);
		  return this;
	  }
	  
	  /**
	   * Returns null instead of throwing when there are no children or the index is out of range.
	   * With two children, removeChildNode(1) returns the second and leaves one; removing the last
	   * child sets the list back to null.
	   */
	  public XmlNode removeChildNode(int index){
		  if(cnode==null || index<0 || index>=cnode.size()) return null;
		  XmlNode child = cnode.remove(index);
		  if(cnode.isEmpty()) cnode = null;
		  return child;
	  }
	  
	  public void clearChildNode(){
		  if(cnode == null) return;
		  cnode.clear();
		  cnode=null;
	  }
	  
	public String getNname() {
		return nname;
	}
	public void setNname(String nname) {
		this.nname = nname;
	}
	public String getNvalue() {
		return nvalue;
	}
	public void setNvalue(String nvalue) {
		this.nvalue = nvalue;
	}
	public Map<String, String> getProperty() {
		return property;
	}
	public void setProperty(Map<String, String> property) {
		this.property = property;
	}
	/**
	 * Returns the stored list itself, or null when there are no children.
	 */
	public List<XmlNode> getCnode() {
		return cnode;
	}
	public void setCnode(List<XmlNode> cnode) {
		this.cnode = cnode;
	}
	  
}
