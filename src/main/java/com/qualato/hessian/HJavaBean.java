/*
 * Serializable bean with six fields; only name can be read back through a method, the rest have
 * setters only.
 */
package com.qualato.hessian;

import java.io.Serializable;
import java.util.Date;

public class HJavaBean implements Serializable {
	/**
	 * Fixed serial version, so stored forms stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int age;
	private Date dtime;
	private String id;
	private Integer money;
	private String name;
	private double num;

	public void setAge(int age) {
		this.age = age;
	}

	public void setDtime(Date dtime) {
		this.dtime = dtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(double num) {
		this.num = num;
	}
}
